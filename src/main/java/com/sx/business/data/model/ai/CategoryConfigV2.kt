package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * AI 分类配置 V2 模型
 */
@Serializable
data class CategoryConfigV2(
    val navigationConfig: NavigationConfig? = null,
    val shortVideoDownloadConfig: ShortVideoDownloadConfig? = null,
    val momentsImageConfig: MomentsImageConfig? = null,
    val aiQaConfig: AiQaConfig? = null,
    val calorieConfig: CalorieConfig? = null,
    val legalConfig: LegalConfig? = null
)
