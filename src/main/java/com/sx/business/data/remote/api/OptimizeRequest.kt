/*
 * Bundles a message id, its content strings and two direction strings (the second optional,
 * defaulting to null) into one request.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest

data class OptimizeRequest(
    val messageId: String,
    val contents: List<String>,
    val optimizationDirection: String,
    val direction: String? = null
):  AbstractTypeRequest()
