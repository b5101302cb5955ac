package com.sx.android.developer.config

/**
 * INFO rows show a label and a value; ACTION rows run their onClick.
 */
enum class DeveloperItemType {
    INFO,
    ACTION
}
