/*
 * Pairs an input schema id with a display name that defaults to empty.
 */
package com.valmetia.inputmethod.core

import androidx.annotation.Keep

@Keep
data class SchemaItem(
    /**
     * 输入方案ID
     */
    val id: String,

    /**
     * 输入方案名
     */
    val name: String = ""
)
