package com.sx.multiplatform.data.model.update

import kotlinx.serialization.Serializable

/**
 * App更新接口
 * 1. 返回更新信息
 */
@Serializable
class AppUpdateInfoResponse  (
    val updateType: String? = null,
    val isForced: Boolean? = null,
    val downloadUrl: String? = null,
    val updateTitle: String? = null,
    val updateDescription: String? = null,

)
