/*
 * Requests the Qiniu upload configuration for a usage scene from the upload API and maps the
 * payload to the domain model.
 */
package com.sx.business.data.repository

import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.api.QiNiuCloudRequest
import com.sx.business.data.remote.api.UploadApi
import com.sx.business.domain.model.ai.QiNiuCloudConfig
import com.sx.business.domain.repository.UploadRepository
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.tencent.bugly.crashreport.CrashReport
import javax.inject.Inject

class UploadRepositoryImpl @Inject constructor(
    private val uploadApi: UploadApi
) : UploadRepository {

    /**
     * 获取七牛云上传配置
     * @param scene 使用场景
     * @return 七牛上传配置，获取失败时返回 null
     */
    override suspend fun fetchUploadConfig(scene: String): QiNiuCloudConfig? {
        // Any Throwable is caught and turned into null. The stack trace is printed only in dev or
        // debug builds, and the error is always reported to Bugly.
        return try {
            // A response without a data payload also yields null, so callers cannot tell an empty
            // reply from a failure.
            uploadApi.getQiNiuCloudToken(QiNiuCloudRequest(scene)).data?.toDomain()
        } catch (t: Throwable) {
            if (AppEnv.isDevOrDebug()) t.printStackTrace()
            CrashReport.postCatchedException(t)
            null
        }
    }
}
