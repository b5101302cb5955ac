/*
 * Serializable request body describing a target person's profile, extending BaseRequest.
 */
package com.sx.business.data.remote.api

import com.sx.framework.kotlin.multiplatform.core.net.BaseRequest
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so an instance can be built from any subset of
 * fields.
 */
@Serializable
data class TargetProfileRequest(
    val id: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val intimacyStage: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val profession: String? = null,
    val customRelationshipName: String? = null
) : BaseRequest()
