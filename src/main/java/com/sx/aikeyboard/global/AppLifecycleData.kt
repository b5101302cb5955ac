package com.sx.aikeyboard.global

import com.sx.business.data.dao.ToolAIChatDbManager

/**
 * Data kept per user from login to logout: that user's tool AI chat database.
 */
fun initAppLifecycleData(userId: String?) {
    ToolAIChatDbManager.openForUser(userId)
}

fun clearAppLifecycleData() {
    ToolAIChatDbManager.release()
}
