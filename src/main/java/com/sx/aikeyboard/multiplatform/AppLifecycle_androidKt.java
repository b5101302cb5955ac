/*
 * Reports whether the app is in the foreground by checking whether the current activity is
 * displaying.
 */
package com.sx.aikeyboard.multiplatform;

import android.app.Activity;

import com.sx.framework.kotlin.multiplatform.core.global.AppContext;
import com.sx.framework.kotlin.multiplatform.core.global.AppLifecycle;

public final class AppLifecycle_androidKt {
    public static final boolean isAppInForeground() {
        Activity it = AppContext.INSTANCE.getCurrentActivity();
        // With no current activity the answer is false, and AppLifecycle is not consulted.
        return it == null ? false : AppLifecycle.INSTANCE.isDisplaying(it);
    }
}
