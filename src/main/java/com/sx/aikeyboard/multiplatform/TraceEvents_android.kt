/*
 * Reports onboarding and sharing analytics events through eventBuilder. Each function names one
 * fixed event constant. Those taking an argument attach it as a single attribute before calling
 * report: action for page actions, dimension for the MBTI unclear event and shareType for social
 * sharing. Event names are sent exactly as written, so renaming a constant changes what the
 * analytics side receives.
 */
package com.sx.aikeyboard.multiplatform

import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

// 行为采集事件定义
fun trackEnterTutorialPage() { eventBuilder("ENTER_TUTORIAL_PAGE").report() }
fun trackTutorialStartExperience() { eventBuilder("TUTORIAL_START_EXPERIENCE").report() }
/**
 * action is free text from the caller and is attached unchanged.
 */
fun trackTutorialPageAction(action: String) {
    eventBuilder("TUTORIAL_PAGE_ACTION")
        .with("action", action)
        .report()
}

fun trackEnterEnableKeyboardPage() { eventBuilder("ENTER_ENABLE_KEYBOARD_PAGE").report() }
fun trackClickEnableKeyboard() { eventBuilder("CLICK_ENABLE_KEYBOARD").report() }
fun trackEnableKeyboardSuccess() { eventBuilder("ENABLE_KEYBOARD_SUCCESS").report() }

fun trackEnterSwitchKeyboardPage() { eventBuilder("ENTER_SWITCH_KEYBOARD_PAGE").report() }
fun trackSwitchKeyboardSuccess() { eventBuilder("SWITCH_KEYBOARD_SUCCESS").report() }

fun trackEnterSelectGenderPage() { eventBuilder("ENTER_SELECT_GENDER_PAGE").report() }
fun trackSelectGender(action: String) {
    eventBuilder("SELECT_GENDER")
        .with("action", action)
        .report()
}

fun trackEnterSelectAgePage() { eventBuilder("ENTER_SELECT_AGE_PAGE").report() }
fun trackSelectAge(action: String) {
    eventBuilder("SELECT_AGE")
        .with("action", action)
        .report()
}

fun trackEnterSelectOccupationPage() { eventBuilder("ENTER_SELECT_OCCUPATION_PAGE").report() }
fun trackSelectOccupation(action: String) {
    eventBuilder("SELECT_OCCUPATION")
        .with("action", action)
        .report()
}

fun trackEnterMbtiPage() { eventBuilder("ENTER_MBTI_PAGE").report() }
fun trackMbtiPageAction(action: String) {
    eventBuilder("MBTI_PAGE_ACTION")
        .with("action", action)
        .report()
}
/**
 * Uses the dimension key rather than action, unlike the other events here that take an argument.
 */
fun trackMbtiUnclearAction(dimension: String) {
    eventBuilder("MBTI_UNCLEAR_ACTION")
        .with("dimension", dimension)
        .report()
}

fun trackShareRedPacketClick() { eventBuilder("SHARE_RED_PACKET_CLICK").report() }

/**
 * The share channel goes under shareType, e.g. passing "link" reports SHARE_SOCIAL_CLICK with
 * shareType=link.
 */
fun trackShareSocialClick(shareType: String) {
    eventBuilder("SHARE_SOCIAL_CLICK")
        .with("shareType", shareType)
        .report()
}

fun trackEnterExperienceKeyboardPage() { eventBuilder("ENTER_EXPERIENCE_KEYBOARD_PAGE").report() }
