package com.sx.aikeyboard.multiplatform;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.login.oneclick.OneClickLogin;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class OneClickLoginService {
    public static final int $stable = 0;

    @Nullable
    public final String getLoginToken() {
        return OneClickLogin.INSTANCE.getCarrierName();
    }

    /**
     * Intentionally does nothing, so calling it before launchLogin has no effect.
     */
    public final void prepareLogin() {
    }

    public final void launchLogin() {
        OneClickLogin.INSTANCE.hideLoginLoading();
    }

    public final void release() {
        OneClickLogin.INSTANCE.quitLoginPage();
    }
}
