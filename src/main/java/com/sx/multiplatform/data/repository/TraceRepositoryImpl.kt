/*
 * Sends one analytics event per call as a POST and does not read the response body.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.domain.repository.TraceRepository
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kotlinx.serialization.Serializable

/**
 * 埋点仓库实现：POST api/base/trace/event，属性值以字符串发送
 */
class TraceRepositoryImpl(
    private val client: HttpClient
) : TraceRepository {

    override suspend fun trackEvent(name: String, map: Map<String, Any>) {
        client.post(getBaseUrl() + "api/base/trace/event") {
            // Values become strings through toString. For example, 3 is sent as "3" and a list as
            // its Kotlin text form, such as "[a, b]".
            setBody(TraceRequest(name, map.mapValues { it.value.toString() }))
        }
    }

    @Serializable
    data class TraceRequest(
        val eventName: String,
        val properties: Map<String, String>,
    ) : BaseRequest()
}
