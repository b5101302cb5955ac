/*
 * Serializable request naming one required check point, built on the framework's BaseRequest.
 */
package com.sx.business.data.remote.api

import com.sx.framework.kotlin.multiplatform.core.net.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class CheckPopupRequest(
    val checkPoint: String,
) : BaseRequest()
