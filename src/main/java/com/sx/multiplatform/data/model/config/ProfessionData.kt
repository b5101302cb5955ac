package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

/**
 * 职业数据类，用于表示配置文件中的单个职业项。
 *
 * @property code 职业编码。
 * @property name 职业名称。
 */
@Serializable
data class ProfessionData(
    val code: String,
    val name: String
)
