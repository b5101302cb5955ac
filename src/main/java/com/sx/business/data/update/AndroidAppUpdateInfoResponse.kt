package com.sx.business.data.update

import kotlinx.serialization.Serializable

/**
 * Android应用更新信息响应模型
 */
@Serializable
class AndroidAppUpdateInfoResponse(
    val updateType: String? = null,
    val isForced: Boolean? = null,          // 是否强制更新
    val downloadUrl: String? = null,  // 下载地址
    val updateTitle: String? = null,         // 更新标题
    val updateDescription: String? = null // 更新描述
)
