/*
 * Holds one user's profile, session token, membership and banner data in a serializable value
 * whose fields are all nullable.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when keys are absent and leaves those
 * fields null.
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
	val relationshipName: String? = null,
	val vipInfo: VipInfo? = null,
	val extraInfo: ExtraInfo? = null,
	val profession: String? = null,
	val customRelationshipName: String? = null,
	val banners: List<Banner>? = null
)
