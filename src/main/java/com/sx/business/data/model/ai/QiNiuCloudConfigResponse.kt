/*
 * Carries an upload token, file key and access URL, all nullable and defaulting to null.
 */
package com.sx.business.data.model.ai

data class QiNiuCloudConfigResponse(
    val uploadToken: String? = null,
    val fileKey: String? = null,
    val accessUrl: String? = null,
)
