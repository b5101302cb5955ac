/*
 * Serializable holder for a single nullable server timestamp value.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

@Serializable
data class AppBaseInfo(
    val serverTimestamp: Long?
)
