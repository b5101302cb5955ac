/*
 * Caches the per-user chat database behind its own lock and hands creation to
 * ToolAIChatMessageDatabase.openForUser, which keeps a second cache keyed by the same user id.
 * release clears both caches.
 */
package com.sx.business.data.dao

/**
 * 工具 AI 聊天数据库管理器：单例持有 ToolAIChatMessageDatabase。
 * 按 userId 打开对应库文件；用户切换时自动关闭旧库、打开新库。
 */
object ToolAIChatDbManager {

    private val lock = Any()

    @Volatile
    private var db: ToolAIChatMessageDatabase? = null

    @Volatile
    private var currentUserId: String? = null

    /** 获取当前已打开的库（可能为 null） */
    fun getDb(): ToolAIChatMessageDatabase? = db

    /**
     * 按用户打开/切换库。同 userId 复用，不同 userId 关闭旧库后打开新库。
     */
    fun openForUser(currentUserId: String?): ToolAIChatMessageDatabase {
        synchronized(lock) {
            // A change of user, including to or from null, closes the cached instance before the
            // companion is asked for the new user's file.
            if (this.currentUserId != currentUserId) {
                db?.close()
                db = null
                this.currentUserId = currentUserId
            }
            return db ?: ToolAIChatMessageDatabase.openForUser(currentUserId).also { db = it }
        }
    }

    /** 关闭并释放当前库 */
    fun release() {
        // This runs outside the lock, so the companion's cache is cleared before this object's own
        // fields.
        ToolAIChatMessageDatabase.closeDatabase()
        synchronized(lock) {
            db?.close()
            db = null
            currentUserId = null
        }
    }
}
