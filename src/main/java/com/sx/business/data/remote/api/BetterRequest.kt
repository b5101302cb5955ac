/*
 * Request carrying content text plus optional directions, null when not given.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest

data class BetterRequest(
    val content: String,
    val directions: List<String>? = null
): AbstractTypeRequest()
