// Stand-in for KotlinCrypto HmacSHA256 (org.kotlincrypto.macs:hmac-sha2), which this registry does
// not serve. Backed by the JDK's javax.crypto.Mac.
package org.kotlincrypto.macs.hmac.sha2

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class HmacSHA256(key: ByteArray) {
    private val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }

    fun update(input: ByteArray) {
        mac.update(input)
    }

    fun doFinal(): ByteArray = mac.doFinal()
}
