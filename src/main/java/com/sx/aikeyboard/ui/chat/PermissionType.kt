package com.sx.aikeyboard.ui.chat

/**
 * Which permission explanation the AI chat shows while the system permission dialog is open.
 */
enum class PermissionType {
    CAMERA,
    ALBUM
}
