package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * V3 协议分类配置
 */
@Serializable
data class CategoryConfigV3(
    val navigationConfig: NavigationConfig? =null,
    val shortVideoDownloadConfig: ShortVideoDownloadConfig? = null,
    val momentsImageConfig: MomentsImageConfig? = null,
    val aiQaConfig: AiQaConfig? = null,
    val calorieConfig: CalorieConfig? = null,
    val legalConfig: LegalConfig? = null
)
