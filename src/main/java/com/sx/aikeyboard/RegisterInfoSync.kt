package com.sx.aikeyboard

/**
 * Called once the MBTI page has added the profile (api/user/profile/add) and stored the user: the
 * registration info is on the server by then, so there is nothing left to send from here.
 */
suspend fun checkRegisterInfoSyncImmediately() {
}
