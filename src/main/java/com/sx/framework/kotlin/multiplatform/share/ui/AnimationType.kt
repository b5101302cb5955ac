/*
 * Share panel animation types; SLIDE_UP is the only one defined.
 */
package com.sx.framework.kotlin.multiplatform.share.ui

/**
 * 分享面板动画类型
 */
enum class AnimationType {
    SLIDE_UP
}
