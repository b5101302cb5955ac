/*
 * Serializable record holding a name and a description string.
 */
package com.sx.aikeyboard.entity

import kotlinx.serialization.Serializable

@Serializable
class PrivacyPolicy(
    val name: String,
    val description: String
)
