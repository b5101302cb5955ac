/*
 * Holds keyboard home lists for kotlinx serialization; a list missing from the input stays null,
 * which is distinct from an empty list.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

@Serializable
data class KeyboardHomeData(
    val targetProfileList: List<User>? = null,
    val tutorialList: List<Tutorial>? = null,
    val functionSections: List<FunctionSections>? = null,
)
