package com.sx.multiplatform.domain.event

import com.sx.multiplatform.domain.model.config.RelationsData

/**
 * 表示关系变化事件，包含相关的关系阶段详细信息。
 *
 * @property relationshipStageDetail 与关系变化相关的详细信息，用于描述关系的当前阶段。
 */
class RelationshipEvent(val relationshipStageDetail: RelationsData? = null)
