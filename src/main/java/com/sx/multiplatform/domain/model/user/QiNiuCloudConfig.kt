/*
 * Serializable holder for an upload token, file key and access URL; any field absent when decoding
 * becomes null.
 */
package com.sx.multiplatform.domain.model.user

import kotlinx.serialization.Serializable

@Serializable
data class QiNiuCloudConfig(
    val uploadToken: String? = null,
    val fileKey: String? = null,
    val accessUrl: String? = null
)
