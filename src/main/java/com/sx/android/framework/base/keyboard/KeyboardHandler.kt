/*
 * Each public overload picks a Context and a view, then delegates to one private helper. The
 * helper hides the keyboard for that view's window and clears the view's focus. When no focused
 * view exists, the window's decor view or the fragment's root view is used instead.
 */
package com.sx.android.framework.base.keyboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * 隐藏软键盘：Activity、Fragment 或 Dialog 中当前获得焦点的窗口
 */
interface KeyboardHandler {

    fun hideKeyboard(activity: Activity) {
        hideKeyboard(activity, activity.currentFocus ?: activity.window?.decorView)
    }

    fun hideKeyboard(fragment: Fragment) {
        // A fragment that is not attached to a context returns without doing anything.
        val context = fragment.context ?: return
        hideKeyboard(context, fragment.view?.findFocus() ?: fragment.view)
    }

    fun hideKeyboardInDialog(dialog: Dialog, fragment: Fragment) {
        val context = fragment.context ?: return
        hideKeyboard(context, dialog.currentFocus ?: dialog.window?.decorView)
    }

    private fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // The request is tied to the view's window through its token, so any view in that window
        // works; flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
