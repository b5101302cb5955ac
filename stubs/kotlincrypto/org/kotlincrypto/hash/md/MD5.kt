// Stand-in for KotlinCrypto MD5 (org.kotlincrypto.hash:md), which this registry does not serve.
// Backed by the JDK's MessageDigest.
package org.kotlincrypto.hash.md

import java.security.MessageDigest

class MD5 {
    private val digest = MessageDigest.getInstance("MD5")

    fun update(input: ByteArray) {
        digest.update(input)
    }

    fun digest(): ByteArray = digest.digest()
}
