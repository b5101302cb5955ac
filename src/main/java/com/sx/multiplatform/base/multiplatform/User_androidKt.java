/*
 * Returns fixed user locale values without consulting any delegate: country CN, language zh, and a
 * null user ID, so callers must handle the missing ID.
 */
package com.sx.multiplatform.base.multiplatform;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class User_androidKt {

/**
 * Country code
 */
@NotNull()
public static final java.lang.String getCountryCode() {
    return "CN";
}

/**
 * User ID
 */
@Nullable()
public static final java.lang.String getUserId() {
    return null;
}

/**
 * Language code
 */
@NotNull()
public static final java.lang.String getLanguageCode() {
    return "zh";
}
}
