package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

/**
 * 文件名: PersonaCategory.kt
 * 描述: 静态角色分类及其子项模型
 * 说明: 包含分类名称及其组内的所有静态卡片数据
 *
 * @category Model/Static
 */
@Serializable
data class PersonaCategory(
    /** 
     * 分类标识符
     * @category 基础信息
     */
    val categoryType: String? = null,

    /** 
     * 分类显示名称
     * @category 展示
     */
    val categoryName: String? = null,

    /** 
     * 分类下的静态卡片件列表
     * @category 业务数据
     */
    val items: List<PersonaStickyItem>? = null
)
