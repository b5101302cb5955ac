/*
 * Request body carrying a single checkPoint string for a popup check.
 */
package com.sx.business.data.remote.api.payment

data class PopupCheckRequest(
    val checkPoint: String
)
