package com.sx.business.data.model.invite

import com.sx.business.domain.model.payment.PopupData
import kotlinx.serialization.Serializable

/**
 * 邀请和更新接口的响应模型
 */
@Serializable
class InviteAndUpdateResponse(
    /**
     * 更新类型
     */
    val updateType: String? = null,
    
    /**
     * 是否需要强制更新
     */
    val isForced: Boolean? = null,
    
    /**
     * 下载链接
     */
    val downloadUrl: String? = null,
    
    /**
     * 更新弹窗标题
     */
    val updateTitle: String? = null,
    
    /**
     * 更新描述：更新弹窗内容
     */
    val updateDescription: String? = null,
    
    /**
     * 弹窗类型
     */
    val popupType: String? = null,
    
    /**
     * 弹窗数据
     */
    val popupData: PopupData? = null
)
