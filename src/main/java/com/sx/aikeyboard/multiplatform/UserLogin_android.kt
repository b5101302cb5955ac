/*
 * Reports user sign-in and sign-out to Umeng analytics; sign-out also clears the input-view
 * interceptor's first-start flag and resets keyboard guide state for the user.
 */
package com.sx.aikeyboard.multiplatform

import com.sx.aikeyboard.ai.components.guide.KeyboardGuideManager
import com.sx.aikeyboard.keyboard.interceptor.StartInputViewInterceptor
import com.sx.multiplatform.domain.model.user.User
import com.umeng.analytics.MobclickAgent

fun signInUser(user: User) {
    // 友盟统计
    MobclickAgent.onProfileSignIn(user.id)
}

fun signOutUser() {
    // 友盟统计退出
    MobclickAgent.onProfileSignOff()
    
    // 清除 StartInputViewInterceptor 的首次启动标志
    StartInputViewInterceptor.clearFirstStartDone()

    KeyboardGuideManager.INSTANCE.resetGuideForUser()
}
