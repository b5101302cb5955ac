package com.sx.business.domain.repository;

import com.sx.multiplatform.domain.model.config.RelationshipGroups;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppBaseConfigRepository {
    /**
     * This suspends, and the RelationshipGroups list may arrive through the continuation rather
     * than being returned directly.
     */
    @Nullable
    Object fetchRelationshipGroups(@NotNull Continuation<? super List<RelationshipGroups>> continuation);
}
