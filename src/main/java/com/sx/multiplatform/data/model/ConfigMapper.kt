package com.sx.multiplatform.data.model

import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.data.model.config.ConfigResponse
import com.sx.multiplatform.data.model.config.IndustryCategoryData
import com.sx.multiplatform.data.model.config.RelationshipGroupData
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.model.config.IndustryCategory
import com.sx.multiplatform.domain.model.config.RelationshipGroup
import com.sx.multiplatform.domain.model.config.RelationshipStage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Returns null, not an empty list, when the text is blank or fails to decode. Each profession is
 * reduced to its name only.
 */
private fun safeDecodeIndustryCategories(text: String): List<IndustryCategory>? {
    if (text.isBlank()) return null
    return try {
        JsonUtil.getJson().decodeFromString(
            ListSerializer(IndustryCategoryData.serializer()), text
        ).map { cat ->
            IndustryCategory(
                categoryName = cat.categoryName,
                professions = cat.professions.map { it.name }
            )
        }
    } catch (_: Exception) {
        null
    }
}

private fun safeDecodeRelationshipGroups(text: String): List<RelationshipGroupData>? {
    if (text.isBlank()) return null
    return try {
        JsonUtil.getJson().decodeFromString(
            ListSerializer(RelationshipGroupData.serializer()), text
        )
    } catch (_: Exception) {
        null
    }
}

/**
 * Null, blank or malformed input all give an empty list, so the avatar fields are never null.
 */
private fun safeDecodeStringList(text: String?): List<String> {
    if (text.isNullOrBlank()) return emptyList()
    return try {
        JsonUtil.getJson().decodeFromString(ListSerializer(String.serializer()), text)
    } catch (_: Exception) {
        emptyList()
    }
}

/**
 * When configs is null, every optional field is null and both avatar lists are empty.
 */
fun ConfigResponse.toDomain(): AppBaseConfig? {
    JsonUtil.getJson()
    // The V2 stage fields flatten all groups into one list, keeping group order and then stage
    // order. Blank or undecodable text gives null.
    return AppBaseConfig(
        maleAvatars = safeDecodeStringList(configs?.male_avatars),
        femaleAvatars = safeDecodeStringList(configs?.female_avatars),
        iosTutorialEnableVideo = configs?.ios_tutorial_enable_video,
        iosTutorialStartupVideo = configs?.ios_tutorial_startup_video,
        androidTutorialEnableVideo = configs?.android_tutorial_enable_video,
        androidTutorialStartupVideo =  configs?.android_tutorial_startup_video,
        maleRelationshipStageGroupsV2 = configs?.male_relationship_stage_groups
            ?.let { safeDecodeRelationshipGroups(it) }
            ?.flatMap { g -> g.stages.map { s -> RelationshipStage(s.code, s.desc) } },
        maleRelationshipStageGroups = configs?.male_relationship_stage_groups?.let {
            val json = JsonUtil.getJson()
            json.decodeFromString(
                ListSerializer(RelationshipGroup.serializer()),
                it
            )
        },
        femaleRelationshipStageGroupsV2 = configs?.female_relationship_stage_groups
            ?.let { safeDecodeRelationshipGroups(it) }
            ?.flatMap { g -> g.stages.map { s -> RelationshipStage(s.code, s.desc) } },
        femaleRelationshipStageGroups = configs?.female_relationship_stage_groups?.let {
            val json = JsonUtil.getJson()
            json.decodeFromString(
                ListSerializer(RelationshipGroup.serializer()),
                it
            )
        },
        femaleRelationshipStages = null,
        imageAnalysisEstimatedSeconds = configs?.image_analysis_estimated_seconds,
        androidKeyboardResourceUrl = configs?.android_keyboard_resource_url,
        industryCategoriesV2 = configs?.industry_categories_v2?.let { safeDecodeIndustryCategories(it) },
        functionShareUrl = configs?.function_share_url
    )
}
