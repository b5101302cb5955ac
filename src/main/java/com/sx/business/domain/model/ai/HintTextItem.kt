/*
 * Holds a titled span given by a start and end index.
 */
package com.sx.business.domain.model.ai

data class HintTextItem(
    val title: String,
    val startIndex: Int,
    val endIndex: Int
)
