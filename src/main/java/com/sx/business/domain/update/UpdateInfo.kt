/*
 * Update details in which every field is optional and null when absent.
 */
package com.sx.business.domain.update

import java.util.Locale

class UpdateInfo(
    val title: String? = null,
    val subTitle: String? = null,
    val updateContent: String? = null,
    val downloadUrl: String? = null,
    val isForced: Boolean? = null,
    val updateType: String? = null,
    val isNeedUpdate: Boolean? = null
) {
    /**
     * Lowercases with Locale.ROOT so the match does not depend on the device language; true only
     * for "market" in any case, and false when updateType is null.
     */
    val isMarketUpdate: Boolean
        get() = updateType?.lowercase(Locale.ROOT) == "market"
}
