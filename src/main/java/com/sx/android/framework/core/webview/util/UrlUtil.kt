package com.sx.android.framework.core.webview.util

import android.net.Uri
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * URL 工具类
 * 提供 URL 处理、验证、拼接等功能
 */
object UrlUtil {

    /**
     * 构建完整 URL
     *
     * @param baseUrl 基础 URL
     * @param path 路径
     * @param params 参数（可选）
     * @return 完整的 URL
     */
    fun buildUrl(
        baseUrl: String,
        path: String? = null,
        params: Map<String, String>? = null
    ): String {
        var url = baseUrl

        // 添加路径
        if (!path.isNullOrEmpty()) {
            // With an empty base, "/x" loses its slash and becomes "x". With base "a.com" and path
            // "/x", the path's slash is dropped, giving "a.com/x".
            url = if (url.endsWith("/")) {
                "$url${path.removePrefix("/")}"
            } else {
                "$url/${path.removePrefix("/")}".removePrefix("/")
            }
        }

        // 添加参数
        if (!params.isNullOrEmpty()) {
            url = appendQueryParams(url, params)
        }

        return url
    }

    /**
     * 为 URL 添加查询参数
     *
     * @param baseUrl 基础 URL
     * @param params 参数
     * @return 完整的 URL
     */
    fun appendQueryParams(baseUrl: String, params: Map<String, String>): String {
        if (params.isEmpty()) return baseUrl

        val uri = Uri.parse(baseUrl)
        val builder = uri.buildUpon()

        // The builder encodes each parameter and appends it after any existing query. A key
        // already in the URL is added again, not replaced.
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }

        return builder.build().toString()
    }

    /**
     * 从 URL 中移除查询参数
     *
     * @param url URL
     * @param paramKey 要移除的参数键
     * @return 移除参数后的 URL
     */
    fun removeQueryParam(url: String, paramKey: String): String {
        // Opaque URIs such as "mailto:x" throw on query access, and the input is then returned
        // unchanged.
        return try {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon()

            val newParams = mutableMapOf<String, String>()
            // Only the first value of a repeated key survives. Kept keys stay in their original
            // order.
            uri.queryParameterNames.forEach { key ->
                if (key != paramKey) {
                    uri.getQueryParameter(key)?.let { value ->
                        newParams[key] = value
                    }
                }
            }

            builder.clearQuery()
            newParams.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }

            builder.build().toString()
        } catch (e: Exception) {
            url
        }
    }

    /**
     * 获取 URL 中的查询参数
     *
     * @param url URL
     * @return 参数 Map
     */
    fun getQueryParams(url: String): Map<String, String> {
        // A repeated key yields its first value. On failure the map may be empty or partial.
        val params = mutableMapOf<String, String>()

        try {
            val uri = Uri.parse(url)
            uri.queryParameterNames.forEach { key ->
                uri.getQueryParameter(key)?.let { value ->
                    params[key] = value
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return params
    }

    /**
     * 验证 URL 是否是有效的绝对 URL
     *
     * @param url URL
     * @return 是否有效
     */
    fun isAbsoluteUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false

        try {
            val uri = Uri.parse(url)
            // Both scheme and host must be present, so "mailto:x" returns false.
            return uri.scheme != null && uri.host != null
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 编码 URL 参数
     *
     * @param param 参数
     * @param encoding 编码格式
     * @return 编码后的参数
     */
    fun encode(param: String, encoding: String = "UTF-8"): String {
        return try {
            // This is form encoding, so a space becomes "+". An unknown encoding name returns the
            // input as is.
            URLEncoder.encode(param, encoding)
        } catch (e: Exception) {
            param
        }
    }

    /**
     * 解码 URL 参数
     *
     * @param param 参数
     * @param encoding 编码格式
     * @return 解码后的参数
     */
    fun decode(param: String, encoding: String = "UTF-8"): String {
        return try {
            // Malformed "%" sequences or an unknown encoding name return the input unchanged.
            URLDecoder.decode(param, encoding)
        } catch (e: Exception) {
            param
        }
    }

    /**
     * 判断是否是 HTTP/HTTPS URL
     *
     * @param url URL
     * @return 是否是 HTTP/HTTPS URL
     */
    fun isHttpUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // This checks the prefix only; the rest of the URL is not validated.
        return url.startsWith("http://", ignoreCase = true) ||
               url.startsWith("https://", ignoreCase = true)
    }

    /**
     * 判断是否是本地文件 URL
     *
     * @param url URL
     * @return 是否是本地文件 URL
     */
    fun isLocalFileUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return url.startsWith("file://", ignoreCase = true) ||
               url.startsWith("content://", ignoreCase = true) ||
               url.startsWith("asset://", ignoreCase = true)
    }

    /**
     * 获取 URL 的协议
     *
     * @param url URL
     * @return 协议（解析失败时为 null）
     */
    fun getScheme(url: String): String? {
        return try {
            Uri.parse(url).scheme
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取 URL 的主机名
     *
     * @param url URL
     * @return 主机名
     */
    fun getHost(url: String): String? {
        return try {
            Uri.parse(url).host
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 验证两个 URL 是否同一主机
     *
     * @param url1 第一个 URL
     * @param url2 第二个 URL
     * @return 是否同一主机
     */
    fun isSameHost(url1: String, url2: String): Boolean {
        val host1 = getHost(url1)
        val host2 = getHost(url2)
        // This is plain, case-sensitive string equality. Two URLs without a host both yield null
        // and so compare equal.
        return host1 == host2
    }
}
