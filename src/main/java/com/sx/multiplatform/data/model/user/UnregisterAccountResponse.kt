/*
 * Carries one decoded message string, null when the input lacks it.
 */
package com.sx.multiplatform.data.model.user

import kotlinx.serialization.Serializable

@Serializable
class UnregisterAccountResponse {
    var message: String? = null
        private set
}
