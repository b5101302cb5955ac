/*
 * Implements ClipboardDao against a Room database by running each method's SQL through
 * performBlocking on a connection from the shared database, with reads flagged read-only and
 * writes run in a transaction. Entity inserts, updates and deletes go through three adapters built
 * once in init, each binding a Clipboard's fields to a fixed statement. The query methods prepare,
 * step and close their own statements. Rows are read back with kept entries first and the newest
 * first, and trimOverflow removes rows by ascending time.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ClipboardDaoImpl(
  __db: RoomDatabase,
) : ClipboardDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfClipboard: EntityInsertAdapter<Clipboard>

  private val __deleteAdapterOfClipboard: EntityDeleteOrUpdateAdapter<Clipboard>

  private val __updateAdapterOfClipboard: EntityDeleteOrUpdateAdapter<Clipboard>

  init {
    this.__db = __db
    // INSERT OR REPLACE makes SQLite replace an existing row that clashes on a unique key instead
    // of failing, so re-inserting the same key overwrites the stored fields.
    __insertAdapterOfClipboard = object : EntityInsertAdapter<Clipboard>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `clipboard` (`content`,`isKeep`,`time`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Clipboard) {
        statement.bindText(1, entity.content)
        // isKeep is stored as an integer column, widened from Int here and narrowed back with
        // toInt when read in getAll.
        statement.bindLong(2, entity.isKeep.toLong())
        statement.bindLong(3, entity.time)
      }
    }

    __deleteAdapterOfClipboard = object : EntityDeleteOrUpdateAdapter<Clipboard>() {
      protected override fun createQuery(): String =
          "DELETE FROM `clipboard` WHERE `content` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Clipboard) {
        statement.bindText(1, entity.content)
      }
    }

    // Parameter 4 binds content again as the WHERE key, so this update cannot change content; it
    // rewrites isKeep and time on the row whose content matches. OR ABORT stops the statement on a
    // constraint clash.
    __updateAdapterOfClipboard = object : EntityDeleteOrUpdateAdapter<Clipboard>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `clipboard` SET `content` = ?,`isKeep` = ?,`time` = ? WHERE `content` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Clipboard) {
        statement.bindText(1, entity.content)
        statement.bindLong(2, entity.isKeep.toLong())
        statement.bindLong(3, entity.time)
        statement.bindText(4, entity.content)
      }
    }
  }

  public override fun getAll(): List<Clipboard> {
    // Kept rows sort before unkept ones, and newer rows come first within each group. For example,
    // rows (a,0,100), (b,1,50) and (c,0,200) come back as b, c, a.
    val _sql: String = "select * from clipboard ORDER BY isKeep DESC, time DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before the loop, and the lookup throws if
        // the result lacks the column.
        val _columnIndexOfContentText: Int = getColumnIndexOrThrow(_stmt, "content")
        val _columnIndexOfIsKeep: Int = getColumnIndexOrThrow(_stmt, "isKeep")
        val _columnIndexOfTimeMillis: Int = getColumnIndexOrThrow(_stmt, "time")
        val _result: MutableList<Clipboard> = mutableListOf()
        while (_stmt.step()) {
          val _item: Clipboard
          val _tmpContentText: String
          _tmpContentText = _stmt.getText(_columnIndexOfContentText)
          val _tmpIsKeep: Int
          _tmpIsKeep = _stmt.getLong(_columnIndexOfIsKeep).toInt()
          val _tmpTimeMillis: Long
          _tmpTimeMillis = _stmt.getLong(_columnIndexOfTimeMillis)
          _item = Clipboard(_tmpContentText,_tmpIsKeep,_tmpTimeMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM clipboard"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even on an empty table, so the else branch with 0 is only a
        // fallback.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun trimOverflow(limit: Int) {
    // limit is the number of oldest rows to delete, not the number to keep. With 12 rows and limit
    // 2, the two with the smallest time go. The subquery ignores isKeep, so kept rows are removed
    // too if they are among the oldest. In SQLite a negative LIMIT means no limit, so it deletes
    // every row.
    val _sql: String = "DELETE FROM clipboard WHERE content IN ( SELECT content FROM clipboard ORDER BY time ASC LIMIT ?)"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only bean.content is bound, so every other field of bean is ignored when matching the row.
   */
  public override fun delete(bean: Clipboard) {
    performBlocking(__db, false, true) { _connection ->
      __deleteAdapterOfClipboard.handle(_connection, bean)
    }
  }

  public override fun insert(bean: Clipboard) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfClipboard.insert(_connection, bean)
    }
  }

  /**
   * The whole list is written inside one transaction, and each element follows the same replace
   * rule as insert.
   */
  public override fun insertAll(bean: List<Clipboard>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfClipboard.insert(_connection, bean)
    }
  }

  public override fun update(bean: Clipboard) {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfClipboard.handle(_connection, bean)
    }
  }

  /**
   * Same effect as delete, but it takes the content string directly instead of an entity.
   */
  public override fun deleteByContent(content: String) {
    val _sql: String = "delete from clipboard where content = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, content)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteAll() {
    val _sql: String = "delete from clipboard"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to text or an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
