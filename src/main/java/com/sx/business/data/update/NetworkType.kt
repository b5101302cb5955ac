/*
 * Lists the kinds of network connection, with NONE meaning no connection.
 */
package com.sx.business.data.update

/**
 * 网络类型
 */
enum class NetworkType {
    NONE,
    WIFI,
    MOBILE,
    ETHERNET,
    BLUETOOTH,
    OTHER
}
