/*
 * Pairs a record id with content strings; both required, not serializable.
 */
package com.sx.business.data.model.ai

data class LoveTalkResponse(
    val recordId: String,
    val contents: List<String>
)
