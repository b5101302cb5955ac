/*
 * Ktor client plugin that merges app and device fields into the JSON object body of each POST
 * before it is sent. It reads the body as text, parses it as a JSON object, adds the common fields
 * and replaces the body with the merged JSON. Other methods, other body types and bodies that do
 * not parse proceed untouched. getCommonBodyPlugin exposes the private instance so it can be
 * installed on a client.
 */
package com.sx.multiplatform.data.remote.plugins

import com.sx.multiplatform.base.multiplatform.Apps_androidKt.getChannel
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.getVersionName
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getAndroidId
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getDeviceBrand
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.getDeviceModel
import com.sx.multiplatform.base.multiplatform.User_androidKt.getCountryCode
import com.sx.multiplatform.base.multiplatform.User_androidKt.getLanguageCode
import com.sx.multiplatform.base.multiplatform.getOsRelease
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.Json

/*
    CommonBodyPlugin：POST 请求的 JSON body 中加入公共字段（同 OkHttp 侧的 BodyInterceptor）。
 */
private val CommonBodyPlugin = createClientPlugin("CommonBodyPlugin", ::CommonBodyConfig) {
    on(Send) { request ->
        if (request.method != HttpMethod.Post) {
            return@on proceed(request)
        }
        // Only text, byte-array and empty bodies are rewritten; any other content type, such as
        // streamed content, is sent as it is.
        val bodyText = when (val body = request.body) {
            is TextContent -> body.text
            is OutgoingContent.ByteArrayContent -> body.bytes().decodeToString()
            is OutgoingContent.NoContent -> "{}"
            else -> return@on proceed(request)
        }
        // Non-JSON bodies are sent unchanged.
        val params = try {
            // Empty text becomes {} here. A JSON array or primitive makes jsonObject throw, and
            // the catch then sends the request unchanged.
            Json.parseToJsonElement(bodyText.ifEmpty { "{}" }).jsonObject
        } catch (e: Exception) {
            return@on proceed(request)
        }
        val common = mapOf(
            "platform" to "android",
            "version" to getVersionName(),
            "channel" to getChannel(),
            "androidId" to getAndroidId(),
            "deviceBrand" to getDeviceBrand(),
            "deviceModel" to getDeviceModel(),
            "osVersion" to getOsRelease(),
            "userCountry" to getCountryCode(),
            "userLanguage" to getLanguageCode(),
        ).mapValues { JsonPrimitive(it.value) }
        // The common keys are added after the request's own keys, so they win on a clash. For
        // example, a body with "platform": "ios" goes out with "android". The new TextContent also
        // sets the JSON content type.
        request.setBody(TextContent(JsonObject(params + common).toString(), ContentType.Application.Json))
        proceed(request)
    }
}

fun getCommonBodyPlugin(): ClientPlugin<CommonBodyConfig> {
    return CommonBodyPlugin
}
