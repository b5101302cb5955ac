/*
 * Signs outgoing Ktor requests with an HMAC-SHA256 over method, path, timestamp, nonce, token and
 * an MD5 of the body. The Send hook filters requests, turns a streamed body into bytes,
 * canonicalizes it as key-sorted compact JSON, hashes it, signs the result and writes the values
 * into headers. The key and token provider are read from SignatureConfig when the plugin is set
 * up, and the token provider is called again for every signed request.
 */
package com.sx.multiplatform.data.remote.plugins

import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import com.sx.multiplatform.data.remote.TimeSync
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodedPath
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.core.toByteArray
import io.ktor.utils.io.readRemaining
import kotlinx.io.readByteArray
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import org.kotlincrypto.hash.md.MD5
import org.kotlincrypto.macs.hmac.sha2.HmacSHA256
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.random.Random

/*
  基于 HMAC-SHA256 的请求签名。

  canonicalString =
  METHOD + "\n" +
  PATH + "\n" +
  TIMESTAMP + "\n" +
  NONCE + "\n" +
  TOKEN + "\n" +
  MD5_HEX(BODY)

  签名值:
  SIGN = HEX(HMAC-SHA256(canonicalString, BASE64_DECODE(secret_key)))

  token 通过 Authorization: Bearer <token> 传递，并参与签名。
 */
private val SignaturePlugin = createClientPlugin("SignaturePlugin", ::SignatureConfig){
    val secretKey = pluginConfig.secretKey
    val tokenProvider = pluginConfig.tokenProvider
    // Only POST requests whose path starts with /api/ are signed; all others go out without these
    // headers.
    on(Send) { request ->
        val path = request.url.encodedPath
        //签名目前仅使用/api开头的post请求接口
        if(!(path.startsWith("/api/") && request.method == HttpMethod.Post)){
            return@on proceed(request)
        }
        val timestamp:String = TimeSync.getServerTimeMillis().toString() //UTC ms string
        val nonce = generateNonce()
        // A null token becomes "", which still takes its own line in the canonical string, and the
        // Authorization header is then left out.
        val token = tokenProvider() ?: ""
        val originalBody = request.body
        // A channel body can be read only once, so it is copied into a ByteArrayContent with the
        // same content type and status; canonicalizeBody then reads those bytes and the request
        // can still send them.
        if (originalBody is OutgoingContent.ReadChannelContent) {
            val rawBytes = originalBody.readFrom().readRemaining().readByteArray()
            request.setBody(ByteArrayContent(rawBytes, originalBody.contentType, originalBody.status))
        }
        // A body that is not OutgoingContent, or cannot be parsed as JSON, gives "" here.
        val canonicalBody: String = ((request.body as? OutgoingContent)?.run { canonicalizeBody(this) } ?: "")
        // An empty canonical body gives an empty hash rather than the MD5 of the empty string.
        val bodyMd5Hex: String = md5Hex(canonicalBody)
        // Example: POST /api/x with timestamp 123, no token and an empty body gives
        // "POST\n/api/x\n123\n<nonce>\n\n".
        val canonical = request.method.value.uppercase() + "\n" +
                path + "\n" +
                timestamp + "\n" +
                nonce + "\n" +
                token + "\n" +
                bodyMd5Hex
        val signature = hmacSha256Hex(secretKey, canonical)
        // 设置headers
        request.headers["X-App-Id"] = "chat-assist"
        request.headers["X-Timestamp"] = timestamp
        request.headers["X-Nonce"] = nonce
        request.headers["X-Signature"] = signature
        if(token.isNotEmpty()){
            request.headers["Authorization"] = "Bearer $token"
        }
        proceed(request)
    }
}

/**
 * 将字节数组转换为十六进制字符串
 */
fun ByteArray.toHex(): String {
    // Masking with 0xFF keeps negative bytes positive and padding keeps two digits: -1 becomes
    // "ff" and 10 becomes "0a".
    return joinToString("") { byte ->
        (byte.toInt() and 0xFF).toString(16).padStart(2, '0')
    }
}

// generate nonce (16 bytes hex)
private fun generateNonce(): String = Random.nextBytes(16).toHex()

// 计算HMAC-SHA256并返回十六进制签名
@OptIn(ExperimentalEncodingApi::class)
private fun hmacSha256Hex(key: String, message: String):String {
    // 注意：secretKey是Base64编码的，需要先解码
    val secretKeyBytes = Base64.decode(key)
    val hmac = HmacSHA256(secretKeyBytes)
    hmac.update(message.toByteArray())
    val macBytes = hmac.doFinal()

    return macBytes.toHex()
}

private fun md5Hex(s:String): String {
    if(s.isEmpty()) return ""
    val md5 = MD5()
    md5.update(s.toByteArray())
    return md5.digest().toHex()
}

private suspend fun canonicalizeBody(content: OutgoingContent): String{
    val jsonStr = when (content) {
        is OutgoingContent.ByteArrayContent -> {
            content.bytes().decodeToString()
        }
        is OutgoingContent.ReadChannelContent -> {
            // ⚠️ 会消耗 body
            content.readFrom().readRemaining().readText()
        }
        else -> ""   // Multipart / File / WebSocket 的 body 不参与签名
    }
    if(jsonStr.isEmpty()) return ""
    return try{
        val jsonElement = Json.parseToJsonElement(jsonStr)
        val sorted = sortJsonKeys(jsonElement)
        // Re-encoding in compact form drops the original whitespace, so only keys and values
        // affect the hash.
        Json.encodeToString(sorted)
    }catch (e: Exception){
        if(isDebugOrFirstLaunch()){
            e.printStackTrace()
        }
        ""
    }
}

fun sortJsonKeys(element: JsonElement): JsonElement{
    return when (element) {
        is JsonObject -> {
            // The sort is by key and applied recursively, and associate keeps that order, so
            // {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
            val sorted = element.entries.sortedBy { it.key }.associate { entry ->
                entry.key to sortJsonKeys(entry.value)                          }
            JsonObject(sorted)
        }

        is JsonArray -> {
            // Array elements keep their order; only the objects inside them are sorted.
            JsonArray(element.map { sortJsonKeys(it) })
        }

        else -> element
    }

}

/**
 * Exposes the private plugin instance so a client can install it.
 */
fun getSignaturePlugin(): ClientPlugin<SignatureConfig> {
    return SignaturePlugin
}
