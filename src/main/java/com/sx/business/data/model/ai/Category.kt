/*
 * Serializable holder for one category's settings; every property is nullable and defaults to
 * null, so missing keys decode as null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
class Category{
    var itemType: String? = null
    var itemName: String? = null        //分类名称
    var usageDescription: String? = null       //分类描述
    var operationType: String? = null
    var needChatTarget: Boolean? = null
    var defaultPlaceholder: String? = null
}
