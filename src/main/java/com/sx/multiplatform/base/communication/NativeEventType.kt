/*
 * Each value is spelled exactly like its constant. Renaming a constant therefore leaves the name
 * the native side receives unchanged unless value is edited too.
 */
package com.sx.multiplatform.base.communication

/**
 * 原生事件类型，[value] 是传给原生侧的事件名称
 */
enum class NativeEventType(val value: String) {
    NotifySettingRead("NotifySettingRead"),
    NotifySettingWritten("NotifySettingWritten"),
    NotifyNetworkRequest("NotifyNetworkRequest"),
    NotifyNetworkResponse("NotifyNetworkResponse"),
    GetdDiscountAppleProductIds("GetdDiscountAppleProductIds"),
    SetPastebboardPermission("SetPastebboardPermission"),
    LogOut("LogOut"),
    AppleLogin("AppleLogin"),
}
