/*
 * Whole developer screen description: its groups, rendered in list order.
 */
package com.sx.android.developer.config

data class DeveloperViewConfig(
    val groups: List<DeveloperGroup>
)
