package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.keyboard.KeyboardHome;
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig;
import com.sx.multiplatform.domain.model.user.User;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paired cache and network access: getHomeCache and getPersonaStickyConfigCache return without
 * suspending and may be null, while the fetch methods suspend.
 */
public interface KeyboardRepository {
    @Nullable
    Object checkUserIdsExist(@NotNull List<String> list, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object fetchKeyboardHome(@NotNull Continuation<? super KeyboardHome> continuation);

    @Nullable
    Object fetchPersonaStickyConfig(@NotNull Continuation<? super PersonaStickyConfig> continuation);

    @Nullable
    KeyboardHome getHomeCache();

    @Nullable
    PersonaStickyConfig getPersonaStickyConfigCache();

    @Nullable
    Object getUsersByTarget(@NotNull String str, @NotNull Continuation<? super List<? extends User>> continuation);

    /**
     * Accepts null.
     */
    @Nullable
    Object saveKeyboardHome(@Nullable KeyboardHome keyboardHome, @NotNull Continuation<? super Unit> continuation);

    /**
     * Accepts null.
     */
    @Nullable
    Object savePersonaStickyConfig(@Nullable PersonaStickyConfig personaStickyConfig, @NotNull Continuation<? super Unit> continuation);

    /**
     * The two leading strings are required. The Integer and the last string may be null.
     */
    @Nullable
    Object searchUsers(@NotNull String str, @NotNull String str2, @Nullable Integer num, @Nullable String str3, @NotNull Continuation<? super List<? extends User>> continuation);

    /**
     * Same as searchUsers with one more required string.
     */
    @Nullable
    Object searchUsersWithFilter(@NotNull String str, @NotNull String str2, @NotNull String str3, @Nullable Integer num, @Nullable String str4, @NotNull Continuation<? super List<? extends User>> continuation);
}
