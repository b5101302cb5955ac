package com.sx.multiplatform.data.remote.plugins

import android.app.Application
import android.os.Build
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sx.android.framework.base.global.AppVersion
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.UserRepository
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignaturePluginTest {
    private val backend = KoinBackend()

    @After
    fun close() = backend.close()

    @Test
    fun postCarriesCommonBodyFieldsAndAValidSignature() = runBlocking {
        val token = backend.server.login("13800000001")
        KoinPlatform.getKoin().get<UserRepository>().saveUser(User(token = token))
        KoinPlatform.getKoin().get<UserUseCase>().fetchUser()

        val path = "api/user/profile/detail"
        val body = JsonParser.parseString(backend.server.received(path).single()).asJsonObject
        assertEquals("android", body["platform"].asString)
        assertEquals(AppVersion.getVersionName(), body["version"].asString)
        assertEquals(Build.BRAND, body["deviceBrand"].asString)
        assertEquals(Build.MODEL, body["deviceModel"].asString)

        val h = backend.server.receivedHeaders(path).single()
        assertEquals("Bearer $token", h.getFirst("Authorization"))
        val sorted = JsonObject().apply { body.keySet().sorted().forEach { add(it, body[it]) } }.toString()
        val md5 = MessageDigest.getInstance("MD5").digest(sorted.toByteArray()).hex()
        val canonical = "POST\n/$path\n${h.getFirst("X-Timestamp")}\n${h.getFirst("X-Nonce")}\n$token\n$md5"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(Base64.getDecoder().decode(KoinBackend.NETWORK_KEY), "HmacSHA256")) }
        assertEquals(mac.doFinal(canonical.toByteArray()).hex(), h.getFirst("X-Signature"))
    }

    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }
}
