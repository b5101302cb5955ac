package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

/**
 * 文件名: PersonaStickyConfig.kt
 * 描述: 角色贴纸/静态分类管理模型
 *
 * @category Model/Static
 */
@Serializable
data class PersonaStickyConfig(
    /** 
     * 顶层常驻静态卡片列表
     */
    val stickyItems: List<PersonaStickyItem>? = null,

    /** 
     * 全量角色分类树
     * @category 分类结构
     */
    val availableCategories: List<PersonaCategory>? = null
)
