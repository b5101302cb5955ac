/*
 * Wraps the input-method queries and actions of InputMethodUtil so that no Throwable reaches the
 * caller. Each function catches any failure, prints its stack trace only in dev or debug builds,
 * reports it to Bugly as a caught exception, and then carries on. The two checks answer false on
 * failure, so a failed check looks the same as a keyboard that is disabled or not selected.
 */
package com.sx.aikeyboard.multiplatform;

import com.sx.aikeyboard.utils.InputMethodUtil;
import com.sx.framework.kotlin.multiplatform.core.global.AppContext;
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv;
import com.tencent.bugly.crashreport.CrashReport;

public final class Keyboard_androidKt {
    public static final boolean isKeyboardEnabled() {
        try {
            return InputMethodUtil.INSTANCE.isInputMethodEnabled();
        } catch (Throwable throwable) {
            if (AppEnv.INSTANCE.isDevOrDebug()) {
                throwable.printStackTrace();
            }
            // Reported in every build, not only debug ones, before the fallback value is returned.
            CrashReport.postCatchedException(throwable);
            return false;
        }
    }

    public static final boolean isKeyboardActive() {
        try {
            return InputMethodUtil.INSTANCE.isCurrentInputMethod();
        } catch (Throwable throwable) {
            if (AppEnv.INSTANCE.isDevOrDebug()) {
                throwable.printStackTrace();
            }
            CrashReport.postCatchedException(throwable);
            return false;
        }
    }

    public static final void openKeyboardSettings() {
        try {
            // Opening settings needs the app-wide context from AppContext, while the picker call
            // below takes no context argument.
            InputMethodUtil.INSTANCE.openInputMethodSettings(AppContext.INSTANCE.getContext());
        } catch (Throwable throwable) {
            if (AppEnv.INSTANCE.isDevOrDebug()) {
                throwable.printStackTrace();
            }
            CrashReport.postCatchedException(throwable);
        }
    }

    public static final void showKeyboardPicker() {
        try {
            InputMethodUtil.INSTANCE.openInputMethodPicker();
        } catch (Throwable throwable) {
            if (AppEnv.INSTANCE.isDevOrDebug()) {
                throwable.printStackTrace();
            }
            CrashReport.postCatchedException(throwable);
        }
    }
}
