package com.sx.business.domain.model.update

/**
 * @desc : 应用更新信息类
 */
class AppUpdateInfo(
    val updateType : String? = null,
    val isForced : Boolean? = null,
    val downloadUrl : String? = null,
    val updateTitle : String? = null,
    val updateDescription :String? = null,
)
