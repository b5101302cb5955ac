package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 弹窗检查响应
 */
@Serializable
data class PopupCheckResponse(
    /** 弹窗类型 */
    val popupType: String? = null,

    /** 弹窗数据 */
    val popupData: PopupData? = null
)
