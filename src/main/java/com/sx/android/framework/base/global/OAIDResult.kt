package com.sx.android.framework.base.global

/**
 * OAID 获取结果
 */
sealed class OAIDResult {
    /**
     * 成功获取 OAID
     * @param oaid 获取到的 OAID 字符串
     */
    data class Success(val oaid: String) : OAIDResult()
    
    /**
     * 获取失败
     * @param error 错误类型
     * @param message 错误信息
     */
    data class Failure(
        val error: OAIDError,
        val message: String? = null
    ) : OAIDResult()
    
    /**
     * 获取 OAID 的值
     * @return OAID 字符串，如果失败返回空字符串
     */
    fun oaidOrEmpty(): String = when (this) {
        is Success -> oaid
        is Failure -> ""
    }
    
    /**
     * 是否成功
     */
    val isSuccess: Boolean get() = this is Success
    
    /**
     * 是否失败
     */
    val isFailure: Boolean get() = this is Failure
}
