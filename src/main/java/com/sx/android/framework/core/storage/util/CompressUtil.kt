/*
 * Wraps the java.util.zip GZIP streams to compress and decompress whole byte arrays in memory,
 * with UTF-8 string helpers built on top. A failure in either direction is rethrown as
 * CompressionException carrying the original cause, so callers catch one type.
 */
package com.sx.android.framework.core.storage.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * 压缩工具类
 * 使用GZIP压缩算法
 */
object CompressUtil {
    
    /**
     * 压缩异常类
     */
    class CompressionException(message: String, cause: Throwable? = null) : Exception(message, cause)
    
    /**
     * 使用GZIP压缩数据
     */
    fun compress(data: ByteArray): ByteArray {
        return try {
            val outputStream = ByteArrayOutputStream()
            // use closes the GZIP stream before toByteArray, which flushes the remaining deflate
            // output and writes the GZIP trailer; reading the bytes earlier would give truncated
            // data.
            GZIPOutputStream(outputStream).use { gzipStream ->
                gzipStream.write(data)
            }
            outputStream.toByteArray()
        } catch (e: Exception) {
            throw CompressionException("Failed to compress data: ${e.message}", e)
        }
    }
    
    /**
     * 解压GZIP数据
     */
    fun decompress(data: ByteArray): ByteArray {
        return try {
            val outputStream = ByteArrayOutputStream()
            // Input that is empty, truncated or lacks a GZIP header throws an IOException here,
            // which is rethrown as CompressionException.
            GZIPInputStream(ByteArrayInputStream(data)).use { gzipStream ->
                outputStream.write(gzipStream.readBytes())
            }
            outputStream.toByteArray()
        } catch (e: Exception) {
            throw CompressionException("Failed to decompress data: ${e.message}", e)
        }
    }
    
    /**
     * 压缩字符串
     */
    fun compressString(text: String): ByteArray {
        val bytes = text.toByteArray(Charsets.UTF_8)
        return compress(bytes)
    }
    
    /**
     * 解压为字符串
     */
    fun decompressToString(data: ByteArray): String {
        val bytes = decompress(data)
        // Decodes as UTF-8 to mirror compressString, so the two round-trip any String.
        return String(bytes, Charsets.UTF_8)
    }
}
