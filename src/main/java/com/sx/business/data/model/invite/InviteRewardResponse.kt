package com.sx.business.data.model.invite

import com.sx.business.domain.model.payment.PopupData
import kotlinx.serialization.Serializable

/**
 * 邀请奖励接口的响应模型
 */
@Serializable
data class InviteRewardResponse(
    /**
     * 弹窗类型
     */
    val popupType: String? = null,
    
    /**
     * 弹窗数据
     */
    val popupData: PopupData? = null
)
