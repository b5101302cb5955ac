package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.user.FeedbackInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedbackRepository {
    // Fills in the default (null) for the second argument when its bit is set in the mask.
    static Object submitFeedbackWithDefaults(FeedbackRepository feedbackRepository, String str, String str2, Continuation continuation, int i, Object obj) {
        // A non-null marker means a super call, which default arguments cannot serve on this
        // target.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: feedback");
        }
        // Bit 2 belongs to the second parameter. Mask 2 sends null instead of str2, and mask 0
        // passes it through.
        return feedbackRepository.submitFeedback(str, (i & 2) != 0 ? null : str2, continuation);
    }

    /**
     * Static entry for callers that omit arguments. It forwards to submitFeedbackWithDefaults
     * unchanged.
     */
    public static final class DefaultImpls {
        public static Object submitFeedbackDefaults(FeedbackRepository feedbackRepository, String str, String str2, Continuation continuation, int i, Object obj) {
            return FeedbackRepository.submitFeedbackWithDefaults(feedbackRepository, str, str2, continuation, i, obj);
        }
    }

    @Nullable
    Object getFeedbackList(@NotNull Continuation<? super List<FeedbackInfo>> continuation);

    @Nullable
    Object getFeedbackType(int i, @NotNull Continuation<? super String> continuation);

    /**
     * The second argument may be null and defaults to null when omitted.
     */
    @Nullable
    Object submitFeedback(@NotNull String str, @Nullable String str2, @NotNull Continuation<? super String> continuation);
}
