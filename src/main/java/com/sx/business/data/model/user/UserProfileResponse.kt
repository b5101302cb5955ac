/*
 * Describes a user profile payload decoded through kotlinx.serialization.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

/**
 * All properties default to null, so missing keys decode as null instead of failing.
 */
@Serializable
data class UserProfileResponse(
    val userId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,

    val vipInfo: VipInfo? = null,
    val age: Int? = null,

    val extraInfo: ExtraInfo? = null,
    val banners: List<Banner>? = null
)
