package com.sx.business.domain.usecase

/**
 * 微信绑定结果数据类
 */
data class WeChatBindingResult(
    val isSuccess: Boolean,
    val message: String? = null
)
