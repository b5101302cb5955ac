/*
 * Serializable group of target users, with optional category and group name.
 */
package com.sx.business.domain.model.user

import com.sx.multiplatform.domain.model.user.User
import kotlinx.serialization.Serializable

@Serializable
data class DefaultTargetGroup(
    val category: String?,
    val groupName: String?,
    val targets: List<User>
)
