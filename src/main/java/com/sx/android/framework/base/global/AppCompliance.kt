/*
 * Stores whether the user has accepted the user agreement in a private SharedPreferences file, and
 * holds callbacks until that happens. initPreferences must run first, because the other methods
 * read the lateinit preferences. whenAgreed either runs a callback at once or queues it.
 * agreeUserAgreement saves the flag, then runs the queue and empties it.
 */
package com.sx.android.framework.base.global

import android.content.Context
import android.content.SharedPreferences
import java.util.LinkedList

object AppCompliance {

    // 全局保存数据的sp
    private val SP_NAME = "app_compliance"

    // 关键在于是否已经同意用户协议
    private val KEY_USER_AGREEMENT_AGREED = "user_agreement_agreed"

    private lateinit var preferences: SharedPreferences
    /**
     * Created on the first whenAgreed call; until then removeCallback and the callback loop in
     * agreeUserAgreement find null and do nothing.
     */
    private var complianceCallbacks: MutableList<ComplianceCallback>? = null

    /**
     * 初始化Preferences，必须在使用前调用
     */
    fun initPreferences(context: Context) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 用户是否已经同意用户协议
     */
    fun isUserAgreed(): Boolean {
        return preferences.getBoolean(KEY_USER_AGREEMENT_AGREED, false)
    }

    /**
     * 如果用户同意，则回调[ComplianceCallback.onAgreed]，否则等待，用户同意时回调
     */
    fun whenAgreed(callback: ComplianceCallback) {
        if (complianceCallbacks == null) {
            complianceCallbacks = LinkedList()
        }

        if (isUserAgreed()) {
            callback.onAgreed()
        } else {
            complianceCallbacks?.add(callback)
        }
    }

    /**
     * 进行用户协议同意，并触发回调[ComplianceCallback.onAgreed]
     */
    fun agreeUserAgreement() {
        val editor = preferences.edit()
        editor.putBoolean(KEY_USER_AGREEMENT_AGREED, true)
        // apply writes to disk later, but the in-memory value changes at once, so isUserAgreed
        // already returns true inside the callbacks below.
        editor.apply()

        // 触发所有的回调 (over a copy: a callback may remove itself)
        complianceCallbacks?.toList()?.forEach {
            it.onAgreed()
        }
        complianceCallbacks?.clear()
    }

    /**
     * 删除某个回调
     */
    fun removeCallback(callback: ComplianceCallback) {
        complianceCallbacks?.remove(callback)
    }

    /**
     * 用户同意协议的回调
     */
    interface ComplianceCallback {
        fun onAgreed()
    }
}
