/*
 * Holds the title, description and button texts for a permission-request dialog and a
 * permission-denied dialog, plus two optional composables that each take an onDismiss callback and
 * default to null.
 */
package io.github.brimera.imagepickerkmp

import androidx.compose.runtime.Composable

data class CameraPermissionDialogConfig(
    // Dialog para solicitar permiso
    val titleDialogConfig: String,
    val descriptionDialogConfig: String,
    val btnDialogConfig: String,
    // Dialog para permiso denegado
    val titleDialogDenied: String,
    val descriptionDialogDenied: String,
    val btnDialogDenied: String,
    val customDeniedDialog: (@Composable (onDismiss: () -> Unit) -> Unit)? = null,
    val customSettingsDialog: (@Composable (onDismiss: () -> Unit) -> Unit)? = null
)
