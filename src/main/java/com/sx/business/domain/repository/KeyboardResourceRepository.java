package com.sx.business.domain.repository;

import com.sx.business.domain.model.app.KeyboardResourceState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyboardResourceRepository {
    @Nullable
    Object clearResources(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object downloadResource(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getResourcePath(@NotNull Continuation<? super String> continuation);

    /**
     * State is exposed as a Flow, so observers receive each change without calling isResourceReady
     * repeatedly.
     */
    @NotNull
    Flow<KeyboardResourceState> getResourceState();

    @Nullable
    Object isResourceReady(@NotNull Continuation<? super Boolean> continuation);

    /**
     * prepare, update, download and clear all suspend and complete with Unit, returning no state
     * of their own.
     */
    @Nullable
    Object prepareResources(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object updateResources(@NotNull Continuation<? super Unit> continuation);
}
