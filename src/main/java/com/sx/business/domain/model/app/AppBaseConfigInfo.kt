package com.sx.business.domain.model.app

/** app基本配置信息  */
data class AppBaseConfigInfo(
    var resUrl: String?
)
