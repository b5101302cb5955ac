/*
 * Holds an AI reply's candidate responses, each wrapped with a selection flag, plus optional
 * context about the optimized text, and reports which candidate is selected.
 */
package com.sx.business.domain.model.ai

import com.sx.framework.kotlin.multiplatform.core.model.wrappers.IndexSelectionWrapper

/**
 * <pre>
 *  desc:   AI消息回复类
 * </pre>
 */
data class ReplyDetail(
    val direction: String,
    var responses: List<IndexSelectionWrapper<String>>,
    val originalText: String? = null, // 优化的原文
    val messageId: String? = null,
    var optimizationOptions: List<String>? = null, // 优化的字段
    val mode: String? = null, // 模式
    val functionItem: String? = null, // 功能项
) {
    fun hasSelected(): Boolean {
        return responses.any { it.isSelected }
    }

    fun getSelectedIndex(): Int {
        // Returns -1 when no response is selected.
        return responses.indexOfFirst { it.isSelected }
    }

    fun getSelectedText(): String {
        // Takes the last selected entry, so with several flagged it can differ from
        // getSelectedIndex; empty string when none.
        return responses.lastOrNull { it.isSelected }?.data ?: ""
    }

    fun responseToList(): List<String> {
        return responses.map { it.data }
    }
}
