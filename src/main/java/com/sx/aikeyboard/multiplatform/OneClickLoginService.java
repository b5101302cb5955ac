/*
 * Forwards the carrier lookup and login-page control to the OneClickLogin singleton and holds no
 * state of its own.
 */
package com.sx.aikeyboard.multiplatform;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.login.oneclick.OneClickLogin;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class OneClickLoginService {
    public static final int $stable = 0;

    /**
     * May return null, passed through unchanged from OneClickLogin.
     */
    @Nullable
    public final String getCarrierName() {
        return OneClickLogin.INSTANCE.getCarrierName();
    }

    /**
     * Intentionally does nothing, so calling it has no effect.
     */
    public final void prepareLogin() {
    }

    public final void hideLoginLoading() {
        OneClickLogin.INSTANCE.hideLoginLoading();
    }

    public final void quitLoginPage() {
        OneClickLogin.INSTANCE.quitLoginPage();
    }
}
