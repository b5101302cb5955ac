/*
 * Holds a required secret key and a token supplier that returns null by default.
 */
package com.sx.multiplatform.data.remote.plugins

class SignatureConfig {
    lateinit var secretKey: String
    var tokenProvider: () -> String? = NullTokenProvider
    internal object NullTokenProvider : () -> String? {
        override fun invoke(): String? = null
    }
}
