/*
 * Room database schema holding only chat message entities at version 2, without exporting its
 * schema, and built through ChatMessageDatabaseConstructor. The DAO accessor below is the only way
 * callers reach its queries.
 */
package com.sx.multiplatform.data.dao;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.ConstructedBy;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sx.multiplatform.data.model.chat.ChatMessageEntity;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
@Database(entities = {ChatMessageEntity.class}, exportSchema = false, version = 2)
@ConstructedBy(ChatMessageDatabaseConstructor.class)
public abstract class ChatMessageDatabase extends RoomDatabase {
    public static final int $stable = 8;

    @NotNull
    public abstract ChatMessageDatabaseDao getChatMessageDao();
}
