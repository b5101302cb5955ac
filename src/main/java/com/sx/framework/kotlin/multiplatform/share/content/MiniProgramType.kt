/*
 * Mini program version types; RELEASE is the only value defined.
 */
package com.sx.framework.kotlin.multiplatform.share.content

/**
 * 小程序版本类型
 */
enum class MiniProgramType {
    RELEASE
}
