/*
 * Mutable holder for the user id and identity token returned by an Apple sign-in. Both fields
 * start null and stay null until their setters run, and neither setter checks the value it stores.
 */
package com.sx.aikeyboard.multiplatform;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class AppleLoginResult {
    @Nullable
    private String appleUserId;
    @Nullable
    private String appleIdToken;
    public static final int $stable = 8;

    @Nullable
    public final String getAppleIdToken() {
        return this.appleIdToken;
    }

    @Nullable
    public final String getAppleUserId() {
        return this.appleUserId;
    }

    public final void setAppleIdToken(@Nullable String value) {
        this.appleIdToken = value;
    }

    public final void setAppleUserId(@Nullable String value) {
        this.appleUserId = value;
    }
}
