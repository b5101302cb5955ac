/*
 * Maps ToolAIChatMessageEntity rows to and from the tool_ai_chat_message table for the
 * ToolAIChatMessageDatabaseDao interface, using the RoomDatabase passed to the constructor. The
 * init block builds one insert adapter and one update adapter, and insertMessage and updateMessage
 * reuse them. Every other method prepares its own SQL statement on the connection lent by
 * performSuspending and closes it in a finally block. Reads run read-only outside a transaction,
 * while every write runs inside a transaction. Both readers build entities column by column,
 * turning SQL NULL into null for the four nullable text fields and the integer is_bad into a
 * Boolean.
 */
package com.sx.business.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.sx.business.data.model.chat.ToolAIChatMessageEntity
import kotlin.reflect.KClass

/**
 * Implements the DAO by running SQL directly. Each suspend method hands its work to
 * performSuspending, which supplies the connection for the duration of the block.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ToolAIChatMessageDatabaseDao_Impl(
  __db: RoomDatabase,
) : ToolAIChatMessageDatabaseDao {
  /**
   * The database that every method passes to performSuspending. It is set once in init and never
   * replaced.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init, so insertMessage reuses the same SQL text and binding logic on every call.
   */
  private val __insertAdapterOfToolAIChatMessageEntity:
      EntityInsertAdapter<ToolAIChatMessageEntity>

  /**
   * Also built once in init. Its bind fills ten placeholders because the WHERE clause repeats the
   * key after the nine SET columns.
   */
  private val __updateAdapterOfToolAIChatMessageEntity:
      EntityDeleteOrUpdateAdapter<ToolAIChatMessageEntity>
  /**
   * The adapters are anonymous subclasses whose createQuery and bind must agree on placeholder
   * order. Changing a column list in the SQL means changing the matching bind indices too.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfToolAIChatMessageEntity = object :
        EntityInsertAdapter<ToolAIChatMessageEntity>() {
      // nullif(?, 0) sends a messageId of 0 as NULL, so an entity built with id 0 lets the key
      // column get a database-chosen value if it is auto-assigned. OR ABORT makes a conflict fail
      // the statement with an exception instead of replacing the row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tool_ai_chat_message` (`messageId`,`send_user_id`,`receive_user_id`,`message_content`,`image_url`,`create_time`,`update_time`,`is_bad`,`message_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      // Binds the nine fields in column order. Nullable strings become SQL NULL, and the two
      // timestamps are stored as plain longs.
      protected override fun bind(statement: SQLiteStatement, entity: ToolAIChatMessageEntity) {
        statement.bindLong(1, entity.messageId)
        val _tmpSendUserId: String? = entity.sendUserId
        if (_tmpSendUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSendUserId)
        }
        val _tmpReceiveUserId: String? = entity.receiveUserId
        if (_tmpReceiveUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpReceiveUserId)
        }
        val _tmpMessageContent: String? = entity.messageContent
        if (_tmpMessageContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMessageContent)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.updateTime)
        // is_bad is stored as an integer: true becomes 1 and false becomes 0.
        val _tmp: Int = if (entity.isBad) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        // messageState is non-null, so it is bound as text without a null check.
        statement.bindText(9, entity.messageState)
      }
    }
    this.__updateAdapterOfToolAIChatMessageEntity = object :
        EntityDeleteOrUpdateAdapter<ToolAIChatMessageEntity>() {
      // Rewrites all nine columns of the row whose key matches, including messageId itself. An
      // entity whose id is not in the table updates nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tool_ai_chat_message` SET `messageId` = ?,`send_user_id` = ?,`receive_user_id` = ?,`message_content` = ?,`image_url` = ?,`create_time` = ?,`update_time` = ?,`is_bad` = ?,`message_state` = ? WHERE `messageId` = ?"

      // Slots 1 to 9 mirror the insert binding. Slot 10 feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: ToolAIChatMessageEntity) {
        statement.bindLong(1, entity.messageId)
        val _tmpSendUserId: String? = entity.sendUserId
        if (_tmpSendUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpSendUserId)
        }
        val _tmpReceiveUserId: String? = entity.receiveUserId
        if (_tmpReceiveUserId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpReceiveUserId)
        }
        val _tmpMessageContent: String? = entity.messageContent
        if (_tmpMessageContent == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpMessageContent)
        }
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpImageUrl)
        }
        statement.bindLong(6, entity.createTime)
        statement.bindLong(7, entity.updateTime)
        val _tmp: Int = if (entity.isBad) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        statement.bindText(9, entity.messageState)
        // The same messageId is bound again for the WHERE clause. As a result the key column is
        // set to its current value and never changes.
        statement.bindLong(10, entity.messageId)
      }
    }
  }

  /**
   * Runs with isReadOnly false and inTransaction true. The returned Long is the id that
   * insertAndReturnId reports for the new row.
   */
  public override suspend fun insertMessage(entity: ToolAIChatMessageEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfToolAIChatMessageEntity.insertAndReturnId(_connection, entity)
  }

  /**
   * The affected-row count from handle is discarded, so callers cannot tell whether a row matched.
   */
  public override suspend fun updateMessage(entity: ToolAIChatMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfToolAIChatMessageEntity.handle(_connection, entity)
  }

  /**
   * Returns every message where userId is either sender or receiver, oldest first by create_time.
   * The list is empty when nothing matches.
   */
  public override suspend fun getMessagesWithUser(userId: String?): List<ToolAIChatMessageEntity> {
    val _sql: String = "select * from tool_ai_chat_message where send_user_id =? or receive_user_id = ? order by create_time asc"
    // Passing true, false opens a read-only connection without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same userId fills both placeholders. A null userId binds NULL, and because `= NULL`
        // is never true in SQL, the query then returns an empty list.
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, userId)
        }
        if (userId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, userId)
        }
        // Column positions are resolved once, before the loop, by name from the SELECT * result.
        // getColumnIndexOrThrow throws if a named column is absent.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfSendUserId: Int = getColumnIndexOrThrow(_stmt, "send_user_id")
        val _columnIndexOfReceiveUserId: Int = getColumnIndexOrThrow(_stmt, "receive_user_id")
        val _columnIndexOfMessageContent: Int = getColumnIndexOrThrow(_stmt, "message_content")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _columnIndexOfIsBad: Int = getColumnIndexOrThrow(_stmt, "is_bad")
        val _columnIndexOfMessageState: Int = getColumnIndexOrThrow(_stmt, "message_state")
        val _result: MutableList<ToolAIChatMessageEntity> = mutableListOf()
        // Each step() advances one row and returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          val _item: ToolAIChatMessageEntity
          val _tmpMessageId: Long
          _tmpMessageId = _stmt.getLong(_columnIndexOfMessageId)
          val _tmpSendUserId: String?
          if (_stmt.isNull(_columnIndexOfSendUserId)) {
            _tmpSendUserId = null
          } else {
            _tmpSendUserId = _stmt.getText(_columnIndexOfSendUserId)
          }
          val _tmpReceiveUserId: String?
          if (_stmt.isNull(_columnIndexOfReceiveUserId)) {
            _tmpReceiveUserId = null
          } else {
            _tmpReceiveUserId = _stmt.getText(_columnIndexOfReceiveUserId)
          }
          val _tmpMessageContent: String?
          if (_stmt.isNull(_columnIndexOfMessageContent)) {
            _tmpMessageContent = null
          } else {
            _tmpMessageContent = _stmt.getText(_columnIndexOfMessageContent)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpIsBad: Boolean
          val _tmp: Int
          // Any non-zero stored value reads as true: 1 gives true, 2 gives true, and 0 gives
          // false.
          _tmp = _stmt.getLong(_columnIndexOfIsBad).toInt()
          _tmpIsBad = _tmp != 0
          val _tmpMessageState: String
          // Read without an isNull check, which matches the non-null messageState field of the
          // entity.
          _tmpMessageState = _stmt.getText(_columnIndexOfMessageState)
          _item = ToolAIChatMessageEntity(_tmpMessageId,_tmpSendUserId,_tmpReceiveUserId,_tmpMessageContent,_tmpImageUrl,_tmpCreateTime,_tmpUpdateTime,_tmpIsBad,_tmpMessageState)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when binding, column lookup or row
        // reading throws.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every message the user sent or received, within a transaction.
   */
  public override suspend fun deleteMessagesWithUser(userId: String?) {
    val _sql: String = "delete from tool_ai_chat_message where send_user_id =? or receive_user_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, userId)
        }
        if (userId == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, userId)
        }
        // A single step() executes the whole DELETE, since the statement returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes at most one row: the message with the largest create_time among those whose
   * send_user_id is userId. Received messages are not considered. When nothing matches, the
   * subquery yields NULL and no row is deleted.
   */
  public override suspend fun deleteLatestMessageWithUser(userId: String?) {
    // If two sent messages share the newest create_time, LIMIT 1 picks one of them without any
    // further ordering rule.
    val _sql: String = "DELETE FROM tool_ai_chat_message WHERE messageId = (SELECT messageId FROM tool_ai_chat_message WHERE send_user_id =? ORDER BY create_time DESC LIMIT 1)"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (userId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, userId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A null messageId binds NULL, which matches no row, so the call deletes nothing.
   */
  public override suspend fun deleteMessageById(messageId: Long?) {
    val _sql: String = "DELETE FROM tool_ai_chat_message WHERE messageId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (messageId == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, messageId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row of the table in one statement inside a transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "delete from tool_ai_chat_message"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose messageId equals the argument, or null when step() finds no row.
   */
  public override suspend fun getMessageById(messageId: Long): ToolAIChatMessageEntity? {
    val _sql: String = "SELECT * FROM tool_ai_chat_message WHERE messageId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId)
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfSendUserId: Int = getColumnIndexOrThrow(_stmt, "send_user_id")
        val _columnIndexOfReceiveUserId: Int = getColumnIndexOrThrow(_stmt, "receive_user_id")
        val _columnIndexOfMessageContent: Int = getColumnIndexOrThrow(_stmt, "message_content")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _columnIndexOfIsBad: Int = getColumnIndexOrThrow(_stmt, "is_bad")
        val _columnIndexOfMessageState: Int = getColumnIndexOrThrow(_stmt, "message_state")
        val _result: ToolAIChatMessageEntity?
        if (_stmt.step()) {
          val _tmpMessageId: Long
          _tmpMessageId = _stmt.getLong(_columnIndexOfMessageId)
          val _tmpSendUserId: String?
          if (_stmt.isNull(_columnIndexOfSendUserId)) {
            _tmpSendUserId = null
          } else {
            _tmpSendUserId = _stmt.getText(_columnIndexOfSendUserId)
          }
          val _tmpReceiveUserId: String?
          if (_stmt.isNull(_columnIndexOfReceiveUserId)) {
            _tmpReceiveUserId = null
          } else {
            _tmpReceiveUserId = _stmt.getText(_columnIndexOfReceiveUserId)
          }
          val _tmpMessageContent: String?
          if (_stmt.isNull(_columnIndexOfMessageContent)) {
            _tmpMessageContent = null
          } else {
            _tmpMessageContent = _stmt.getText(_columnIndexOfMessageContent)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          val _tmpIsBad: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBad).toInt()
          _tmpIsBad = _tmp != 0
          val _tmpMessageState: String
          _tmpMessageState = _stmt.getText(_columnIndexOfMessageState)
          _result = ToolAIChatMessageEntity(_tmpMessageId,_tmpSendUserId,_tmpReceiveUserId,_tmpMessageContent,_tmpImageUrl,_tmpCreateTime,_tmpUpdateTime,_tmpIsBad,_tmpMessageState)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only is_bad on the matching row and leaves every other column as it was. An unknown
   * messageId updates nothing and raises no error.
   */
  public override suspend fun updateBadState(messageId: Long, isBad: Boolean) {
    val _sql: String = "UPDATE tool_ai_chat_message SET is_bad = ? WHERE messageId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Encodes the flag as 1 or 0, the same encoding the insert and update adapters use.
        val _tmp: Int = if (isBad) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only message_state for the given id. The state text is stored exactly as passed.
   */
  public override suspend fun updateMessageState(messageId: Long, messageState: String) {
    val _sql: String = "UPDATE tool_ai_chat_message SET message_state = ? WHERE messageId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, messageState)
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a Long, String or Boolean
     * without a type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
