/*
 * Asks the server, at a named check point, whether a popup or update applies. The check point goes
 * in a GET request body, and the wrapped reply is mapped to AppUpdateInfo.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.update.AppUpdateInfoResponse
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import com.sx.multiplatform.domain.repository.AppUpdateRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.setBody
import kotlinx.serialization.Serializable

class AppUpdateRepositoryImpl(private val client: HttpClient) :AppUpdateRepository{
    /**
     * Serialized as the request body, inheriting from BaseRequest alongside checkPoint.
     */
    @Serializable
    data class CheckPopupRequest(val checkPoint:String): BaseRequest()
    override suspend fun checkUpdate(checkPoint:String): AppUpdateInfo? {
        val request = client.get(getBaseUrl() + "api/base/popup/check") {
            setBody(CheckPopupRequest(checkPoint))
        }
        return request.body<BaseResponse<AppUpdateInfoResponse>>().toDomain()
    }
}
