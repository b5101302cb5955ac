/*
 * Serializable holder for a nullable server timestamp, declared without a default value.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
data class AppBaseInfo(
    val serverTimestamp:Long?,
)
