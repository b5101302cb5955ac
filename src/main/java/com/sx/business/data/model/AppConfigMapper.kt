/*
 * Converts the config response into the domain AppBaseConfig, where several config fields are JSON
 * arrays stored as strings. Private helpers decode those strings and catch any exception. A list
 * of strings falls back to an empty list, while industry categories and relationship stage groups
 * fall back to null. Each stage-group string is decoded twice: once into the data type and
 * flattened into stages, and once directly into the domain RelationshipGroup.
 * RelationshipGroupResponse is mapped one to one, keeping the order of groups and relations.
 */
package com.sx.business.data.model

import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.data.model.app.AppBaseConfigResponse
import com.sx.business.data.model.app.IndustryCategoryData
import com.sx.business.data.model.app.RelationshipGroupData
import com.sx.business.data.model.app.RelationshipGroupResponse
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.model.config.IndustryCategory
import com.sx.multiplatform.domain.model.config.RelationsData
import com.sx.multiplatform.domain.model.config.RelationshipGroup
import com.sx.multiplatform.domain.model.config.RelationshipGroups
import com.sx.multiplatform.domain.model.config.RelationshipStage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Returns null both for null or blank input and when decoding throws, so callers cannot tell a
 * missing value from malformed JSON. Each entry keeps only industryName and subIndustries.
 */
private fun safeDecodeIndustryCategories(raw: String?): List<IndustryCategory>? {
    if (raw.isNullOrBlank()) return null
    return try {
        JsonUtil.json.decodeFromString(
            ListSerializer(IndustryCategoryData.serializer()),
            raw
        ).map {
            IndustryCategory(
                industryName = it.industryName,
                subIndustries = it.subIndustries
            )
        }
    } catch (e: Exception) {
        null
    }
}

// 辅助函数：安全解码关系阶段分组
private fun safeDecodeRelationshipGroups(raw: String?): List<RelationshipGroupData>? {
    if (raw.isNullOrBlank()) {
        return null
    } else {
        return try {
            JsonUtil.json.decodeFromString(
                ListSerializer(RelationshipGroupData.serializer()),
                raw
            )
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Unlike the other two helpers, this one returns an empty list rather than null, so the avatar
 * fields are never null.
 */
private fun safeDecodeStringList(raw: String?): List<String> {
    if (raw.isNullOrBlank()) {
        return emptyList()
    } else {
        return try {
            JsonUtil.json.decodeFromString(
                ListSerializer(String.serializer()),
                raw
            )
        } catch (e: Exception) {
            // Any decoding exception, for example a JSON object instead of an array, gives the
            // same empty list as a missing value.
            emptyList()
        }
    }
}

/**
 * An AppBaseConfig is built even when configs is null: the avatar lists are then empty and every
 * other field is null.
 */
fun AppBaseConfigResponse.toDomain(): AppBaseConfig? {
    // Stage flattening follows group order. Two groups with 2 and 3 stages give 5
    // RelationshipStage entries, with code mapped to id and desc to name. The group boundaries are
    // kept only in the separate ...StagesGroup fields.
    return AppBaseConfig(
        // RawString 转换为 List<String>
        maleDefaultAvatars = safeDecodeStringList(configs?.male_avatars),
        femaleDefaultAvatars = safeDecodeStringList(configs?.female_avatars),

        // 字段映射
        enableIOSKeyboardVideoUrl = configs?.ios_tutorial_enable_video,
        selectIOSKeyboardVideoUrl = configs?.ios_tutorial_startup_video,
        enableAndroidKeyboardVideoUrl = configs?.android_tutorial_enable_video,
        selectAndroidKeyboardVideoUrl = configs?.android_tutorial_startup_video,

        // 嵌套结构扁平化并安全解码
        maleRelationshipStages = safeDecodeRelationshipGroups(configs?.male_relationship_stage_groups)?.flatMap { group ->
            group.stages.map { stage ->
                RelationshipStage(
                    id = stage.code,
                    name = stage.desc
                )
            }
        },
        maleRelationshipStagesGroup = configs?.male_relationship_stage_groups?.let { raw ->
            val json = JsonUtil.json

            // Decodes straight into the domain RelationshipGroup rather than through
            // safeDecodeRelationshipGroups. The same JSON must therefore fit both types, and a
            // failure here gives null even if the flattened stages decoded.
            try {
                json.decodeFromString(
                    ListSerializer(RelationshipGroup.serializer()),
                    raw
                )
            } catch (e: Exception) {
                null
            }
        },
        femaleRelationshipStages = safeDecodeRelationshipGroups(configs?.female_relationship_stage_groups)?.flatMap { group ->
            group.stages.map { stage ->
                RelationshipStage(
                    id = stage.code,
                    name = stage.desc
                )
            }
        },
        femaleRelationshipStagesGroup = configs?.female_relationship_stage_groups?.let { raw ->
            val json = JsonUtil.json

            // As with the male groups, a null string is skipped; blank or invalid JSON
            // yields null.
            try {
                json.decodeFromString(
                    ListSerializer(RelationshipGroup.serializer()),
                    raw
                )
            } catch (e: Exception) {
                null
            }
        },
        analysisLimitSeconds = configs?.image_analysis_estimated_seconds,
        androidKeyboardResourceUrl = configs?.android_keyboard_resource_url,
        industryCategories = safeDecodeIndustryCategories(configs?.industry_categories),
        functionShareUrl = configs?.function_share_url
    )
}

/**
 * An empty groups list gives an empty result. A group with no relations gives a RelationshipGroups
 * with an empty relations list.
 */
fun RelationshipGroupResponse.toDomain(): List<RelationshipGroups> {
    return this.groups.map { groupResponse ->
        RelationshipGroups(
            category = groupResponse.category,
            groupName = groupResponse.groupName,
            relations = groupResponse.relations.map { relationResponse ->
                RelationsData(
                    id = relationResponse.id,
                    name = relationResponse.name,
                    relation = relationResponse.relation
                )
            }
        )
    }
}
