package com.sx.business.domain.repository;

import com.sx.business.domain.model.keyboard.KeyboardHome;
import com.sx.multiplatform.domain.model.user.User;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyboardRepository {

    /**
     * Default-argument bridge for addTargetProfile. A non-null obj marks a super call, which is
     * refused.
     */
    static Object addTargetProfile$default(KeyboardRepository keyboardRepository, String str, String str2, int i, String str3, String str4, String str5, String str6, Continuation continuation, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addTargetProfile");
        }
        // Mask bit 64 (1 << 6) marks the seventh argument, str6, as omitted, so it becomes null.
        if ((i2 & 64) != 0) {
            str6 = null;
        }
        // This forwards to postTargetProfile, which receives all seven values.
        return keyboardRepository.postTargetProfile(str, str2, i, str3, str4, str5, str6, continuation);
    }

    /**
     * Same pattern for updateTargetProfile, which takes one more leading String than
     * addTargetProfile.
     */
    static Object updateTargetProfile$default(KeyboardRepository keyboardRepository, String str, String str2, String str3, int i, String str4, String str5, String str6, String str7, Continuation continuation, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTargetProfile");
        }
        // Bit 128 (1 << 7) marks the eighth argument, str7. Its position is one higher because of
        // that extra String.
        if ((i2 & 128) != 0) {
            str7 = null;
        }
        // This forwards to putTargetProfile with every value, including a defaulted null.
        return keyboardRepository.putTargetProfile(str, str2, str3, i, str4, str5, str6, str7, continuation);
    }

    public final class DefaultImpls {
        public static Object addTargetProfile$default(KeyboardRepository keyboardRepository, String str, String str2, int i, String str3, String str4, String str5, String str6, Continuation continuation, int i2, Object obj) {
            return KeyboardRepository.addTargetProfile$default(keyboardRepository, str, str2, i, str3, str4, str5, str6, continuation, i2, obj);
        }

        public static Object updateTargetProfile$default(KeyboardRepository keyboardRepository, String str, String str2, String str3, int i, String str4, String str5, String str6, String str7, Continuation continuation, int i2, Object obj) {
            return KeyboardRepository.updateTargetProfile$default(keyboardRepository, str, str2, str3, i, str4, str5, str6, str7, continuation, i2, obj);
        }
    }

    @Nullable
    Object findUsers(@NotNull String str, @NotNull Continuation<? super List<? extends User>> continuation);

    @Nullable
    Object fetchKeyboardHome(@NotNull Continuation<? super KeyboardHome> continuation);

    /**
     * getCachedUsers and getKeyboardHome return without suspending and may return null.
     */
    @Nullable
    List<User> getCachedUsers();

    @Nullable
    KeyboardHome getKeyboardHome();

    /**
     * Both postTargetProfile and putTargetProfile complete with a list of User, not Unit.
     */
    @Nullable
    Object postTargetProfile(@NotNull String str, @NotNull String str2, int i, @NotNull String str3, @NotNull String str4, @NotNull String str5, @Nullable String str6, @NotNull Continuation<? super List<? extends User>> continuation);

    @Nullable
    Object putTargetProfile(@NotNull String str, @NotNull String str2, @NotNull String str3, int i, @NotNull String str4, @NotNull String str5, @NotNull String str6, @Nullable String str7, @NotNull Continuation<? super List<? extends User>> continuation);

    @Nullable
    Object saveKeyboardHome(@Nullable KeyboardHome keyboardHome, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveUsers(@Nullable List<? extends User> list, @NotNull Continuation<? super Unit> continuation);
}
