/*
 * Serializable Android update details with every field nullable, plus a check that picks
 * market-style updates by update type.
 */
package com.sx.business.domain.model.update

import java.io.Serializable

/**
 * @desc : Android 端更新信息类
 */
class AndroidAppUpdateInfo(
    val title :String? = null,
    val subTitle :String? = null,
    val updateContent: String? = null,
    val downloadUrl: String? = null,
    val isForced: Boolean? = null,
    val updateType: String? = null,
    val isNeedUpdate :Boolean? = null
): Serializable {
    fun isJumpToMarket(): Boolean {
        // Matching ignores case, so "MARKET" gives true; a null updateType gives false.
        return updateType?.lowercase()?.equals("market") == true
    }
}
