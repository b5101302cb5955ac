/*
 * Wraps each kind of keyboard home section in its own sealed subtype, so an exhaustive when can
 * handle every case.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import com.sx.multiplatform.domain.model.user.User

sealed class KeyboardDisplayItem {
    data class TargetProfileSection(val targetProfiles: List<User>) : KeyboardDisplayItem()
    data class TutorialSection(val tutorials: List<Tutorial>) : KeyboardDisplayItem()
    data class FunctionSection(val functionSection: FunctionSections) : KeyboardDisplayItem()
}
