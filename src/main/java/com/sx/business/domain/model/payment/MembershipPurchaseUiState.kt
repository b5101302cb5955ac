package com.sx.business.domain.model.payment

/**
 * 会员购买页面 UI 状态
 */
data class MembershipPurchaseUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val membershipInfo: MembershipInfo? = null,
    val selectedPackage: MembershipPackage? = null,
    val isVip: Boolean = false,
    val isLifetimeVip: Boolean = false,
    val showPaymentButtons: Boolean = true,
    val trialOpportunity: TrialOpportunity? = null,
    val showTrialOffer: Boolean = false,
    
    // 弹窗显示状态
    val showPaymentFailedDialog: Boolean = false,
    val showWeChatBindingDialog: Boolean = false,
    val showRetentionDialog: Boolean = false,
    val showNewUserRetentionDialog: Boolean = false,
    val showShareRedEnvelopeDialog: Boolean = false,
    val showPaymentSuccessDialog: Boolean = false,
    val shouldExit: Boolean = false,
    
    // 弹窗数据
    val retentionPopupData: PopupData? = null,
    val newUserRetentionPopupData: PopupData? = null,
    val lastOrderInfo: OrderInfo? = null
)
