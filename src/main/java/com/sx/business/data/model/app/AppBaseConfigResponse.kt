/*
 * Serializable wrapper holding one optional ConfigData; missing configs decode as null.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
class AppBaseConfigResponse(
    val configs: ConfigData? = null
)
