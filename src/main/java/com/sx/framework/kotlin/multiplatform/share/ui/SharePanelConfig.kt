package com.sx.framework.kotlin.multiplatform.share.ui

/**
 * 分享面板配置
 *
 * @property title 面板标题
 * @property showCancelButton 是否显示取消按钮
 * @property cancelButtonText 取消按钮文字
 * @property backgroundColor 背景颜色
 * @property cornerRadius 圆角半径
 * @property showPlatformName 是否显示平台名称
 * @property iconSize 图标大小
 * @property platformsPerRow 每行平台数量
 * @property animationType 动画类型
 */
data class SharePanelConfig(
    val title: String? = null,
    val showCancelButton: Boolean = true,
    val cancelButtonText: String = "取消",
    val backgroundColor: String? = null,
    val cornerRadius: Float? = null,
    val showPlatformName: Boolean = true,
    val iconSize: Int? = null,
    val platformsPerRow: Int = 4,
    val animationType: AnimationType = AnimationType.SLIDE_UP
)
