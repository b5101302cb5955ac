package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.net.BaseRequest
import kotlinx.serialization.Serializable

/**
 * Body of the base config request; the one value sent is the device id (getImei()).
 */
@Serializable
data class ConfigRequest(
    val deviceId: String,
) : BaseRequest()
