/*
 * Checks that a POST through the Retrofit stack carries the common body fields and an HMAC-SHA256
 * signature that can be rebuilt from the request. assertSignedRequest reads the single request the
 * backend received on a path and compares the platform, version and device fields. It then
 * recomputes the signature from the method, the path, the timestamp and nonce headers, the token,
 * and an MD5 of the key-sorted body.
 */
package com.sx.business.data.remote.interceptors

import android.app.Application
import android.os.Build
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sx.android.framework.base.global.AppVersion
import com.sx.business.data.RetrofitBackend
import com.sx.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignatureInterceptorTest {
    private val backend = RetrofitBackend()

    @After
    fun close() = backend.close()

    @Test
    fun postCarriesCommonBodyFieldsAndAValidSignature() = runBlocking {
        // The returned token is what the Authorization header and the signature are expected to
        // carry.
        val token = backend.logIn("13800000011")
        backend.aiChatUseCase().checkAvailable("reply_help")

        // The path is given without a leading slash, and the canonical string adds it.
        val body = assertSignedRequest(backend.server, "api/chat/permission/check", token, RetrofitBackend.NETWORK_KEY)
        assertEquals("reply_help", body["featureType"].asString)
    }
}

/**
 * The one request to [path]: its body carries the common fields, and its signature is the HMAC with [key] over the
 * method, path, timestamp, nonce, [token] and the MD5 of the body with sorted keys. Returns the body.
 */
internal fun assertSignedRequest(server: BackendServer, path: String, token: String, key: String): JsonObject {
    // single() fails unless exactly one request reached the path.
    val body = JsonParser.parseString(server.received(path).single()).asJsonObject
    assertEquals("android", body["platform"].asString)
    assertEquals(AppVersion.getVersionName(), body["version"].asString)
    assertEquals(Build.BRAND, body["deviceBrand"].asString)
    assertEquals(Build.MODEL, body["deviceModel"].asString)

    val h = server.receivedHeaders(path).single()
    assertEquals("Bearer $token", h.getFirst("Authorization"))
    // Keys are re-sorted alphabetically, so platform comes before version whatever order the
    // client wrote. The digest therefore depends only on the content.
    val sorted = JsonObject().apply { body.keySet().sorted().forEach { add(it, body[it]) } }.toString()
    val md5 = MessageDigest.getInstance("MD5").digest(sorted.toByteArray()).hex()
    // The fields are joined with newlines in this fixed order, and changing the order changes the
    // expected signature.
    val canonical = "POST\n/$path\n${h.getFirst("X-Timestamp")}\n${h.getFirst("X-Nonce")}\n$token\n$md5"
    // The key is Base64-decoded to raw bytes before it is used as the HMAC secret.
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(Base64.getDecoder().decode(key), "HmacSHA256")) }
    assertEquals(mac.doFinal(canonical.toByteArray()).hex(), h.getFirst("X-Signature"))
    return body
}

/**
 * Each byte gives two lowercase hex digits; a Byte formats as unsigned, so -1 becomes ff.
 */
private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }
