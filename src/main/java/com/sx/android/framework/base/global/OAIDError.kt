package com.sx.android.framework.base.global

/**
 * OAID 获取失败的原因
 */
enum class OAIDError {
    /** SDK 加载、证书或初始化失败 */
    INIT_FAILED,

    /** 设备不支持 OAID */
    UNSUPPORTED,

    /** 未获授权或无法申请权限 */
    PERMISSION_DENIED
}
