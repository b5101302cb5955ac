/*
 * Holds an upload token, file key and access URL, each defaulting to null.
 */
package com.sx.business.domain.model.ai

data class QiNiuCloudConfig(
    val uploadToken: String? = null,
    val fileKey: String? = null,
    val accessUrl: String? = null
)
