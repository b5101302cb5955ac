/*
 * Turns a ConfigResponse, whose configs fields hold JSON text, into the domain AppBaseConfig. Each
 * embedded JSON string is decoded with JsonUtil.json and a list serializer. Blank text or any
 * decode exception becomes null, or an empty list for avatars, so one malformed field leaves the
 * others intact. Each relationship stage string is decoded twice: once flattened into one stage
 * list and once kept as groups. Plain string and number fields are copied across unchanged.
 */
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
 * Keeps only each profession's name as a sub-industry: a category named "Tech" with professions
 * "Dev" and "QA" becomes IndustryCategory("Tech", ["Dev", "QA"]).
 */
private fun safeDecodeIndustryCategories(text: String): List<IndustryCategory>? {
    // Blank text returns null before decoding, the same result a parse failure gives.
    if (text.isBlank()) return null
    return try {
        JsonUtil.json.decodeFromString(
            ListSerializer(IndustryCategoryData.serializer()), text
        ).map { cat ->
            IndustryCategory(
                industryName = cat.categoryName,
                subIndustries = cat.professions.map { it.name }
            )
        }
    } catch (_: Exception) {
        null
    }
}

private fun safeDecodeRelationshipGroups(text: String): List<RelationshipGroupData>? {
    if (text.isBlank()) return null
    return try {
        JsonUtil.json.decodeFromString(
            ListSerializer(RelationshipGroupData.serializer()), text
        )
    } catch (_: Exception) {
        null
    }
}

/**
 * Unlike the helpers above, this returns an empty list for null, blank or malformed text, so the
 * avatar lists are never null.
 */
private fun safeDecodeStringList(text: String?): List<String> {
    if (text.isNullOrBlank()) return emptyList()
    return try {
        JsonUtil.json.decodeFromString(ListSerializer(String.serializer()), text)
    } catch (_: Exception) {
        emptyList()
    }
}

/**
 * Always builds an AppBaseConfig. If configs is null, every nullable field is null and both avatar
 * lists are empty.
 */
fun ConfigResponse.toDomain(): AppBaseConfig? {
    JsonUtil.json
    return AppBaseConfig(
        maleDefaultAvatars = safeDecodeStringList(configs?.male_avatars),
        femaleDefaultAvatars = safeDecodeStringList(configs?.female_avatars),
        enableIOSKeyboardVideoUrl = configs?.ios_tutorial_enable_video,
        selectIOSKeyboardVideoUrl = configs?.ios_tutorial_startup_video,
        enableAndroidKeyboardVideoUrl = configs?.android_tutorial_enable_video,
        selectAndroidKeyboardVideoUrl =  configs?.android_tutorial_startup_video,
        maleRelationshipStages = configs?.male_relationship_stage_groups
            ?.let { safeDecodeRelationshipGroups(it) }
            ?.flatMap { g -> g.stages.map { s -> RelationshipStage(s.code, s.desc) } },
        maleRelationshipStagesGroup = configs?.male_relationship_stage_groups?.let {
            // This decodes the same string as the flattened list above, but straight into
            // RelationshipGroup. The serializers differ, so one result can be null while the other
            // is not.
            val json = JsonUtil.json
            try {
                json.decodeFromString(
                    ListSerializer(RelationshipGroup.serializer()),
                    it
                )
            } catch (_: Exception) {
                null
            }
        },
        femaleRelationshipStages = configs?.female_relationship_stage_groups
            ?.let { safeDecodeRelationshipGroups(it) }
            ?.flatMap { g -> g.stages.map { s -> RelationshipStage(s.code, s.desc) } },
        femaleRelationshipStagesGroup = configs?.female_relationship_stage_groups?.let {
            // Mirrors the male group decode, with the same independent failure.
            val json = JsonUtil.json
            try {
                json.decodeFromString(
                    ListSerializer(RelationshipGroup.serializer()),
                    it
                )
            } catch (_: Exception) {
                null
            }
        },
        analysisLimitSeconds = configs?.image_analysis_estimated_seconds,
        androidKeyboardResourceUrl = configs?.android_keyboard_resource_url,
        industryCategories = configs?.industry_categories_v2?.let { safeDecodeIndustryCategories(it) },
        functionShareUrl = configs?.function_share_url
    )
}
