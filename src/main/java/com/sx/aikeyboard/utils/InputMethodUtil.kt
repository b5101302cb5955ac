/*
 * Checks and switches the system input method for this app's keyboard. The enabled and current
 * checks compare package names with the Launcher context's package, getting InputMethodManager
 * through NotificationManagers. The settings and picker calls open system UI. A lazily opened
 * SharedPreferences file stores the one-time first-run flag.
 */
package com.sx.aikeyboard.utils

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.core.content.edit
import com.sx.aikeyboard.application.Launcher
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import unnamed.NotificationManagers

object InputMethodUtil {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the settings screen.
     */
    fun openInputMethodSettings(context: Context) {
        Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    fun getDefaultInputMethod(): CharSequence? {
        return Settings.Secure.getString(
            Launcher.getInstance().context.contentResolver,
            Settings.Secure.DEFAULT_INPUT_METHOD
        )
    }

    fun isInputMethodEnabled(): Boolean {
        return NotificationManagers.getInputMethodManager(
            Launcher.getInstance().context,
        ).enabledInputMethodList.any {
            it.packageName == Launcher.getInstance().context.packageName
        }
    }

    fun isCurrentInputMethod(): Boolean {
        val keyboardName = Launcher.getInstance().context.packageName
        // From API 34 the manager reports the current method directly; older versions read the
        // secure setting instead.
        return if (Build.VERSION.SDK_INT >= 34) {
            val imm =
                NotificationManagers.getInputMethodManager(Launcher.getInstance().context)
            imm.currentInputMethodInfo?.packageName == keyboardName
        } else {
            // 检查当前选中的输入法是否是当前输入法
            val currentInputMethod = getDefaultInputMethod()
            // The setting holds a component id such as package/.Service, so containing the package
            // name counts as a match; a null setting gives false.
            currentInputMethod?.contains(keyboardName) == true
        }
    }

    /**
     * 第一次切换本键盘之后关闭第一次使用说明
     */
    fun consumeFirstRun(): Boolean {
        // The flag defaults to true, so the first call stores false and returns false, and every
        // later call returns true.
        val firstRun = sp.getBoolean("enable_first", true)
        if (firstRun) {
            sp.edit {
                putBoolean("enable_first", false)
            }
        }

        return !firstRun
    }

    fun openInputMethodPicker() {
        NotificationManagers.getInputMethodManager(
            Launcher.getInstance().context,
        ).showInputMethodPicker()
    }

    val sp: SharedPreferences by lazy {
        AppContext.getApplicationContext()
            .getSharedPreferences("com.sx.aikeyboard.settings", Context.MODE_PRIVATE)
    }

}
