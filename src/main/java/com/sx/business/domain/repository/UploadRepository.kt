package com.sx.business.domain.repository

import com.sx.business.domain.model.ai.QiNiuCloudConfig

interface UploadRepository {
    /**
     * This suspends, and the QiNiuCloudConfig for the given string arrives through the
     * continuation.
     */
    suspend fun fetchUploadConfig(str: String): QiNiuCloudConfig
}
