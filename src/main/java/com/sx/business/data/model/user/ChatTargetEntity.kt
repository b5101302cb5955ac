/*
 * Serializable chat target with a nullable id and nickname, neither given a default value.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

@Serializable
data class ChatTargetEntity(
    val id: String?,
    val nickname: String?,
)
