/*
 * Holds optional target-profile, invite, tutorial, entertainment and function-section data read
 * through kotlinx.serialization, with each absent key left null.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, an empty JSON object still decodes.
 */
@Serializable
class KeyboardHomeResponse(
    val targetProfileList: List<TargetProfile>? = null,
    val inviteInfo: InviteInfo? = null,
    val tutorialList: List<TutorialList>? = null,
    val entertainmentList: List<Entertainment>? = null,
    val functionSections: List<FunctionSections>? = null
)
