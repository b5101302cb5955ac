/*
 * Serializable privilege entry whose title, description and icon are required non-null strings
 * with no defaults.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class MembershipPrivilege (
    val title: String,
    val description: String,
    val icon: String
)
