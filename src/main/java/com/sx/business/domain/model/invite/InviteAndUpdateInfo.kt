/*
 * Serializable holder for invite and update fields, each nullable and defaulting to null.
 */
package com.sx.business.domain.model.invite

import kotlinx.serialization.Serializable

/**
 * The null defaults let kotlinx.serialization decode input that lacks any of these keys.
 */
@Serializable
data class InviteAndUpdateInfo(
    val title: String?=null,
    val subTitle: String?=null,
    val updateContent: String?=null,
    val downloadUrl: String?=null,
    val isForced: Boolean?=null,
    val updateType: String?=null,
    val isNeedUpdate: Boolean?=null,
    val message: String?=null,
    val vipDays: Int?=null,
    val vipExpireTime: Long?=null
    )
