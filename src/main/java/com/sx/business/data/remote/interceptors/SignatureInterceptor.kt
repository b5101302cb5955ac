/*
 * Signs POST requests whose encoded path starts with /api/ and passes all other requests through
 * unchanged. intercept joins the method, path, a TimeSync timestamp, a random nonce, the token and
 * an MD5 of the key-sorted body into one string, then HMAC-SHA256s that string with the
 * Base64-decoded key. The body itself is sent as is; only its digest uses the sorted form.
 */
package com.sx.business.data.remote.interceptors

import android.util.Base64
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sx.android.framework.base.utils.GsonUtil
import com.sx.business.data.remote.TimeSync
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

class SignatureInterceptor(
    private val appId: String,
    private val tokenProvider: () -> String?,
    private val secretKeyBase64: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method.uppercase(Locale.ROOT)
        val path = request.url.encodedPath
        // Both conditions must hold, so a GET under /api/ or a POST elsewhere carries no signature
        // headers.
        if (!path.startsWith("/api/") || method != "POST") {
            return chain.proceed(request)
        }

        val timestamp = TimeSync.getCurrentTimeMillis().toString()
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val token = tokenProvider() ?: ""
        val bodyString = request.body?.let { serializeBody(it) } ?: ""
        val bodyMd5 = md5Hex(bodyString)
        // The six fields come in a fixed order; a null token becomes an empty fifth field, which
        // leaves two newlines in a row before the body MD5.
        val signTarget = "$method\n$path\n$timestamp\n$nonce\n$token\n$bodyMd5"
        val signature = hmacSha256Hex(secretKeyBase64, signTarget)

        val newRequest = request.newBuilder()
            .header("X-App-Id", appId)
            .header("X-Timestamp", timestamp)
            .header("X-Nonce", nonce)
            .header("X-Signature", signature)
            .apply {
                // Authorization is added only for a non-empty token, though the token field is
                // signed either way.
                if (token.isNotEmpty()) header("Authorization", "Bearer $token")
            }
            .build()
        return chain.proceed(newRequest)
    }

    fun serializeBody(body: RequestBody): String {
        val buffer = Buffer()
        body.writeTo(buffer)
        val raw = buffer.readUtf8()
        val element = JsonParser.parseString(raw)
        // Sorting gives the same MD5 for bodies that have equal fields in any key order.
        val sorted = sortKeys(element)
        return GsonUtil.gson.toJson(sorted)
    }

    // Recursively rebuilds the JSON tree with object keys in sorted order.
    fun sortKeys(element: JsonElement): JsonElement {
        return when {
            element.isJsonObject -> {
                val obj = JsonObject()
                // TreeMap orders keys by String.compareTo, so {"b":1,"a":{"d":2,"c":3}} becomes
                // {"a":{"c":3,"d":2},"b":1}.
                val sorted = TreeMap<String, JsonElement>()
                for ((key, value) in element.asJsonObject.entrySet()) {
                    sorted[key] = sortKeys(value)
                }
                sorted.forEach { (key, value) -> obj.add(key, value) }
                obj
            }
            element.isJsonArray -> {
                val arr = JsonArray()
                element.asJsonArray.forEach { arr.add(sortKeys(it)) }
                arr
            }
            else -> element
        }
    }

    fun hmacSha256Hex(keyBase64: String, message: String): String {
        val keyBytes = Base64.decode(keyBase64, Base64.DEFAULT)
        val secretKeySpec = SecretKeySpec(keyBytes, "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secretKeySpec)
        val hash = mac.doFinal(message.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, with negative bytes shown unsigned (-1 as
        // ff), so the 32-byte MAC gives 64 characters.
        return hash.joinToString(separator = "") { "%02x".format(it) }
    }

    fun md5Hex(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }
}
