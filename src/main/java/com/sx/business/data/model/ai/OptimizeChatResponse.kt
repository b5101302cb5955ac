package com.sx.business.data.model.ai

/**
 * 智能对话：replyOptimiseData 返回数据
 *
 * @param optimizedContents 优化 全文本，adviceText: String
 * @param optimizationOptions 优化 关键字（当 adviceText == "" 然后弹出 optimizationOptions 弹窗）
 */
data class OptimizeChatResponse(
    val optimizedContents: List<String>,
    val optimizationOptions: List<String>?
)
