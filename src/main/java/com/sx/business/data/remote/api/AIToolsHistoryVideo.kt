/*
 * Serializable video entry; videoUrl, coverUrl and duration each decode as null when missing.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class AIToolsHistoryVideo(val videoUrl: String? = null, val coverUrl: String? = null, val duration: Int? = null)
