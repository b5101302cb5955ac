/*
 * Holds a serializable app-update payload whose fields are all nullable with null defaults, so any
 * key absent from the input decodes as null.
 */
package com.sx.multiplatform.domain.model.update

import kotlinx.serialization.Serializable

@Serializable
class AppUpdateInfo(
    val title: String? = null,
    val subTitle: String? = null,
    val updateContent: String? = null,
    val downloadUrl: String? = null,
    val isForced: Boolean? = null,
    val updateType: String? = null,
    val isNeedUpdate: Boolean? = null,
) {
    /**
     * Compares case-insensitively, so "Market" or "MARKET" yields true; a null updateType yields
     * false.
     */
    val isJumpToMarket: Boolean
        get() = updateType?.lowercase() == "market"
}
