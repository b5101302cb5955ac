/*
 * Owns the process-wide chat message database as a lazily created singleton. getOrCreateDatabase
 * builds it once under a lock, getDb peeks without creating, and closeDatabase closes and clears
 * it so the next create call opens a fresh one.
 */
package com.sx.multiplatform.data.dao;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ChatDbManager {
    public static final int $stable;

    /**
     * Volatile so a thread taking the unlocked fast path sees a fully published instance.
     */
    @Nullable
    private static volatile ChatMessageDatabase db;

    @NotNull
    public static final ChatDbManager INSTANCE = new ChatDbManager();

    @NotNull
    private static final Object lock = new Object();

    static {
        $stable = 8;
    }

    public final void closeDatabase() {
        synchronized (lock) {
            // Reading and clearing under the same lock as creation stops a concurrent create from
            // racing with the close.
            ChatMessageDatabase chatMessageDatabase = db;
            if (chatMessageDatabase != null) {
                chatMessageDatabase.close();
            }
            db = null;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Nullable
    public final ChatMessageDatabase getDb() {
        return db;
    }

    @NotNull
    public final ChatMessageDatabase getOrCreateDatabase(@Nullable String currentUserId) {
        // Fast path skips locking once a database exists; currentUserId is then ignored, so calls
        // with "a" then "b" both return the "a" database until closeDatabase runs.
        ChatMessageDatabase database = db;
        if (database != null) {
            return database;
        }
        synchronized (lock) {
            // Re-checked inside the lock so two threads passing the fast path together create only
            // one database.
            database = db;
            if (database == null) {
                database = ChatMessageDatabase_androidKt.createDatabase(currentUserId);
                db = database;
            }
        }
        return database;
    }
}
