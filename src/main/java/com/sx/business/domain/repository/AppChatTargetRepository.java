package com.sx.business.domain.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppChatTargetRepository {

    /**
     * Default-argument bridge. A non-null obj signals a super call, which is rejected.
     */
    static Object addTargetUser$default(AppChatTargetRepository appChatTargetRepository, String str, String str2, int i, String str3, String str4, String str5, String str6, Continuation continuation, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTargetUser");
        }
        // Mask bit 64 (1 << 6) marks the seventh argument, str6, as omitted, so it becomes null.
        if ((i2 & 64) != 0) {
            str6 = null;
        }
        // The call always lands on addTargetUserRaw with all seven values, whether defaulted or
        // not.
        return appChatTargetRepository.addTargetUserRaw(str, str2, i, str3, str4, str5, str6, continuation);
    }

    public final class DefaultImpls {
        public static Object addTargetUser$default(AppChatTargetRepository appChatTargetRepository, String str, String str2, int i, String str3, String str4, String str5, String str6, Continuation continuation, int i2, Object obj) {
            return AppChatTargetRepository.addTargetUser$default(appChatTargetRepository, str, str2, i, str3, str4, str5, str6, continuation, i2, obj);
        }
    }

    @Nullable
    Object addTargetUserRaw(@NotNull String str, @NotNull String str2, int i, @NotNull String str3, @NotNull String str4, @NotNull String str5, @Nullable String str6, @NotNull Continuation<? super Unit> continuation);
}
