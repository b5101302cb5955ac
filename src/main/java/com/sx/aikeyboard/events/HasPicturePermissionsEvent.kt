/*
 * Event carrying a string requestCode, delivered to subscribers through EventBus.
 */
package com.sx.aikeyboard.events

data class HasPicturePermissionsEvent(
    val requestCode: String
) : AbstractEvent()
