/*
 * Holds one titled section of developer-screen rows, in display order.
 */
package com.sx.android.developer.config

data class DeveloperGroup(
    val title: String,
    val items: List<DeveloperItem>
)
