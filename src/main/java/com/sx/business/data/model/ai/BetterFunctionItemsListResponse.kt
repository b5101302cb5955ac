/*
 * Holds a serializable, nullable function item list and default placeholder; neither property has
 * a default value.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class BetterFunctionItemsListResponse(
    var functionItems: List<BetterFunctionItems>?,
    var defaultPlaceholder: String?,
)
