/*
 * Holds a decoded profile payload as a serializable value.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

/**
 * A missing age decodes as -1, while the other properties have no defaults, so their keys are
 * required but may hold null.
 */
@Serializable
class TargetProfileResponse(
    val id: String?,
    val nickname: String?,
    val avatarUrl: String?,
    val relationshipStatus: String?,
    val age: Int = -1,
    val profession: String?,
)
