package com.sx.aikeyboard.multiplatform

import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

// 行为采集事件定义
actual fun trackEnterTutorialPage() { eventBuilder("ENTER_TUTORIAL_PAGE").report() }
/**
 * The string given to eventBuilder is the event name as reported, so renaming it starts a separate
 * series.
 */
actual fun trackTutorialStartExperience() { eventBuilder("TUTORIAL_START_EXPERIENCE").report() }
/**
 * Page and selection events report the user choice under the "action" key.
 */
actual fun trackTutorialPageAction(action: String) {
    eventBuilder("TUTORIAL_PAGE_ACTION")
        .putParam("action", action)
        .report()
}

actual fun trackEnterEnableKeyboardPage() { eventBuilder("ENTER_ENABLE_KEYBOARD_PAGE").report() }
actual fun trackClickEnableKeyboard() { eventBuilder("CLICK_ENABLE_KEYBOARD").report() }
actual fun trackEnableKeyboardSuccess() { eventBuilder("ENABLE_KEYBOARD_SUCCESS").report() }

actual fun trackEnterSwitchKeyboardPage() { eventBuilder("ENTER_SWITCH_KEYBOARD_PAGE").report() }
actual fun trackSwitchKeyboardSuccess() { eventBuilder("SWITCH_KEYBOARD_SUCCESS").report() }

actual fun trackEnterSelectGenderPage() { eventBuilder("ENTER_SELECT_GENDER_PAGE").report() }
actual fun trackSelectGender(action: String) {
    eventBuilder("SELECT_GENDER")
        .putParam("action", action)
        .report()
}

actual fun trackEnterSelectAgePage() { eventBuilder("ENTER_SELECT_AGE_PAGE").report() }
actual fun trackSelectAge(action: String) {
    eventBuilder("SELECT_AGE")
        .putParam("action", action)
        .report()
}

actual fun trackEnterSelectOccupationPage() { eventBuilder("ENTER_SELECT_OCCUPATION_PAGE").report() }
actual fun trackSelectOccupation(action: String) {
    eventBuilder("SELECT_OCCUPATION")
        .putParam("action", action)
        .report()
}

actual fun trackEnterMbtiPage() { eventBuilder("ENTER_MBTI_PAGE").report() }
actual fun trackMbtiPageAction(action: String) {
    eventBuilder("MBTI_PAGE_ACTION")
        .putParam("action", action)
        .report()
}
/**
 * The dimension is reported under "dimension", not "action".
 */
actual fun trackMbtiUnclearAction(dimension: String) {
    eventBuilder("MBTI_UNCLEAR_ACTION")
        .putParam("dimension", dimension)
        .report()
}

actual fun trackShareRedPacketClick() { eventBuilder("SHARE_RED_PACKET_CLICK").report() }

/**
 * The share type is reported under "shareType", unlike the "action" key used by the page events.
 */
actual fun trackShareSocialClick(shareType: String) {
    eventBuilder("SHARE_SOCIAL_CLICK")
        .putParam("shareType", shareType)
        .report()
}

actual fun trackEnterExperienceKeyboardPage() { eventBuilder("ENTER_EXPERIENCE_KEYBOARD_PAGE").report() }
