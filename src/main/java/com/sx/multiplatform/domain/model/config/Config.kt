package com.sx.multiplatform.domain.model.config

/**
 * The receiver is not modified. An empty receiver yields a one-item list.
 */
fun List<RelationshipStageDetail>.convertToRVList(): List<RelationshipStageDetail> {
    val data = RelationshipStageDetail.createEmpty()
    // Returns a copy with an empty item appended at the end
    val list = this.toMutableList()
    list.add(data)
    return list
}
