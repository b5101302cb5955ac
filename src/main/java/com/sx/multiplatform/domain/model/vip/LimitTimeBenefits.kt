package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

/**
 * 限时福利弹窗信息
 */
@Serializable
class LimitTimeBenefits(
    val popupData: PopupData? = null,   // 弹窗数据
    val popupType: String? = null       // 弹窗类型
)
