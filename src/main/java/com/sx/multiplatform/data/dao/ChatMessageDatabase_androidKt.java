/*
 * Builds the Room chat message database on Android from the global app context, using a separate
 * database file for each user id.
 */
package com.sx.multiplatform.data.dao;

import androidx.room.Room;

import com.sx.framework.kotlin.multiplatform.core.global.AppContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatMessageDatabase_androidKt {
    @NotNull
    public static final ChatMessageDatabase createDatabase(@Nullable String currentUserId) {
        // A null id yields the file chat_message_null.db; the destructive fallback drops all
        // stored messages when the version changes without a migration.
        return Room.databaseBuilder(AppContext.INSTANCE.getContext(), ChatMessageDatabase.class,
                "chat_message_" + currentUserId + ".db").fallbackToDestructiveMigration().build();
    }
}
