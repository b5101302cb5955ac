/*
 * Request whose directions list defaults to null, so callers can leave it out.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest

data class ReplyRequest (
    val directions: List<String>? = null
) : AbstractTypeRequest()
