package com.sx.multiplatform.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.sx.multiplatform.data.model.chat.ChatMessageEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ChatMessageDatabaseDao {
    /**
     * Removes every stored message, across all conversations.
     */
    @Query("delete from chat_message")
    @Nullable
    Object deleteAllMessages(@NotNull Continuation<? super Unit> continuation);

    /**
     * Returns both directions of a conversation, oldest first. A null id matches no rows, since
     * SQL equality with NULL is never true.
     */
    @Query("select * from chat_message where send_user_id =:tarUserId or receive_user_id = :tarUserId order by create_time asc")
    @Nullable
    Object getMessagesForUser(@Nullable String tarUserId, @NotNull Continuation<? super List<ChatMessageEntity>> continuation);

    /**
     * Uses the default conflict strategy, so inserting a duplicate primary key fails.
     */
    @Insert
    @Nullable
    Object insertMessage(@NotNull ChatMessageEntity chatMessageEntity, @NotNull Continuation<? super Unit> continuation);

    /**
     * Matches rows by primary key. An entity with no matching row changes nothing.
     */
    @Update
    @Nullable
    Object updateMessage(@NotNull ChatMessageEntity chatMessageEntity, @NotNull Continuation<? super Unit> continuation);
}
