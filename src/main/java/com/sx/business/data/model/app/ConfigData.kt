package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

/**
 * 配置数据实体
 */
@Serializable
data class ConfigData(
    val ios_tutorial_enable_video: String? = null,
    val female_relationship_stage_groups: String? = null,
    val android_keyboard_resource_url: String? = null,
    val industry_categories: String? = null,
    val male_avatars: String? = null,
    val male_relationship_stage_groups: String? = null,
    val image_analysis_estimated_seconds: String? = null,
    val android_tutorial_enable_video: String? = null,
    val female_avatars: String? = null,
    val android_tutorial_startup_video: String? = null,
    val ios_tutorial_startup_video: String? = null,
    val function_share_url: String? = null,
    val industry_categories_v2: String? = null
)
