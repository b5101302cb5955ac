/*
 * Data holder with the same profile fields, not marked serializable.
 */
package com.sx.business.data.model.keyboard

/**
 * Only age has a default, -1; every other field must be passed, even if null.
 */
data class TargetProfileResponse (

    val id: String?,
    val nickname: String?,
    val avatarUrl: String?,
    val relationshipStatus: String?,
    val age: Int = -1,
    val gender: String?,
    val profession: String?,
    val customRelationshipName: String?
)
