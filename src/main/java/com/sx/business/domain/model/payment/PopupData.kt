package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 弹窗数据
 */
@Serializable
data class PopupData(
    /** 试用机会弹窗数据 */
    val trialOpportunityPopupData: TrialOpportunityPopupData? = null,

    /** VIP套餐购买弹窗数据 */
    val vipPackagePopupData: VipPackagePopupData? = null,

    /** VIP权益弹窗动画数据 */
    val vipAnimationData: VipAnimationData? = null,

    /** 评价引导弹窗数据 */
    val ratingGuidanceData: RatingGuidanceData? = null,

    /** 邀请奖励弹窗数据 */
    val inviteRewardData: InviteRewardData? = null
)
