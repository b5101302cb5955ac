/*
 * Hashes strings or byte arrays with a named MessageDigest algorithm into uppercase hex, and
 * splits strings on a literal delimiter. The hashString and hashBytes extensions return "" when
 * the algorithm is unknown or hashing throws, while digestString and digestBytes let the exception
 * propagate.
 */
package util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object HashUtils {
    fun digestBytes(algorithm: String, data: ByteArray): String {
        val digest = MessageDigest.getInstance(algorithm)
        digest.update(data)
        val bytes = digest.digest()
        return bytes.toHexString()
    }

    fun ByteArray.toHexString(): String {
        val sb = StringBuilder()
        for (byteValue in this) {
            // %02X formats a Byte as its unsigned value with zero padding, so -1 becomes "FF" and
            // 10 becomes "0A".
            val part = String.format("%02X", byteValue)
            sb.append(part)
        }
        return sb.toString()
    }

    fun String.hashString(algorithm: String): String = SafeRunner.runOrDefault({ digestString(algorithm, this) }, "")
    fun ByteArray.hashBytes(algorithm: String): String = SafeRunner.runOrDefault({ digestBytes(algorithm, this) }, "")

    fun digestString(algorithm: String, input: String): String {
        val digest = MessageDigest.getInstance(algorithm)
        // Encoding as UTF-8 makes the digest independent of the platform's default charset.
        val inputBytes = input.toByteArray(StandardCharsets.UTF_8)
        digest.update(inputBytes)
        val bytes = digest.digest()
        return bytes.toHexString()
    }

    /**
     * Unlike String.split, this drops every empty piece. For example, "a,,b," split on "," gives
     * [a, b]. An empty delimiter returns the whole string as one item, and a string equal to the
     * delimiter gives an empty list.
     */
    fun String.splitString(delimiter: String): List<String> {
        val result = mutableListOf<String>()
        if (this.isEmpty()) {
            return result
        }
        if (delimiter.isEmpty()) {
            result.add(this)
            return result
        }
        if (this == delimiter) {
            return result
        }
        var rest = this
        while (true) {
            val index = rest.indexOf(delimiter)
            if (index == -1) {
                if (rest.isNotEmpty()) {
                    result.add(rest)
                }
                return result
            }
            if (index != 0) {
                val part = rest.substring(0, index)
                result.add(part)
            }
            rest = rest.substring(index + delimiter.length)
        }
    }
}
