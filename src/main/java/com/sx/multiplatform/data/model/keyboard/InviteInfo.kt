package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

/**
 * 邀请链接信息
 */
@Serializable
class InviteInfo(
    val inviteUrl: String? = null,
)
