/*
 * Holds one selectable chat character's id, display name and avatar value.
 */
package com.sx.aikeyboard.ui.chat

data class GirlItem(val id: String, val name: String, val avatar: String)
