/*
 * Decides which AiMode the input view opens in and remembers the last saved mode in memory, backed
 * by the keyboard_sp MMKV store. resolveStartMode checks, in order, the auto-switch setting,
 * first-start state, the remembered mode and the clipboard. The first match wins and is saved,
 * while the AI_BETTER fallback is returned unsaved.
 */
package com.sx.aikeyboard.keyboard.interceptor

import android.content.Context

import com.sx.android.framework.base.ktx.getClipboardText
import com.sx.android.framework.core.storage.impl.MMKVStorage
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.global.UserCache

import unnamed.AiMode
import unnamed.GuideStateStore
import unnamed.InputTypeAnalyzer

object StartInputViewInterceptor {

    /**
     * Written by markFirstStartDone and clearFirstStartDone; isFirstStart uses the cached user's
     * guide state instead.
     */
    private const val FIRST_START_INPUT_VIEW_DONE = "first_start_input_view_done"

    private const val LAST_SKB_MENU_MODE = "last_skb_menu_mode"

    /**
     * Null until saveLastMode runs in this process, in which case the stored value is read.
     */
    private var lastMode:String? = null

    val storage: MMKVStorage by lazy {
        MMKVStorage(
            AppContext.context,
            "keyboard_sp"
        )
    }

    /**
     * 清除首次标记
     */
    fun clearFirstStartDone() {
        logDebug("Kestrel clearFirstStartDone")
        storage.putBoolean(FIRST_START_INPUT_VIEW_DONE, false)
    }
    
    fun resolveStartMode(context: Context): AiMode {
        logDebug("Kestrel shouldForceKeyboard shouldForceKeyboard() -> ${shouldForceKeyboard()}")
        if (shouldForceKeyboard()) {
            val mode =  AiMode.KEYBOARD
            saveLastMode(mode)
            return mode
        }
        logDebug("Kestrel shouldForceKeyboard isFirstStart() -> ${isFirstStart()}")
        if (isFirstStart()) {
            val mode =  AiMode.AI_REPLY
            saveLastMode(mode)
            return mode
        }

        logDebug("Kestrel shouldForceKeyboard lastModeIsKeyboard() -> ${lastModeIsKeyboard()}")
        // Within this method, once KEYBOARD is saved only the earlier first-start branch can
        // replace it.
        if (lastModeIsKeyboard()) {
            val mode = AiMode.KEYBOARD
            saveLastMode(mode)
            return mode
        }

        logDebug("Kestrel shouldForceKeyboard context.getClipboardText()?.isNotEmpty() -> ${context.getClipboardText()?.isNotEmpty()}")
        if (!context.getClipboardText().isNullOrEmpty()) {
            val mode =  AiMode.AI_REPLY
            saveLastMode(mode)
            return mode
        }

        // Not saved, so the next call still sees the previously saved mode.
        return AiMode.AI_BETTER
    }

    fun lastModeIsKeyboard(): Boolean {
        var mode = this.lastMode
        if(mode==null) {
            mode = storage.getString(LAST_SKB_MENU_MODE)
        }
        logDebug("Kestrel lastModeIsKeyboard mode -> $mode")
        return mode == "KEYBOARD"

    }

    fun saveLastMode(mode: AiMode) {
        lastMode = mode.name
        storage.putString(LAST_SKB_MENU_MODE,mode.name)
    }

    /**
     * 是否应该强制直接显示键盘
     */
    fun shouldForceKeyboard(): Boolean {
        return InputTypeAnalyzer.isAutoSwitchEnabled()
    }

    fun isFirstStart(): Boolean {
        val user = UserCache.getUser()
        val id = user?.id
        // True when there is no user or id, or when the guide has not been shown for that id.
        return !(id != null && GuideStateStore.isGuideShown(id))
    }

    fun markFirstStartDone() {
        logDebug("Kestrel markFirstStartDone")
        storage.putBoolean(FIRST_START_INPUT_VIEW_DONE, true)
    }
}
