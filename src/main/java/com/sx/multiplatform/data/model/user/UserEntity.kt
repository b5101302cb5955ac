/*
 * Holds a user record in serializable form, reusing the domain User's nested VipInfo, ExtraInfo
 * and Banner types.
 */
package com.sx.multiplatform.data.model.user

import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization can decode input missing any field.
 */
@Serializable
data class UserEntity(
    val id: String? = null,
    val token: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val nickname: String? = null,
    val age: Int? = null,
    val relationshipStatus: String? = null,
    val vipInfo: User.VipInfo? = null,
    val extraInfo: User.ExtraInfo? = null,
    val profession: String? = null,
    val banners: List<User.Banner>? = null
)
