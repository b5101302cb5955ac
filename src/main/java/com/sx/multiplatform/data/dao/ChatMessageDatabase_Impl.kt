/*
 * Defines the concrete database for the single chat_message table and hands out one lazily created
 * DAO. Its open delegate creates, drops and validates that table, records an identity string in
 * room_master_table, starts invalidation tracking on open, and drops FTS sync triggers before
 * migrating. Schema validation compares an expected TableInfo, built field by field, with the
 * structure read from the live connection. No type converters, auto-migrations or migration specs
 * are declared.
 */
package com.sx.multiplatform.data.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

public class ChatMessageDatabase_Impl : ChatMessageDatabase() {
  /**
   * The DAO is created on the first getChatMessageDao call and reused after that; it receives this
   * database so its operations use this database's connections.
   */
  private val _chatMessageDatabaseDao: Lazy<ChatMessageDatabaseDao> = lazy {
    ChatMessageDatabaseDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is schema version 2; the first string is the same value that
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "c405d3fdff507bc02174ea1b343a26e1", "d3660f9c6fef10ccab910e982d9b7b95") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT on messageId is what lets the DAO's nullif(?, 0) insert obtain a fresh,
        // never-reused id.
        connection.execSQL(sql = "CREATE TABLE IF NOT EXISTS `chat_message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_user_id` TEXT, `receive_user_id` TEXT, `message_content` TEXT, `create_time` INTEGER NOT NULL)")
        connection.execSQL(sql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is fixed, and INSERT OR REPLACE keeps exactly one row holding the identity
        // string.
        connection.execSQL(sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c405d3fdff507bc02174ea1b343a26e1')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only chat_message is dropped; room_master_table is left in place.
        connection.execSQL(sql = "DROP TABLE IF EXISTS `chat_message`")
      }

      // No extra work is done after creation; onPostMigrate below is likewise empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Tracking is initialised on every open so that changes to chat_message are observed on
        // this connection.
        internalInitInvalidationTracker(connection = connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // The expected columns mirror the CREATE TABLE statement: only messageId has primary-key
      // position 1, and only messageId and create_time are NOT NULL.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsChatMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatMessage.put("messageId", TableInfo.Column(name = "messageId", type = "INTEGER",
            notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("send_user_id", TableInfo.Column(name = "send_user_id", type =
            "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("receive_user_id", TableInfo.Column(name = "receive_user_id",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("message_content", TableInfo.Column(name = "message_content",
            type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null,
            createdFrom = TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessage.put("create_time", TableInfo.Column(name = "create_time", type =
            "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom =
            TableInfo.CREATED_FROM_ENTITY))
        // The table declares no foreign keys or indices, so both expected sets stay empty.
        val _foreignKeysChatMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatMessage: TableInfo = TableInfo(name = "chat_message", columns =
            _columnsChatMessage, foreignKeys = _foreignKeysChatMessage, indices = _indicesChatMessage)
        // Reads the table's actual columns, keys and indices from the open connection.
        val _existingChatMessage: TableInfo = read(connection, "chat_message")
        // Any difference, such as a changed column type or nullability, makes the schema invalid
        // and reports both descriptions.
        if (!_infoChatMessage.equals(other = _existingChatMessage)) {
          return ValidationResult(isValid = false,
              expectedFoundMsg = """
              |chat_message(com.sx.multiplatform.data.model.chat.ChatMessageEntity).
              | Expected:
              |${_infoChatMessage}
              | Found:
              |${_existingChatMessage}
              """.trimMargin())
        }
        return ValidationResult(isValid = true, expectedFoundMsg = null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so only chat_message is tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_message")
  }

  public override fun clearAllTables() {
    // Empties chat_message through the base class's performClear.
    super.performClear(false, "chat_message")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out
      Any>>> {
    val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
    // The DAO class is mapped to its own empty converter list.
    _typeConvertersMap.put(ChatMessageDatabaseDao::class,
        ChatMessageDatabaseDao_Impl.getConverterClasses())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so this set is always empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations exist, so any move from an older version must come from manually supplied
    // migrations.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily created DAO instance.
   */
  public override fun getChatMessageDao(): ChatMessageDatabaseDao = _chatMessageDatabaseDao.value
}
