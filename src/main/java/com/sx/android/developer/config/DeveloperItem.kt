/*
 * Describes one row: INFO rows use value, while ACTION rows use onClick and showArrow.
 */
package com.sx.android.developer.config

data class DeveloperItem(
    val type: DeveloperItemType,
    val label: String,
    val value: DeveloperItemValue? = null,
    val onClick: (() -> Unit)? = null,
    val showArrow: Boolean = true
)
