/*
 * Adds nothing of its own; it is a SettingsActivity under a separate class name.
 */
package com.sx.aikeyboard.ui.activity;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class LauncherActivity extends SettingsActivity {
    public static final int stable = 8;
}
