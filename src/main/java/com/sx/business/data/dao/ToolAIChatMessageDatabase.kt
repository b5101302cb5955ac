/*
 * Room database of ToolAIChatMessageEntity rows, stored in a separate file for each user id and
 * opened through a companion-level cache. openForUser builds or reuses the instance, and
 * closeDatabase drops it. Both synchronize on the companion, which guards INSTANCE and
 * currentUserId. The schema is at version 4 and is reached from version 2 or 3 through the two
 * migrations.
 */
package com.sx.business.data.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sx.business.data.model.chat.ToolAIChatMessageEntity
import com.sx.framework.kotlin.multiplatform.core.global.AppContext

/**
 * 工具 AI 聊天消息数据库：单例，按 userId 打开对应库文件，用户切换时自动关闭旧库、打开新库
 */
@Database(
    entities = [ToolAIChatMessageEntity::class],
    version = 4,
    exportSchema = false
)
abstract class ToolAIChatMessageDatabase : RoomDatabase() {
    abstract fun getDao(): ToolAIChatMessageDatabaseDao

    companion object {
        private const val DB_PREFIX = "tool_ai_chat_message_"

        @Volatile
        private var INSTANCE: ToolAIChatMessageDatabase? = null

        /**
         * This field is not volatile and is only read and written inside synchronized(this).
         */
        private var currentUserId: String? = null

        /**
         * 按用户打开/切换库。同 userId 复用，不同 userId 关闭旧库后打开新库。
         */
        fun openForUser(userId: String?): ToolAIChatMessageDatabase {
            synchronized(this) {
                // This compares nullable strings by equality, so a null user followed by another
                // null user reuses the open instance.
                if (currentUserId != userId) {
                    INSTANCE?.close()
                    INSTANCE = null
                    currentUserId = userId
                }
                return INSTANCE ?: run {
                    // For userId "42" this gives "tool_ai_chat_message_42.db". A null userId is
                    // rendered by the string template as "null".
                    val dbName = "$DB_PREFIX${userId}.db"
                    Room.databaseBuilder(
                        AppContext.context,
                        ToolAIChatMessageDatabase::class.java,
                        dbName
                    )
                        .addMigrations(MIGRATION_2_3, MIGRATION_3_4)
                        .build()
                        .also { INSTANCE = it }
                }
            }
        }

        /** 关闭当前库并清空缓存 */
        fun closeDatabase() {
            synchronized(this) {
                INSTANCE?.close()
                INSTANCE = null
                currentUserId = null
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows that already exist get is_bad 0 through the column default.
                database.execSQL("ALTER TABLE tool_ai_chat_message ADD COLUMN is_bad INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Rows that already exist get message_state 'pending' through the column default.
                database.execSQL("ALTER TABLE tool_ai_chat_message ADD COLUMN message_state TEXT NOT NULL DEFAULT 'pending'")
            }
        }
    }
}
