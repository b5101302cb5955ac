/*
 * Room database implementation for a single table, tool_ai_chat_message, exposing one DAO.
 * createOpenDelegate supplies the SQL that creates or drops the table and records the schema
 * identity hash in room_master_table. It also validates an opened database by comparing the
 * expected column set against what SQLite reports. The invalidation tracker, clearAllTables and
 * the type converter map all name the same table and DAO, so a column or table change must be
 * mirrored in each of them and in the validation map. This class adds no auto-migrations and no
 * auto-migration specs.
 */
package com.sx.business.data.dao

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

public class ToolAIChatMessageDatabase_Impl : ToolAIChatMessageDatabase() {
  /**
   * Built lazily on the first getDao call and then reused, so every caller shares one DAO instance
   * bound to this database.
   */
  private val _toolAIChatMessageDatabaseDao: Lazy<ToolAIChatMessageDatabaseDao> = lazy {
    ToolAIChatMessageDatabaseDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 4. The two strings are identity hashes that Room
    // compares with the value stored in room_master_table to detect schema drift, so they must
    // change together with the table definition.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "e3459829cb301c2af6fb736464ca7e62", "3f1c38588fbfe75936e7a508a74aca80") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Nullability here must match onValidateSchema: the four TEXT user, content and image
        // columns allow NULL, while the two timestamps, is_bad and message_state are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tool_ai_chat_message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `send_user_id` TEXT, `receive_user_id` TEXT, `message_content` TEXT, `image_url` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `is_bad` INTEGER NOT NULL, `message_state` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so recreating tables overwrites the
        // stored hash instead of adding a duplicate row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e3459829cb301c2af6fb736464ca7e62')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table stays and is rewritten by
        // createAllTables.
        connection.execSQL("DROP TABLE IF EXISTS `tool_ai_chat_message`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit = Unit

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks the invalidation tracker into this connection so that observers of
        // tool_ai_chat_message are notified after writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Clears any FTS content-sync triggers before a migration alters tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsToolAiChatMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The third argument marks NOT NULL and the fourth is the primary key position: 1 for
        // messageId and 0 for every other column, none of which are part of the key.
        _columnsToolAiChatMessage.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("send_user_id", TableInfo.Column("send_user_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("receive_user_id", TableInfo.Column("receive_user_id", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("message_content", TableInfo.Column("message_content", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("image_url", TableInfo.Column("image_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("create_time", TableInfo.Column("create_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("update_time", TableInfo.Column("update_time", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("is_bad", TableInfo.Column("is_bad", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsToolAiChatMessage.put("message_state", TableInfo.Column("message_state", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysToolAiChatMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesToolAiChatMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoToolAiChatMessage: TableInfo = TableInfo("tool_ai_chat_message",
            _columnsToolAiChatMessage, _foreignKeysToolAiChatMessage, _indicesToolAiChatMessage)
        // read() builds a TableInfo from the live database. The comparison covers columns, foreign
        // keys and indices, so drift such as a nullable create_time fails validation.
        val _existingToolAiChatMessage: TableInfo = read(connection, "tool_ai_chat_message")
        if (!_infoToolAiChatMessage.equals(_existingToolAiChatMessage)) {
          // On a mismatch the message lists the expected and found table descriptions, and Room
          // rejects the open with it instead of using the table.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |tool_ai_chat_message(com.sx.business.data.model.chat.ToolAIChatMessageEntity).
              | Expected:
              |""".trimMargin() + _infoToolAiChatMessage + """
              |
              | Found:
              |""".trimMargin() + _existingToolAiChatMessage)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The empty shadow-table and view maps mean only tool_ai_chat_message itself is observed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tool_ai_chat_message")
  }

  public override fun clearAllTables() {
    // false states there are no foreign keys to handle, matching the empty foreign-key set used in
    // validation; the single named table is emptied.
    super.performClear(false, "tool_ai_chat_message")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO to the converters its implementation requires, so Room can check that they were
    // registered on the builder.
    _typeConvertersMap.put(ToolAIChatMessageDatabaseDao::class,
        ToolAIChatMessageDatabaseDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Empty, because no auto-migration specs are needed.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getDao(): ToolAIChatMessageDatabaseDao = _toolAIChatMessageDatabaseDao.value
}
