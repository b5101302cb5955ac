/*
 * Carries one nullable server timestamp and can be encoded or decoded with kotlinx.serialization.
 */
package com.sx.business.domain.model.app

import kotlinx.serialization.Serializable

@Serializable
data class AppBaseInfo(
    val serverTimestamp: Long?
)
