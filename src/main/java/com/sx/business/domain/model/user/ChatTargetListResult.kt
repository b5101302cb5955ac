/*
 * Serializable pair of custom users and default target groups that can split itself into two
 * single-section results for list display.
 */
package com.sx.business.domain.model.user

import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

/**
 * 聊天目标列表返回结果
 */

@Serializable
data class ChatTargetListResult(
    val customUsers : List<User>,
    val defaultTargetGroups: List<DefaultTargetGroup>
){
    fun convertToRVList(): List<ChatTargetListResult> {
        // With no custom users, the groups section comes first and the user section holds only the
        // User.createEmpty() entry; otherwise users lead.
        if (customUsers.isEmpty()){
            return  listOf(ChatTargetListResult(emptyList(),this.defaultTargetGroups),
                ChatTargetListResult(this.customUsers + User.createEmpty(), emptyList()))
        }else{
            return listOf(
                ChatTargetListResult(this.customUsers + User.createEmpty(), emptyList()),
                ChatTargetListResult(emptyList(),this.defaultTargetGroups)
            )
        }
    }
}
