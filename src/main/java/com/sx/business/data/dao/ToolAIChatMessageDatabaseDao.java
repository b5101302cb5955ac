package com.sx.business.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ToolAIChatMessageDatabaseDao {
    /**
     * Uses Room's default ABORT conflict strategy, so inserting an existing primary key fails. The
     * Long result is the new row id.
     */
    @Insert
    @Nullable
    Object insertMessage(@NotNull com.sx.business.data.model.chat.ToolAIChatMessageEntity message, @NotNull kotlin.coroutines.Continuation<? super java.lang.Long> $completion);

    /**
     * Matches either direction of the conversation, oldest first. A null tarUserId compares as
     * NULL, matches no row, and gives an empty list.
     */
    @Query(value = "select * from tool_ai_chat_message where send_user_id =:tarUserId or receive_user_id = :tarUserId order by create_time asc")
    @Nullable
    Object getMessagesWithUser(@Nullable java.lang.String tarUserId, @NotNull kotlin.coroutines.Continuation<? super java.util.List<com.sx.business.data.model.chat.ToolAIChatMessageEntity>> $completion);

    @Update
    @Nullable
    Object updateMessage(@NotNull com.sx.business.data.model.chat.ToolAIChatMessageEntity message, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    @Query(value = "UPDATE tool_ai_chat_message SET message_state = :state WHERE messageId = :messageId")
    @Nullable
    Object updateMessageState(long messageId, @NotNull java.lang.String state, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    @Query(value = "SELECT * FROM tool_ai_chat_message WHERE messageId = :messageId")
    @Nullable
    Object getMessageById(long messageId, @NotNull kotlin.coroutines.Continuation<? super com.sx.business.data.model.chat.ToolAIChatMessageEntity> $completion);

    @Query(value = "UPDATE tool_ai_chat_message SET is_bad = :isBad WHERE messageId = :messageId")
    @Nullable
    Object updateBadState(long messageId, boolean isBad, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    /**
     * A null or unknown messageId deletes no rows.
     */
    @Query(value = "DELETE FROM tool_ai_chat_message WHERE messageId = :messageId")
    @Nullable
    Object deleteMessageById(@Nullable java.lang.Long messageId, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    /**
     * This only looks at messages sent by tarUserId. Received ones are never removed. With no
     * match, the subquery yields NULL and nothing is deleted. Equal create_time values make the
     * chosen row unspecified.
     */
    @Query(value = "DELETE FROM tool_ai_chat_message WHERE messageId = (SELECT messageId FROM tool_ai_chat_message WHERE send_user_id =:tarUserId ORDER BY create_time DESC LIMIT 1)")
    @Nullable
    Object deleteLatestMessageWithUser(@Nullable java.lang.String tarUserId, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    /**
     * A null tarUserId matches nothing, so no rows are deleted.
     */
    @Query(value = "delete from tool_ai_chat_message where send_user_id =:tarUserId or receive_user_id = :tarUserId")
    @Nullable
    Object deleteMessagesWithUser(@Nullable java.lang.String tarUserId, @NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    @Query(value = "delete from tool_ai_chat_message")
    @Nullable
    Object deleteAll(@NotNull kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
