/*
 * Maps app navigation requests onto TheRouter paths, passing arguments as string or boolean extras
 * that the target pages read. Most functions build one path and navigate at once. The judicator,
 * main, register guide and keyboard setup routes add NEW_TASK and CLEAR_TASK flags when the back
 * stack must be replaced. openWebUrl chooses between a routed web page and an overlay on the
 * current activity, depending on the URL and on whether an activity is current.
 */
package com.sx.aikeyboard.multiplatform

import android.content.Intent
import com.sx.aikeyboard.utils.WebViewManager
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.therouter.TheRouter

fun navigateToSettings() {
    TheRouter.build("/user/settings").navigation()
}

fun navigateToRelationship() {
    TheRouter.build("/keyboard/relationship").navigation()
}

fun navigateToAgeSelect() {
    TheRouter.build("/register/ageSelect").navigation()
}

fun navigateToGenderSelect() {
    TheRouter.build("/register/genderSelect").navigation()
}

fun navigateToCareerSelect(profession: String) {
    TheRouter.build("/register/careerSelect").withString("profession", profession).navigation()
}

fun navigateSelectMbti(mbti: String) {
    TheRouter.build("/user/selectMbti").withString("mbti", mbti).navigation()
}

fun navigateToAiChat(tool: String) {
    TheRouter.build("/chat/ai_chat").withString("ai_chat_tool", tool).navigation()
}

fun navigateToAboutUs() {
    TheRouter.build("/user/about_us").navigation()
}

fun navigateToAccountManager() {
    TheRouter.build("/user/account_manager").navigation()
}

fun navigateToAppUpdate() {
    TheRouter.build("/update/android_app_update").navigation()
}

fun navigateToEditPinTop() {
    TheRouter.build("/keyboard/editPinTop").navigation()
}

fun navigateToEditUserInfo() {
    TheRouter.build("/user/edit_userinfo").navigation()
}

fun navigateToFeedback() {
    TheRouter.build("/user/feedback").navigation()
}

fun navigateToInviteCode() {
    TheRouter.build("/user/inviteCode").navigation()
}

/**
 * Login has no route of its own: it opens the judicator page with from_splash set to false.
 */
fun navigateToLogin(clearStack: Boolean) {
    navigateToJudicator(clearStack, false)
}

fun navigateToPhoneLogin() {
    TheRouter.build("/login/phoneLogin").navigation()
}

fun navigateToVerifyCode(phoneNumber: String, autoFillCode: String?) {
    TheRouter.build("/login/inputVerifyCode").withString("login_phone_number", phoneNumber).apply {
        // auto_fill_code is added only when autoFillCode is non-null, and it carries the
        // autoFillCode value.
        if (autoFillCode != null) {
            withString("auto_fill_code", autoFillCode)
        }
    }.navigation()
}

/**
 * With clearStack, NEW_TASK plus CLEAR_TASK empties the task so the judicator becomes its only
 * page; from_splash is sent in both branches.
 */
fun navigateToJudicator(clearStack: Boolean, fromSplash: Boolean) {
    if (clearStack) {
        TheRouter.build("/login/judicator").withBoolean("from_splash", fromSplash).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    } else {
        TheRouter.build("/login/judicator").withBoolean("from_splash", fromSplash).navigation()
    }
}

/**
 * clearStack adds CLEAR_TOP to the NEW_TASK and CLEAR_TASK pair so /main opens in an emptied task;
 * by default it is pushed on top of the current stack.
 */
fun navigateToMain(clearStack: Boolean = false, fromLogin: Boolean = false) {
    if (clearStack) {
        TheRouter.build("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    } else {
        TheRouter.build("/main").navigation()
    }
}

fun navigateToMembership(productId: String? = null, paymentMethod: String? = null) {
    // productId goes under "productId" and paymentMethod under "paymentMethod". The target
    // page reads these keys.
    TheRouter.build("/payment/membership").withString("productId", productId).withString("paymentMethod", paymentMethod).navigation()
}

fun navigateToPreviewChat() {
    TheRouter.build("/chat/preview_chat").navigation()
}

/**
 * When no activity is current, the guide is started in a new, cleared task; otherwise it is pushed
 * onto the existing stack.
 */
fun navigateToRegisterGuide() {
    val currentActivity = AppContext.currentActivity
    if (currentActivity == null) {
        TheRouter.build("/register/guide").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    } else {
        TheRouter.build("/register/guide").navigation()
    }
}

fun navigateToRegisterMbti() {
    TheRouter.build("/register/registerMbti").navigation()
}

fun navigateToUnregisterAccount() {
    TheRouter.build("/user/unregister_account").navigation()
}

/**
 * 打开 Web 链接
 * @param url 链接地址
 */
fun openWebUrl(url: String) {

    // The cases are checked in order: the filing-record URL always goes to the routed android web
    // view page, any other URL opens as a WebViewManager overlay on the current activity, and with
    // no activity the routed web view page is the fallback.
    val activity = AppContext.currentActivity
    // 特殊处理备案信息页面，在新页面打开
    if (url == "https://beian.miit.gov.cn") {
        TheRouter.build("/user/android/web_view").withString("web_view_url", url).navigation()
    } else if (activity != null) {
        WebViewManager.showOverlay(activity, url)
    } else {
        TheRouter.build("/user/web_view").withString("web_view_url", url).navigation()
    }
}

/**
 * The setup page always opens in a new, emptied task, so back navigation cannot return to the
 * pages opened before it.
 */
fun navigateToSetupKeyboard() {
    TheRouter.build("/keyboard/setupKeyboard").
        withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
}

fun navigateToVideo(url: String, title: String) {
    TheRouter.build("/keyboard/video").withString("video_url", url)
    .withString("video_title", title).navigation()
}
