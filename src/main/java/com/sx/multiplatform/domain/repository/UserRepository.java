package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig;
import com.sx.multiplatform.domain.model.user.UnregisterAccount;
import com.sx.multiplatform.domain.model.user.User;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserRepository {
    // Replaces each argument whose bit is set in the mask with its default (null).
    static Object updateUserInfoWithDefaults(UserRepository userRepository, String str, String str2, Integer num, String str3, String str4, String str5, Continuation continuation, int i, Object obj) {
        // A non-null marker means a super call, which default arguments cannot serve on this
        // target.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateUserInfo");
        }
        // Mask bits 1, 2, 4, 8, 0x10 and 0x20 map to the six arguments in order. Mask 0x05 sends
        // null for str and num and keeps the rest. An omitted argument and an explicit null reach
        // updateUserInfo identically.
        return userRepository.updateUserInfo((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : num,
                (i & 8) != 0 ? null : str3, (i & 0x10) != 0 ? null : str4, (i & 0x20) != 0 ? null : str5, continuation);
    }

    /**
     * Static entry for callers that omit arguments. It forwards to updateUserInfoWithDefaults
     * unchanged.
     */
    public static final class DefaultImpls {
        public static Object updateUserInfoDefaults(UserRepository userRepository, String str, String str2, Integer num, String str3, String str4, String str5, Continuation continuation, int i, Object obj) {
            return UserRepository.updateUserInfoWithDefaults(userRepository, str, str2, num, str3, str4, str5, continuation, i, obj);
        }
    }

    /**
     * Three separate clearing steps: token, cached user, and session.
     */
    void clearAccessToken();

    void clearUserCache();

    void clearUserSession();

    @Nullable
    Object bindPhone(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object cacheUser(@NotNull User user, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveUser(@NotNull User user, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveUserList(@Nullable List<? extends User> list, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object changePhoneNumber(@NotNull String str, int i, @NotNull String str2, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getAccessToken(@NotNull Continuation<? super String> continuation);

    /**
     * Returns without suspending and may be null. getCurrentUser and refreshUser suspend.
     */
    @Nullable
    User getCachedUser();

    @Nullable
    Object getCurrentUser(@NotNull Continuation<? super User> continuation);

    @Nullable
    Object getQiniuCloudConfig(@NotNull String str, @NotNull Continuation<? super QiNiuCloudConfig> continuation);

    @Nullable
    Object getUnregisterInfo(@NotNull Continuation<? super UnregisterAccount> continuation);

    @Nullable
    Object getUserById(@NotNull String str, @NotNull Continuation<? super User> continuation);

    @Nullable
    Object getUserByCredentials(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super User> continuation);

    @Nullable
    Object getUserByName(@NotNull String str, @NotNull Continuation<? super User> continuation);

    @Nullable
    Object getUserList(@NotNull Continuation<? super List<? extends User>> continuation);

    /**
     * Synchronous flag reads. Each has a setter below.
     */
    boolean hasUsedInviteCode();

    boolean isEnterGuide();

    boolean isLoggedIn();

    @Nullable
    Object login(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super User> continuation);

    void logout();

    @Nullable
    Object refreshUser(@NotNull Continuation<? super User> continuation);

    void setEnterGuide(boolean z);

    void setHasUsedInviteCode(boolean z);

    void setUserEndGuide(boolean z);

    @Nullable
    Object updateAvatar(@NotNull String str, @NotNull Continuation<? super Unit> continuation);

    /**
     * Every field may be null. Callers omitting arguments go through updateUserInfoDefaults, where
     * an omitted field becomes null.
     */
    @Nullable
    Object updateUserInfo(@Nullable String str, @Nullable String str2, @Nullable Integer num, @Nullable String str3, @Nullable String str4, @Nullable String str5, @NotNull Continuation<? super User> continuation);

    @Nullable
    Object verifyPassword(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Boolean> continuation);
}
