package com.sx.aikeyboard.ui.main.mine

/**
 * Mine 页面 VIP 展示数据信息
 *
 * 职责：承接 [UserInfoConverter.buildVipDisplay] 的输出（构造函数参数集合）
 * 用于生成如下页面所见的 VIP 标签区：
 * - 标题（主副标题）
 * - 操作按钮（已解锁 / 立即开通）
 *
 * 调用方使用关系：
 * - 上游：[UserInfoConverter.buildVipDisplay]（转换层输出）
 * - 下游：[MineUiState.vipInfo]（UI 状态持有该值）
 */
data class VipDisplayInfo(
    val title: String,      // 标题：升级VIP / 我的VIP
    val subtitle: String,   // 副标题：（解锁全部特权）/ （永久VIP）
    val buttonText: String, // 按钮文案：立即开通 / 已解锁
)
