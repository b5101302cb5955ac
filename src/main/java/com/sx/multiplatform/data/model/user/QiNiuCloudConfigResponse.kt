/*
 * Decoded upload settings; any field missing from the input stays null.
 */
package com.sx.multiplatform.data.model.user

import kotlinx.serialization.Serializable

@Serializable
class QiNiuCloudConfigResponse {
    /**
     * Private setters leave every field read-only outside this class.
     */
    var uploadToken: String? = null
        private set
    var fileKey: String? = null
        private set
    var accessUrl: String? = null
        private set
}
