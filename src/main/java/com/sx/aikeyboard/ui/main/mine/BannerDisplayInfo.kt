/*
 * Holds a banner image URL and action type, both optional and null by default.
 */
package com.sx.aikeyboard.ui.main.mine

data class BannerDisplayInfo(
    val bannerImageUrl: String? = null,
    val actionType: String? = null
)
