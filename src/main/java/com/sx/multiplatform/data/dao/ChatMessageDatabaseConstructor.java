/*
 * Supplies Room with instances of the chat message database: each initialize call returns a new
 * ChatMessageDatabase_Impl. The private constructor leaves INSTANCE as the only constructor
 * object.
 */
package com.sx.multiplatform.data.dao;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.RoomDatabaseConstructor;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class ChatMessageDatabaseConstructor implements RoomDatabaseConstructor<ChatMessageDatabase> {
    public static final int $stable = 0;

    @NotNull
    public static final ChatMessageDatabaseConstructor INSTANCE = new ChatMessageDatabaseConstructor();

    private ChatMessageDatabaseConstructor() {
    }

    @Override
    @NotNull
    public ChatMessageDatabase initialize() {
        return new ChatMessageDatabase_Impl();
    }
}
