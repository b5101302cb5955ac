/*
 * Rewrites each POST request whose body parses as a JSON object by merging app, device and locale
 * fields into it, then sends the rebuilt JSON body onward. Requests with another method pass
 * through unchanged, and so do requests with no body. The deviceId lambda is called at
 * interception time. The IP lookup runs on every POST, while the user agent text is built once per
 * instance.
 */
package com.sx.business.data.remote.interceptors

import android.os.Build
import com.google.gson.Gson
import com.sx.android.configs.AppKeys
import com.sx.android.framework.base.global.AppChannel
import com.sx.android.framework.base.global.AppVersion
import com.sx.android.framework.base.global.DeviceInfo
import com.sx.android.framework.base.utils.GsonUtil
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class BodyInterceptor(private val deviceId: () -> String): Interceptor {
    private val gson: Gson = GsonUtil.gson


    /**
     * Walks the network interfaces and returns the first non-loopback IPv4 address in enumeration
     * order. It returns an empty string when there is none or when enumeration throws.
     */
    fun getLocalIpAddress(): String {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress;
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * Built on first use and then reused. For example, manufacturer M, model X, release 13 and SDK
     * 33 give "M, X, 13; 33". Locale.CHINA fixes how the %d number is formatted.
     */
    private val userAgentLazy: String by lazy {
        String.format(
            Locale.CHINA,
            "%s, %s, %s; %d",
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE,  // 安卓版本
            Build.VERSION.SDK_INT
        )
    }

    fun getUserAgent(): String {
        return userAgentLazy
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // A null body returns here, so even a bodiless POST is sent unmodified.
        val originalBody = originalRequest.body ?: return chain.proceed(originalRequest)

        if (originalRequest.method == "POST") {
            // Copies the body into a buffer to read it as UTF-8 text; the rebuilt body below
            // replaces it in the outgoing request.
            val oldBodyStr = Buffer().apply { originalBody.writeTo(this) }.readUtf8()

            // A body that is not a JSON object, such as form text, fails to parse and falls back
            // to an empty map, so the new body then holds only the added fields.
            val params: MutableMap<String, Any> = try {
                gson.fromJson(oldBodyStr, Map::class.java) as MutableMap<String, Any>
            } catch (e: Exception) {
                mutableMapOf()
            }

            // 安全获取各种字段
            val shumeiId = deviceId() ?: ""
            val oaid = DeviceInfo.getOaid() ?: ""
            val androidId = DeviceInfo.getAndroidId() ?: ""

            // 拼装参数，null 全部转为空字符串
            params.putAll(
                mapOf(
                    "appId" to AppKeys.appId,
                    "deviceId" to (deviceId() ?: ""),
                    "platform" to "android",
                    "version" to (AppVersion.getVersionName()),
                    "versionCode" to AppVersion.getVersionCode(),
                    "ua" to getUserAgent(),
                    "oaid" to oaid,
                    "androidId" to androidId,
                    "ip" to getLocalIpAddress(),
                    "channel" to (AppChannel.getChannel() ?: "developer"),
                    "netStatus" to "wifi",
                    "shumeiId" to shumeiId,
                    "deviceBrand" to Build.BRAND,
                    "deviceModel" to Build.MODEL,
                    "osVersion" to Build.VERSION.RELEASE,
                    "userCountry" to Locale.getDefault().country,
                    "userLanguage" to Locale.getDefault().language
                )
            )

            // putAll overwrote any same-named keys the caller sent, so the serialized JSON carries
            // the added values for those keys.
            val newJson = gson.toJson(params)
            // The content type is set to JSON whatever the original body declared.
            val newBody = newJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            val newRequest = originalRequest.newBuilder()
                .method(originalRequest.method, newBody)
                .build()
            return chain.proceed(newRequest)
        } else {
            return chain.proceed(originalRequest)
        }
    }

}
