/*
 * Request holding the device's brand, model, and OS version code and name, all as strings.
 */
package com.sx.business.data.remote.api

import com.sx.framework.kotlin.multiplatform.core.net.BaseRequest

data class RegisterDeviceRequest(
    val deviceBrand: String,
    val deviceModel: String,
    val osVersionCode: String,
    val osVersionName: String
) : BaseRequest()
