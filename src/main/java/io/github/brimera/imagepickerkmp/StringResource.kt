/*
 * Maps each picker text key to a fixed English string. The when has no else branch, so a new enum
 * entry won't compile until it gets a string.
 */
package io.github.brimera.imagepickerkmp

import androidx.compose.runtime.Composable

/**
 * Texts of the picker screens.
 */
enum class StringResource {
    PREVIEW_IMAGE_DESCRIPTION,
    HD_QUALITY_DESCRIPTION,
    SD_QUALITY_DESCRIPTION,
    IMAGE_CONFIRMATION_TITLE,
    RETRY_BUTTON,
    ACCEPT_BUTTON
}

/**
 * Marked Composable but reads no locale or resources, so every call gives the same text.
 */
@Composable
fun stringResource(id: StringResource): String = when (id) {
    StringResource.PREVIEW_IMAGE_DESCRIPTION -> "Preview image"
    StringResource.HD_QUALITY_DESCRIPTION -> "HD quality"
    StringResource.SD_QUALITY_DESCRIPTION -> "SD quality"
    StringResource.IMAGE_CONFIRMATION_TITLE -> "Use this photo?"
    StringResource.RETRY_BUTTON -> "Retry"
    StringResource.ACCEPT_BUTTON -> "Accept"
}
