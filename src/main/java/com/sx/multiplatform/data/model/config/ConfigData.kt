/*
 * Holds app configuration values as nullable strings for kotlinx.serialization, with property
 * names that match the serialized keys directly because no @SerialName is used. Counts, flags and
 * lists such as estimated seconds or avatar lists stay as raw text, so callers must parse them.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks any key still decodes and callers must
 * handle absent values.
 */
@Serializable
data class ConfigData(
    val ios_tutorial_enable_video: String? = null,              // iOS是否启用教程视频
    val female_relationship_stage_groups: String? = null,   // 女性关系阶段组
    val android_keyboard_resource_url: String? = null,
    val industry_categories: String? = null,                    // 行业分类列表
    val male_avatars: String? = null,                      // 男性头像列表
    val male_relationship_stage_groups: String? = null,     // 男性关系阶段组
    val image_analysis_estimated_seconds: String? = null,       // 图片分析预估时间（秒）
    val android_tutorial_enable_video: String? = null,          // Android是否启用教程视频
    val female_avatars: String? = null,                    // 女性头像列表
    val android_tutorial_startup_video: String? = null,         // Android启动教程视频
    val ios_tutorial_startup_video: String? = null,             // iOS启动教程视频
    val function_share_url: String? = null,
    val industry_categories_v2: String? = null                  // 新版行业分类列表
)
