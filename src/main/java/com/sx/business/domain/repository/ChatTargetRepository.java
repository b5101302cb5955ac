package com.sx.business.domain.repository;

import com.sx.multiplatform.domain.model.user.User;

import org.jetbrains.annotations.Nullable;

public interface ChatTargetRepository {
    @Nullable
    User getChatTarget();

    /**
     * This accepts null, so getChatTarget() may return null afterwards.
     */
    void setChatTarget(@Nullable User user);
}
