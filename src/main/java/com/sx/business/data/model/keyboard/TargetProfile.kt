/*
 * Serializable model of a target person's profile, where each field is optional.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that omits any key still decodes.
 */
@Serializable
class TargetProfile(
    val id: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val relationshipStatus: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val profession: String? = null,
    val customRelationshipName: String? = null
)
