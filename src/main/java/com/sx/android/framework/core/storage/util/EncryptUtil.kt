/*
 * Holds one AES key in the object-wide secretKey field and uses it to encrypt and decrypt byte
 * arrays and UTF-8 strings. A key must first be installed through setKeyFromPassword or
 * setKeyFromBase64; until then encrypt and decrypt throw EncryptionException. encrypt returns
 * Base64 text bytes rather than raw ciphertext, and decrypt expects that Base64 form, so each is
 * meant to be paired with the other. getKeyBase64 and setKeyFromBase64 let the current key be
 * exported and installed again.
 */
package com.sx.android.framework.core.storage.util

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * 加密工具类
 * 使用AES-256加密算法
 */
object EncryptUtil {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val KEY_LENGTH = 256
    
    /**
     * 加密异常类
     */
    class EncryptionException(message: String, cause: Throwable? = null) : Exception(message, cause)
    
    /**
     * 密钥
     */
    private var secretKey: SecretKey? = null
    
    /**
     * 生成AES密钥
     */
    fun generateKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(ALGORITHM)
        keyGenerator.init(KEY_LENGTH, SecureRandom())
        // Returns a fresh random key but does not assign secretKey; to use it, the caller must
        // install it, for example by Base64-encoding its bytes and passing them to
        // setKeyFromBase64.
        return keyGenerator.generateKey()
    }
    
    /**
     * 使用指定字符串设置密钥
     */
    fun setKeyFromPassword(password: String? = null) {
        // 此处使用简单的密钥生成，实际项目中应使用更安全的KDF
        // 确保密钥长度为16字节（128位）或24字节（192位）或32字节（256位）
 
        requireNotNull(password) { "Key cannot be null" }
        val keyBytes = password.toByteArray(Charsets.UTF_8)
        val keyBytes256 = ByteArray(32) // AES-256 使用32字节密钥
        // Copies at most 32 UTF-8 bytes into a zeroed 32-byte array: a 40-byte password keeps its
        // first 32 bytes, and a 10-byte one fills the first 10 while the rest stay zero.
        System.arraycopy(keyBytes, 0, keyBytes256, 0, Math.min(keyBytes.size, keyBytes256.size))
        secretKey = SecretKeySpec(keyBytes256, ALGORITHM)
    }
    
    /**
     * 加密数据
     */
    fun encrypt(data: ByteArray): ByteArray {
        val key = secretKey ?: throw EncryptionException("Secret key not initialized")
        
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // The ciphertext is then Base64-encoded with DEFAULT flags, which insert line breaks,
            // and decrypt decodes it with the same flag.
            val encryptedData = cipher.doFinal(data)
            // 使用Base64编码返回，方便存储
            Base64.encode(encryptedData, Base64.DEFAULT)
        } catch (e: Exception) {
            throw EncryptionException("Failed to encrypt data: ${e.message}", e)
        }
    }
    
    /**
     * 解密数据
     */
    fun decrypt(encryptedData: ByteArray): ByteArray {
        val key = secretKey ?: throw EncryptionException("Secret key not initialized")
        
        return try {
            // Base64 decoding errors and cipher errors are both rethrown below as
            // EncryptionException.
            val decodedData = Base64.decode(encryptedData, Base64.DEFAULT)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key)
            cipher.doFinal(decodedData)
        } catch (e: Exception) {
            throw EncryptionException("Failed to decrypt data: ${e.message}", e)
        }
    }
    
    /**
     * 加密字符串
     */
    fun encryptText(text: String): ByteArray {
        val bytes = text.toByteArray(Charsets.UTF_8)
        return encrypt(bytes)
    }
    
    /**
     * 解密为字符串
     */
    fun decryptToString(encryptedData: ByteArray): String {
        val bytes = decrypt(encryptedData)
        return String(bytes, Charsets.UTF_8)
    }
    
    /**
     * 获取密钥Base64表示
     */
    fun getKeyBase64(): String? {
            // Returns null when no key has been installed.
            return secretKey?.encoded?.let {
                Base64.encodeToString(it, Base64.DEFAULT)
            }
    }
    
    /**
     * 从Base64恢复密钥
     */
    fun setKeyFromBase64(keyBase64: String) {
        try {
            val keyData = Base64.decode(keyBase64, Base64.DEFAULT)
            // The decoded length is not checked here; a length that AES rejects fails later, at
            // cipher.init inside encrypt or decrypt.
            secretKey = SecretKeySpec(keyData, ALGORITHM)
        } catch (e: Exception) {
            throw EncryptionException("Failed to restore key from Base64: ${e.message}", e)
        }
    }
}
