package com.sx.business.domain.repository;

import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ToolAIChatMessageRepository {

    /**
     * Default-argument bridge for insert. A non-null obj marks a super call, which is refused.
     */
    static Object insert$default(ToolAIChatMessageRepository toolAIChatMessageRepository, String str, String str2, String str3, String str4, String str5, Continuation continuation, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insert");
        }
        // Mask bit 16 (1 << 4) marks the fifth argument, str5, as omitted, so it becomes null.
        if ((i & 16) != 0) {
            str5 = null;
        }
        // This forwards to insertMessage, where all five strings are nullable.
        return toolAIChatMessageRepository.insertMessage(str, str2, str3, str4, str5, continuation);
    }

    public final class DefaultImpls {
        public static Object insert$default(ToolAIChatMessageRepository toolAIChatMessageRepository, String str, String str2, String str3, String str4, String str5, Continuation continuation, int i, Object obj) {
            return ToolAIChatMessageRepository.insert$default(toolAIChatMessageRepository, str, str2, str3, str4, str5, continuation, i, obj);
        }
    }

    @Nullable
    Object clearMessages(@Nullable String str, @NotNull Continuation<? super Unit> continuation);

    /**
     * This takes a nullable boxed Long, while getMessageById and both update methods take a
     * primitive long.
     */
    @Nullable
    Object deleteMessage(@Nullable Long id, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object deleteMessagesBySession(@Nullable String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getHistoryMessages(@Nullable String str, @NotNull Continuation<? super List<ToolAIChatHistoryMessage>> continuation);

    @Nullable
    Object getMessageById(long j, @NotNull Continuation<? super ToolAIChatHistoryMessage> continuation);

    /**
     * This completes with a Long, the same type the id-based methods accept.
     */
    @Nullable
    Object insertMessage(@Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable String str5, @NotNull Continuation<? super Long> continuation);

    @Nullable
    Object updateMessageContent(long j, @NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object updateMessageStatus(long j, boolean z, @NotNull Continuation<? super Unit> continuation);
}
