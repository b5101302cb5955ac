/*
 * Serializable keyboard home payload whose four fields are all nullable and default to null, so
 * any missing key still decodes.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class KeyboardHomeResponse(
    val targetProfileList: List<TargetProfile>? = null,
    val inviteInfo: InviteInfo? = null,
    val tutorialList: List<TutorialList>? = null,
    val functionSections: List<FunctionSections>? = null,
)
