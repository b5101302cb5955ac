/*
 * Copies a RelationsData list into a new list that ends with one empty entry.
 */
@file:JvmName("RelationshipGroupsKt")

package com.sx.multiplatform.domain.model.config

fun List<RelationsData>.convertToRVList():List<RelationsData>{
    val rvList: MutableList<RelationsData> = mutableListOf()
    this.forEachIndexed { index, item ->
        rvList.add(item)
    }

    // 在每个list的最后一个位置添加一个空的RelationsData对象
    rvList.add(RelationsData.Companion.createEmpty())
    // An empty input yields a single-item list.
    return rvList
}
