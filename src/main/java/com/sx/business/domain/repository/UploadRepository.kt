package com.sx.business.domain.repository

import com.sx.business.domain.model.ai.QiNiuCloudConfig

interface UploadRepository {
    /**
     * This suspends and completes with the QiNiuCloudConfig for the given string, or null.
     */
    suspend fun fetchUploadConfig(scene: String): QiNiuCloudConfig?
}
