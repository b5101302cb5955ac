/*
 * View model with no state and an injectable no-argument constructor, so Dagger can build it
 * without dependencies.
 */
package com.sx.aikeyboard.ui.login;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

@StabilityInferred(parameters = 0)
public final class LoginActViewModel extends ViewModel {
    public static final int $stable = 8;

    @Inject
    public LoginActViewModel() {
    }
}
