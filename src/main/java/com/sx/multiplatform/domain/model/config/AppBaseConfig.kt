package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

/**
 * 应用基础配置模型
 */
@Serializable
data class AppBaseConfig(
    val maleDefaultAvatars: List<String>? = null,
    val femaleDefaultAvatars: List<String>? = null,
    val enableIOSKeyboardVideoUrl: String? = null,
    val selectIOSKeyboardVideoUrl: String? = null,
    val enableAndroidKeyboardVideoUrl: String? = null,
    val selectAndroidKeyboardVideoUrl: String? = null,
    val maleRelationshipStages: List<RelationshipStage>? = null,
    val maleRelationshipStagesGroup: List<RelationshipGroup>? = null,
    val femaleRelationshipStages: List<RelationshipStage>? = null,
    val femaleRelationshipStagesGroup: List<RelationshipGroup>? = null,
    val appleProductIds: String? = null,
    val auditVersionCode: String? = null,
    val analysisLimitSeconds: String? = null,
    val androidKeyboardResourceUrl: String? = null,
    val industryCategories: List<IndustryCategory>? = null,
    val functionShareUrl: String? = null,
)
