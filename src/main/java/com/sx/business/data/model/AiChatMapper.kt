/*
 * Converts the AI chat feature's network response objects into domain models, replacing most
 * missing values with an empty string, false, zero or an empty list. Category lists arrive in
 * three response shapes: the first maps every group as given, V2 keeps only items whose type
 * string it recognises and drops groups left empty, and V3 first dispatches on a layout type, and
 * its sticky layout also adds a synthetic "编辑常用" entry and named subgroups. The two function-item
 * lists become flat Category lists tagged with a fixed operation type. Every function is a
 * standalone extension with no shared state, so they can be called in any order, and each name's
 * count comes from ChineseCounter.countChineseAndLetters.
 */
package com.sx.business.data.model

import com.sx.business.data.model.ai.BetterFunctionItemsListResponse
import com.sx.business.data.model.ai.CategoryListResponse
import com.sx.business.data.model.ai.CategoryListV2Response
import com.sx.business.data.model.ai.CategoryListV3Response
import com.sx.business.data.model.ai.OptimizeChatResponse
import com.sx.business.data.model.ai.QiNiuCloudConfigResponse
import com.sx.business.data.model.ai.ReplyFunctionItemsListResponse
import com.sx.business.data.model.ai.ReplyTypeItemResponse
import com.sx.business.data.model.ai.ReplyTypeResponse
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.model.ai.OptimizeChatInfo
import com.sx.business.domain.model.ai.QiNiuCloudConfig
import com.sx.business.domain.model.ai.ReplyType
import com.sx.framework.kotlin.multiplatform.core.utils.ChineseCounter

/**
 * AI聊天相关实体类转换为领域模型
 */
fun ReplyTypeItemResponse.toDomain(messageId : String,index : Int): ReplyType {
    // messageId and index come from the caller rather than the item, so several items of one
    // message can share an id and keep their position; a missing star count becomes level 0.
    return ReplyType(
        title = direction ?: "",
        subtitle = directionDesc ?: "",
        level = directionStarCnt ?: 0,
        messageId = messageId,
        index = index
    )
}

fun ReplyTypeResponse.toDomain(): ImageReplyType? {
    // All three analysis values are read through the nullable screenshotAnalysis, so a response
    // without it yields empty analysis and directions.
    val analysis = screenshotAnalysis?.analysis ?: ""
    val direction = screenshotAnalysis?.directions ?: emptyList()
    val messageId = messageId ?: ""
    // A missing group-chat flag is treated as false, which makes the chat target visible.
    val isApp = screenshotAnalysis?.isGroupChat?:false
    // chatTargetVisible is the inverse of the group-chat flag: true for a group chat gives false,
    // and false or missing gives true.
    return ImageReplyType(analysis = analysis, directions = direction, messageId = messageId, chatTargetVisible = !isApp)
}

fun CategoryListResponse.toDomain(): List<CategoryGroup> {
    // Each group's categoryType is copied into every child Category, so an item still knows its
    // group after the list is flattened. A group whose items are null is kept with an empty
    // category list rather than dropped, unlike the V2 and V3 mappings.
    return categoryList?.map { categoryList ->
        CategoryGroup(
            categoryType = categoryList.categoryType ?: "",
            categoryName = categoryList.categoryName ?: "",
            categories = categoryList.items?.map { categoryItem ->
                Category(
                    categoryType = categoryList.categoryType ?: "",
                    type = categoryItem.itemType ?: "",
                    name = categoryItem.itemName ?: "",
                    nameChineseCnt =ChineseCounter.countChineseAndLetters(categoryItem.itemName),
                    description = categoryItem.usageDescription ?: "",
                    operationType = categoryItem.operationType ?: "",
                    needChatTarget = categoryItem.needChatTarget ?: false,
                    defaultPlaceholder = categoryItem.defaultPlaceholder ?: ""
                )
            } ?: emptyList()
        )
    } ?: emptyList()
}

/**
 * 七牛云配置实体类转换为领域模型
 */
fun QiNiuCloudConfigResponse.toDomain(): QiNiuCloudConfig {
    // Missing token, key or URL become empty strings, so callers check for emptiness rather than
    // null.
    return QiNiuCloudConfig(
        uploadToken = uploadToken ?: "",
        fileKey = fileKey ?: "",
        accessUrl = accessUrl ?: ""
    )
}

fun ReplyFunctionItemsListResponse.toDomain(): List<Category> {
    // Items from this list have no group, so categoryType is empty and defaultPlaceholder is
    // always empty; operationType is fixed to "help_reply", and the item's needTargetProfile
    // becomes needChatTarget.
    return functionItems?.map {
        Category(
            categoryType = "",
            type = it.code ?: "",
            name = it.name ?: "",
            nameChineseCnt = ChineseCounter.countChineseAndLetters(it.name),
            description = it.description ?: "",
            operationType = "help_reply",
            needChatTarget = it.needTargetProfile ?: false,
            defaultPlaceholder = ""
        )
    } ?: emptyList()
}

fun BetterFunctionItemsListResponse.toDomain(): List<Category> {
    // Same mapping as the reply function list, except that operationType is fixed to "help_better"
    // and the item's own default placeholder is kept.
    return functionItems?.map {
        Category(
            categoryType = "",
            type = it.code ?: "",
            name = it.name ?: "",
            nameChineseCnt = ChineseCounter.countChineseAndLetters(it.name),
            description = it.description ?: "",
            operationType = "help_better",
            needChatTarget = it.needTargetProfile ?: false,
            defaultPlaceholder = it.defaultPlaceholder ?: ""
        )
    } ?: emptyList()
}

fun CategoryListV2Response.toDomain(): List<CategoryGroup> {
    // mapNotNull lets a group return null, which removes it from the result; an item with a null
    // type is skipped through the labelled return on the next line.
    return categoryList?.mapNotNull { categoryList ->
        val items = categoryList.items?.mapNotNull { item ->
            val itemType = item.type ?: return@mapNotNull null
            // Branches are tried in order against the raw type string. A "navigation" item whose
            // config or navigationConfig is null matches none of them, falls to else and is
            // dropped, as is any unrecognised type.
            when  {
                itemType == "navigation" && item.config?.navigationConfig != null -> {
                    // The non-null check in the branch condition lets navigationConfig be used
                    // here without a safe call.
                    val navConfig = item.config.navigationConfig
                    // Navigation items take their type, description, operation type, chat-target
                    // flag and placeholder from the nested config, and their categoryType from the
                    // enclosing group.
                    Category(
                        categoryType = categoryList.categoryType ?: "",
                        type = navConfig.itemType ?: "",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = navConfig.usageDescription ?: "",
                        operationType = navConfig.operationType ?: "",
                        needChatTarget = navConfig.needChatTarget ?: false,
                        defaultPlaceholder = navConfig.defaultPlaceholder ?: ""
                    )
                }
                // The built-in feature branches differ from navigation in three ways: categoryType
                // is the item's own raw type (here "ai_qa") instead of the group's, the domain
                // type is a fixed hyphenated string ("ai-qa"), and the config is optional, so a
                // missing config still yields a Category with empty description and placeholder.
                // All of them use operationType "help_express" and needChatTarget false.
                itemType == "ai_qa" -> {
                    val aiQaConfig = item.config?.aiQaConfig
                    Category(
                        categoryType = itemType,
                        type = "ai-qa",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = aiQaConfig?.description?:"",
                        operationType = "help_express",
                        needChatTarget = false,
                        defaultPlaceholder = aiQaConfig?.defaultPlaceholder?:""
                    )
                }
                // Example: type "short_video_download" becomes categoryType "short_video_download"
                // with type "short-video".
                itemType == "short_video_download" -> {
                    val shortVideoConfig = item.config?.shortVideoDownloadConfig
                    Category(
                        categoryType = itemType,
                        type = "short-video",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = shortVideoConfig?.description?:"",
                        operationType = "help_express",
                        needChatTarget = false,
                        defaultPlaceholder = shortVideoConfig?.defaultPlaceholder?:"",
                    )
                }
                // Type "moments_image" becomes type "moments-image", with its text taken from
                // momentsImageConfig.
                itemType == "moments_image" -> {
                    val momentsImageConfig = item.config?.momentsImageConfig
                    Category(
                        categoryType = itemType,
                        type = "moments-image",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = momentsImageConfig?.description?:"",
                        operationType = "help_express",
                        needChatTarget = false,
                        defaultPlaceholder = momentsImageConfig?.defaultPlaceholder?:"",
                    )
                }
                // Type "calorie_assistant" becomes type "calorie-analyze", so the domain type
                // differs from the raw name in more than its separators.
                itemType == "calorie_assistant" -> {
                    val calorieConfig = item.config?.calorieConfig
                    Category(
                        categoryType = itemType,
                        type = "calorie-analyze",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = calorieConfig?.description?:"",
                        operationType = "help_express",
                        needChatTarget = false,
                        defaultPlaceholder = calorieConfig?.defaultPlaceholder?:"",
                    )
                }
                // Type "legal_assistant" becomes type "legal-assistant", with its text taken from
                // legalConfig.
                itemType == "legal_assistant" -> {
                    val legalConfig = item.config?.legalConfig
                    Category(
                        categoryType = itemType,
                        type = "legal-assistant",
                        name = item.name ?: "",
                        nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                        description = legalConfig?.description?:"",
                        operationType = "help_express",
                        needChatTarget = false,
                        defaultPlaceholder = legalConfig?.defaultPlaceholder?:"",
                    )
                }
                else -> null
            }
        } ?: emptyList()
        // A group with no surviving items becomes null and is dropped. Example: a group whose
        // items have types null and "unknown" produces no CategoryGroup at all.
        if (items.isEmpty()) {
            null
        } else {
            CategoryGroup(
                categoryType = categoryList.categoryType ?: "",
                categoryName = categoryList.categoryName ?: "",
                categories = items
            )
        }
    } ?: emptyList()
}



fun CategoryListV3Response.toDomain(): List<CategoryGroup> {
    // Each group is handled by its layoutType: "normal" and "navigation_with_sticky" are built,
    // and any other or null layout drops the group.
    return categoryList?.mapNotNull { categoryList ->
        when(categoryList.layoutType){
            "normal"->{
                // The "normal" layout uses the same per-type item rules as the V2 mapping, so a
                // new item type has to be added in both places to appear in both.
                val items = categoryList.items?.mapNotNull { item ->
                    val itemType = item.type ?: return@mapNotNull null
                    when  {
                        // As in V2, navigation needs its nested config, or the item falls to else
                        // and is dropped.
                        itemType == "navigation" && item.config?.navigationConfig != null -> {
                            val navConfig = item.config.navigationConfig
                            Category(
                                categoryType = categoryList.categoryType ?: "",
                                type = navConfig.itemType ?: "",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = navConfig.usageDescription ?: "",
                                operationType = navConfig.operationType ?: "",
                                needChatTarget = navConfig.needChatTarget ?: false,
                                defaultPlaceholder = navConfig.defaultPlaceholder ?: ""
                            )
                        }
                        // Here too the fixed-feature branches use the raw type as categoryType and
                        // tolerate a missing config.
                        itemType == "ai_qa" -> {
                            val aiQaConfig = item.config?.aiQaConfig
                            Category(
                                categoryType = itemType,
                                type = "ai-qa",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = aiQaConfig?.description?:"",
                                operationType = "help_express",
                                needChatTarget = false,
                                defaultPlaceholder = aiQaConfig?.defaultPlaceholder?:""
                            )
                        }
                        itemType == "short_video_download" -> {
                            val shortVideoConfig = item.config?.shortVideoDownloadConfig
                            Category(
                                categoryType = itemType,
                                type = "short-video",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = shortVideoConfig?.description?:"",
                                operationType = "help_express",
                                needChatTarget = false,
                                defaultPlaceholder = shortVideoConfig?.defaultPlaceholder?:"",
                            )
                        }
                        itemType == "moments_image" -> {
                            val momentsImageConfig = item.config?.momentsImageConfig
                            Category(
                                categoryType = itemType,
                                type = "moments-image",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = momentsImageConfig?.description?:"",
                                operationType = "help_express",
                                needChatTarget = false,
                                defaultPlaceholder = momentsImageConfig?.defaultPlaceholder?:"",
                            )
                        }
                        // The domain type is "calorie-analyze", not a hyphenated copy of the raw
                        // type.
                        itemType == "calorie_assistant" -> {
                            val calorieConfig = item.config?.calorieConfig
                            Category(
                                categoryType = itemType,
                                type = "calorie-analyze",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = calorieConfig?.description?:"",
                                operationType = "help_express",
                                needChatTarget = false,
                                defaultPlaceholder = calorieConfig?.defaultPlaceholder?:"",
                            )
                        }
                        itemType == "legal_assistant" -> {
                            val legalConfig = item.config?.legalConfig
                            Category(
                                categoryType = itemType,
                                type = "legal-assistant",
                                name = item.name ?: "",
                                nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                                description = legalConfig?.description?:"",
                                operationType = "help_express",
                                needChatTarget = false,
                                defaultPlaceholder = legalConfig?.defaultPlaceholder?:"",
                            )
                        }
                        else -> null
                    }
                } ?: emptyList()
                // Empty groups become null so that mapNotNull removes them.
                if (items.isEmpty()) {
                    null
                } else {
                    CategoryGroup(
                        categoryType = categoryList.categoryType ?: "",
                        categoryName = categoryList.categoryName ?: "",
                        categories = items
                    )
                }

            }
            "navigation_with_sticky" ->{
                // Sticky items are mapped without any type filtering, and unlike the normal layout
                // they carry a label; a missing layout or sticky list gives an empty list.
                val stickyItems = categoryList.layout?.stickyItems?.map { item->
                        Category(
                            categoryType = categoryList.categoryType ?: "",
                            type = item.itemType?:"",
                            name = item.name ?: "",
                            nameChineseCnt = ChineseCounter.countChineseAndLetters(item.name),
                            description = item.usageDescription ?: "",
                            operationType = item?.operationType?:"",
                            needChatTarget = item?.needChatTarget?:false,
                            defaultPlaceholder = item?.defaultPlaceholder?:"",
                            label = item?.label?:""
                        )
                } ?: emptyList()
                // The synthetic "编辑常用" entry with operationType "special_edit" is always appended
                // after the sticky items. Example: two sticky items give a common list of three,
                // with the edit entry last; with no sticky items the list still holds that one
                // entry.
                val commonItems = stickyItems + Category(
                    categoryType = categoryList.categoryType ?: "",
                    type = "edit_commonly_used",
                    name = "编辑常用",
                    nameChineseCnt = ChineseCounter.countChineseAndLetters("编辑常用"),
                    description = "",
                    operationType = "special_edit",
                    needChatTarget = false,
                    defaultPlaceholder = "",
                )
                // Subcategories are keyed by name, and a null name becomes the key "". associate
                // keeps the last value for a repeated key, so of two subcategories with the same
                // name only the later one's items remain.
                val mapItems = categoryList.layout?.subCategories?.associate { subItem->
                    (subItem.categoryName ?: "") to (subItem.items?.map {
                        Category(
                            categoryType = categoryList.categoryType ?: "",
                            type = it.itemType?:"",
                            name = it.name ?: "",
                            nameChineseCnt = ChineseCounter.countChineseAndLetters(it.name),
                            description = it.usageDescription ?: "",
                            operationType = it?.operationType?:"",
                            needChatTarget = it?.needChatTarget?:false,
                            defaultPlaceholder = it?.defaultPlaceholder?:"",
                            label = it?.label?:""
                        )
                    } ?: emptyList())
                }?: emptyMap()
                // The flat list holds the common items first, then each subcategory's items in the
                // order the map keeps them, which is the order of the subcategories in the
                // response.
                val allItems = commonItems + (mapItems.values).flatten()
                if (allItems.isEmpty()) null else {
                    // subGroupItems puts "常用" first, followed by the subcategory map. Because the
                    // right side of map plus wins on a shared key, a subcategory named "常用"
                    // replaces the common list there, though the common items remain in
                    // categories.
                    CategoryGroup(
                        categoryType = categoryList.categoryType ?: "",
                        categoryName = categoryList.categoryName ?: "",
                        categories = allItems,
                        hasStickyLayout = true,
                        subGroupItems = mapOf("常用" to commonItems)+mapItems
                    )
                }
            }
            else->{
                // Layout types other than the two handled above yield null, so the group is left
                // out of the result.
                null
            }
        }
    } ?: emptyList()
}

/**
 * imageUrl is stored as optimizationDirection ("" when null) and explanation as direction (kept
 * nullable). optimizedContents is passed through as is, and null options become an empty list.
 */
fun OptimizeChatResponse.toDomain(imageUrl: String?, explanation: String?)=
    OptimizeChatInfo(
        optimizedContents = this.optimizedContents,
        optimizationOptions = this.optimizationOptions?: emptyList(),
        optimizationDirection = imageUrl ?: "",
        direction = explanation
    )
