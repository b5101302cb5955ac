/*
 * Serializable user record whose id, nickname and avatar URL may each be null.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

@Serializable
data class UserResponse(
    val id: String?,
    val nickname: String?,
    val avatarUrl: String?,
)
