/*
 * Implements the chat-message DAO on top of a shared RoomDatabase. Insert and update go through
 * two statement adapters that are built once in init. Delete-all and the per-user query prepare
 * raw SQL on a connection that is borrowed for the call. Every operation runs inside
 * performSuspending on the same __db: writes run in a transaction, and the read runs read-only
 * without one. Entity fields are bound to positional parameters in column order, and rows are
 * mapped back to ChatMessageEntity by looking up column indexes by name.
 */
package com.sx.multiplatform.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.sx.multiplatform.data.model.chat.ChatMessageEntity
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class ChatMessageDatabaseDao_Impl(
  __db: RoomDatabase,
) : ChatMessageDatabaseDao {
  /**
   * Database that every operation borrows its connection from; it is assigned once in init from
   * the constructor parameter.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for every insertMessage call.
   */
  private val __insertAdapterOfChatMessageEntity: EntityInsertAdapter<ChatMessageEntity>

  private val __updateAdapterOfChatMessageEntity: EntityDeleteOrUpdateAdapter<ChatMessageEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfChatMessageEntity = object : EntityInsertAdapter<ChatMessageEntity>() {
      // nullif(?, 0) turns a messageId of 0 into NULL so SQLite assigns the next id, while a
      // non-zero id such as 7 is stored as given; with OR ABORT, inserting 7 a second time fails
      // the statement on the primary key.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `chat_message` (`messageId`,`send_user_id`,`receive_user_id`,`message_content`,`create_time`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(index = 1, value = entity.messageId)
        val _tmpSendUserId: String? = entity.sendUserId
        // Nullable text fields are bound as NULL explicitly because bindText takes only a non-null
        // value; the same pattern repeats for parameters 3 and 4.
        if (_tmpSendUserId == null) {
          statement.bindNull(index = 2)
        } else {
          statement.bindText(index = 2, value = _tmpSendUserId)
        }
        val _tmpReceiveUserId: String? = entity.receiveUserId
        if (_tmpReceiveUserId == null) {
          statement.bindNull(index = 3)
        } else {
          statement.bindText(index = 3, value = _tmpReceiveUserId)
        }
        val _tmpMessageContent: String? = entity.messageContent
        if (_tmpMessageContent == null) {
          statement.bindNull(index = 4)
        } else {
          statement.bindText(index = 4, value = _tmpMessageContent)
        }
        // createTime is a non-null Long, so it is bound directly, matching the NOT NULL
        // create_time column.
        statement.bindLong(index = 5, value = entity.createTime)
      }
    }
    this.__updateAdapterOfChatMessageEntity = object : EntityDeleteOrUpdateAdapter<ChatMessageEntity>() {
      // Rewrites every column of the row whose messageId matches; if no row has that id, nothing
      // changes.
      protected override fun createQuery(): String = "UPDATE OR ABORT `chat_message` SET `messageId` = ?,`send_user_id` = ?,`receive_user_id` = ?,`message_content` = ?,`create_time` = ? WHERE `messageId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ChatMessageEntity) {
        statement.bindLong(index = 1, value = entity.messageId)
        val _tmpSendUserId: String? = entity.sendUserId
        if (_tmpSendUserId == null) {
          statement.bindNull(index = 2)
        } else {
          statement.bindText(index = 2, value = _tmpSendUserId)
        }
        val _tmpReceiveUserId: String? = entity.receiveUserId
        if (_tmpReceiveUserId == null) {
          statement.bindNull(index = 3)
        } else {
          statement.bindText(index = 3, value = _tmpReceiveUserId)
        }
        val _tmpMessageContent: String? = entity.messageContent
        if (_tmpMessageContent == null) {
          statement.bindNull(index = 4)
        } else {
          statement.bindText(index = 4, value = _tmpMessageContent)
        }
        statement.bindLong(index = 5, value = entity.createTime)
        // Parameter 6 is the WHERE key and gets the same value as parameter 1, so an update never
        // changes a row's id.
        statement.bindLong(index = 6, value = entity.messageId)
      }
    }
  }

  /**
   * A constraint failure such as a duplicate messageId aborts the statement and surfaces from this
   * call.
   */
  public override suspend fun insertMessage(message: ChatMessageEntity): Unit = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    __insertAdapterOfChatMessageEntity.insert(_connection, message)
  }

  /**
   * The affected-row count from handle is discarded, so updating a missing id completes silently.
   */
  public override suspend fun updateMessage(message: ChatMessageEntity): Unit = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    __updateAdapterOfChatMessageEntity.handle(_connection, message)
  }

  /**
   * Removes every row but leaves the AUTOINCREMENT sequence as it is, so ids of deleted messages
   * are not handed out again.
   */
  public override suspend fun deleteAllMessages(): Unit = performSuspending(db = __db, isReadOnly = false, inTransaction = true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("delete from chat_message")
    try {
      _stmt.step()
    } finally {
      // Closed in finally so the statement is released even if step throws.
      _stmt.close()
    }
  }

  /**
   * Returns messages the user sent or received, oldest create_time first.
   */
  public override suspend fun getMessagesForUser(userId: String?): List<ChatMessageEntity> {
    val _sql: String = "select * from chat_message where send_user_id =? or receive_user_id = ? order by create_time asc"
    return performSuspending(db = __db, isReadOnly = true, inTransaction = false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same user id is matched as sender and as receiver
        var _argIndex: Int = 1
        // A null userId binds NULL, and `= NULL` is never true in SQL, so a null argument always
        // yields an empty list.
        if (userId == null) {
          _stmt.bindNull(index = _argIndex)
        } else {
          _stmt.bindText(index = _argIndex, value = userId)
        }
        _argIndex = 2
        if (userId == null) {
          _stmt.bindNull(index = _argIndex)
        } else {
          _stmt.bindText(index = _argIndex, value = userId)
        }
        // Indexes are resolved once, before the row loop; a column missing from the select *
        // result throws here rather than producing a wrong read.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfSendUserId: Int = getColumnIndexOrThrow(_stmt, "send_user_id")
        val _columnIndexOfReceiveUserId: Int = getColumnIndexOrThrow(_stmt, "receive_user_id")
        val _columnIndexOfMessageContent: Int = getColumnIndexOrThrow(_stmt, "message_content")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _result: MutableList<ChatMessageEntity> = mutableListOf()
        // step advances one row per call and returns false after the last row.
        while (_stmt.step()) {
          val _item: ChatMessageEntity
          val _tmpMessageId: Long
          // messageId and create_time are NOT NULL columns, so they are read without a null check.
          _tmpMessageId = _stmt.getLong(index = _columnIndexOfMessageId)
          val _tmpSendUserId: String?
          if (_stmt.isNull(index = _columnIndexOfSendUserId)) {
            _tmpSendUserId = null
          } else {
            _tmpSendUserId = _stmt.getText(index = _columnIndexOfSendUserId)
          }
          val _tmpReceiveUserId: String?
          if (_stmt.isNull(index = _columnIndexOfReceiveUserId)) {
            _tmpReceiveUserId = null
          } else {
            _tmpReceiveUserId = _stmt.getText(index = _columnIndexOfReceiveUserId)
          }
          val _tmpMessageContent: String?
          if (_stmt.isNull(index = _columnIndexOfMessageContent)) {
            _tmpMessageContent = null
          } else {
            _tmpMessageContent = _stmt.getText(index = _columnIndexOfMessageContent)
          }
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(index = _columnIndexOfCreateTime)
          _item = ChatMessageEntity(messageId = _tmpMessageId,
              sendUserId = _tmpSendUserId,
              receiveUserId = _tmpReceiveUserId,
              messageContent = _tmpMessageContent,
              createTime = _tmpCreateTime)
          _result.add(element = _item)
        }
        // Becomes the value returned by performSuspending; it is empty when no row matches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The DAO needs no type converters; this empty list is what the database class reports for it.
     */
    public fun getConverterClasses(): List<KClass<*>> = emptyList()
  }
}
