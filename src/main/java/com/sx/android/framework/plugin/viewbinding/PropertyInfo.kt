package com.sx.android.framework.plugin.viewbinding

/**
 * ViewBinding属性信息
 */
data class PropertyInfo(
    val propertyName: String,
    val className: String,
    val packageName: String,
    val filePath: String,
    val targetClass: String
)
