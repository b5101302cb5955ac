/*
 * Serializable wrapper whose configs field defaults to null when absent from input.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

@Serializable
class ConfigResponse(
    val configs: ConfigData? = null
)
