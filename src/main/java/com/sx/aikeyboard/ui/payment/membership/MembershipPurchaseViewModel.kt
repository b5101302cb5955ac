/*
 * Drives the membership purchase screen. It loads packages into one MembershipPurchaseUiState
 * flow, creates an order for a product, hands the order to PaymentService, and handles the
 * callback. On a payment result it polls order status, saves unfinished-order records, sends
 * analytics and raises the success or failure dialog. Every screen change replaces the whole state
 * snapshot through copy() on _uiState. The two order paths store lastOrderInfo before payment
 * starts, and handlePaymentResult and retryPayment both depend on that stored order. Popup checks
 * ask the use case which retention dialog to show on entry or exit, and an exit check that fails
 * or returns nothing usable sets shouldExit.
 */
package com.sx.aikeyboard.ui.payment.membership

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.payment.CheckPoint
import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.MembershipPurchaseUiState
import com.sx.business.domain.model.payment.OrderInfo
import com.sx.business.domain.model.payment.OrderType
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.model.payment.PaymentState
import com.sx.business.domain.model.payment.PopupType
import com.sx.business.domain.model.payment.TrialOpportunity
import com.sx.business.domain.model.wechat.WeChatBindingResponse
import com.sx.business.domain.service.payment.PaymentCallback
import com.sx.business.domain.service.payment.PaymentService
import com.sx.business.domain.usecase.UnfinishedOrderUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.business.domain.usecase.WeChatBindingUseCase
import com.sx.business.domain.usecase.payment.MembershipPurchaseUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.domain.global.UserCache
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies all five collaborators. membershipPurchaseUseCase and userUseCase are internal
 * rather than private, so code in the same module can reach them through this view model.
 */
@HiltViewModel
class MembershipPurchaseViewModel @Inject constructor(
    internal val membershipPurchaseUseCase: MembershipPurchaseUseCase,
    private val paymentService: PaymentService,
    internal val userUseCase: UserUseCase,
    private val weChatBindingUseCase: WeChatBindingUseCase,
    private val unfinishedOrderUseCase: UnfinishedOrderUseCase
) : ViewModel() {

    private val TAG = "MembershipPurchaseViewModel"
    
    // 是否跳过进入页面弹窗检查（外部带参跳转时设置为true）
    private var shouldSkipEnterPagePopup = false

    /**
     * Each write builds a new state from the current value with copy(). Any field not named in a
     * copy call keeps whatever the last writer left there, so clearing a flag always needs an
     * explicit false or null.
     */
    private val _uiState = MutableStateFlow(MembershipPurchaseUiState())
    /**
     * This is the read-only view the UI collects. StateFlow skips a value equal to the current
     * one, so writing an identical copy of a value-compared state emits nothing.
     */
    val uiState: StateFlow<MembershipPurchaseUiState> = _uiState.asStateFlow()

    // 当前支付状态
    private var currentPaymentState = PaymentState.IDLE

    /**
     * Loading and the entry popup check both start at construction and run as independent
     * coroutines. Neither waits for the other, and a failure in one does not stop the other.
     */
    init {
        loadMembershipInfo()
        checkEnterPagePopup()
    }
    
    /**
     * 检查进入页面弹窗
     */
    private fun checkEnterPagePopup() {
        // 如果设置了跳过，直接返回
        if (shouldSkipEnterPagePopup) {
            Log.d(TAG, "跳过进入页面弹窗检查（外部带参跳转）")
            return
        }
        
        // The result here is only logged. A recognised type (NONE included), an unknown value, a
        // null type and a failed request all leave the UI state unchanged, so the page keeps
        // loading either way.
        viewModelScope.launch {
            // This asks for the entry-point decision. checkExitPagePopup makes the same call with
            // EXIT_MEMBER_PAGE and, unlike this function, acts on the answer.
            val result = membershipPurchaseUseCase.checkPopup(CheckPoint.ENTER_MEMBER_PAGE)
            result.onSuccess { response ->
                Log.d(TAG, "进入页面弹窗检查结果: popupType=${response.popupType}")

                // The server returns popupType as a raw value that is matched against each entry's
                // value field. A value with no matching entry falls to the run block below instead
                // of throwing, as a name lookup would.
                response.popupType?.let { popupType ->
                    PopupType.entries.find { it.value == popupType }?.let { type ->
                        when (type) {
                            PopupType.NONE -> {
                                Log.d(TAG, "不显示进入页面弹窗")
                            }
                            else -> {
                                Log.d(TAG, "未处理的进入页面弹窗类型: $type")
                            }
                        }
                    } ?: run {
                        Log.v(TAG, "未识别的进入页面弹窗类型: $popupType")
                    }
                } ?: run {
                    Log.v(TAG, "进入页面弹窗检查结果为空，不显示弹窗")
                }
            }.onFailure { error ->
                Log.warn(TAG, "检查进入页面弹窗失败", error)
            }
        }
    }

    /**
     * 清除所有未支付订单
     */
    private fun clearAllUnpaidOrders() {
        // Any exception is logged and swallowed. That keeps clearing leftover order records from
        // breaking the success flows that call this, which are the confirmed payment and the red
        // envelope claim.
        try {
            unfinishedOrderUseCase.clearUnfinishedOrder()
            Log.d(TAG, "已清除未完成订单")
        } catch (e: Exception) {
            Log.warn(TAG, "清除未支付订单时发生错误", e)
        }
    }

    /**
     * 处理支付结果
     */
    fun handlePaymentResult(result: PaymentResult, errorMessage: String? = null) {
        // onResult in the payment callback is a plain function, so this launch gives it a
        // coroutine for the use-case calls. Each callback gets its own coroutine, even if several
        // results arrive.
        viewModelScope.launch {
            // With no stored order there is nothing to report or poll, so the result is dropped
            // without any UI change. In this class, lastOrderInfo is written only after an order
            // passes validation in startPayment or launchPaymentWithProductId.
            val orderInfo = _uiState.value.lastOrderInfo ?: return@launch
            val orderNumber = orderInfo.orderNumber

            // 上报支付结果
            membershipPurchaseUseCase.reportPaymentResult(orderNumber, result, errorMessage)

            // SUCCESS goes through server confirmation before counting as paid. FAILED and
            // CANCELLED share one branch and differ only in the reason text they record.
            when (result) {
                // A client-side success is not taken as final. The state moves to POLLING_STATUS
                // and the spinner stays up until pollOrderStatus settles, and a failed poll is
                // handled much like a failed payment, with a saved record, analytics and the
                // failure dialog.
                PaymentResult.SUCCESS -> {
                    currentPaymentState = PaymentState.POLLING_STATUS
                    _uiState.value = _uiState.value.copy(isLoading = true)

                    // 轮询订单状态
                    membershipPurchaseUseCase.pollOrderStatus(orderNumber)
                        .onSuccess {
                            // The steps run in order: clear unfinished orders, send analytics,
                            // start the data refresh, then raise the success dialog. The refresh
                            // only launches its own coroutine, so the dialog flag is usually set
                            // before the new membership data arrives.
                            currentPaymentState = PaymentState.SUCCESS
                            _uiState.value = _uiState.value.copy(isLoading = false)
                            
                            // 支付成功后清除所有未完成订单（日志和缓存）
                            clearAllUnpaidOrders()
                            
                            // 上报支付成功事件
                            val pkg = _uiState.value.selectedPackage
                            // The casts need buildAnalyticsParams to return a String under
                            // product_id and package_name and a Double under amount. Any other
                            // type would throw inside this success callback, before the refresh
                            // and the dialog.
                            if (pkg != null) {
                                val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
                                eventBuilder("payment_success")
                                    .with("payment_method", PaymentTrackingHelper.toLowerMethodValue(orderInfo.paymentMethod))
                                    .with("product_id", analyticsParams["product_id"] as String)
                                    .with("package_name", analyticsParams["package_name"] as String)
                                    .with("amount", analyticsParams["amount"] as Double)
                                    .trackAsyncToUmeng()
                            }

                            // 重新加载会员信息和用户详情
                            refreshMembershipInfoAfterPayment()

                            // 显示支付成功弹窗
                            _uiState.value = _uiState.value.copy(showPaymentSuccessDialog = true)
                        }
                        .onFailure { error ->
                            currentPaymentState = PaymentState.FAILED
                            
                            // 保存未完成订单记录
                            val lastOrderInfo = _uiState.value.lastOrderInfo
                            // lastOrderInfo is read again here rather than reusing orderInfo. If
                            // the stored order changed while polling, the newer one is the one
                            // saved.
                            val pkg = _uiState.value.selectedPackage
                            if (lastOrderInfo != null) {
                                // The order type follows the package that is selected now, not the
                                // one at purchase. A package with a shareRedPacket gives
                                // SHARE_RED_PACKET, and a null package or one without it gives
                                // NORMAL.
                                val orderType = if (pkg?.shareRedPacket != null) {
                                    OrderType.SHARE_RED_PACKET
                                } else {
                                    OrderType.NORMAL
                                }
                                // The record holds product id, method, reason and type, but not
                                // the order number. The reason falls back to the fixed
                                // query-failure text when the error carries no message.
                                unfinishedOrderUseCase.saveUnfinishedOrder(lastOrderInfo.productId, lastOrderInfo.paymentMethod, error.message ?: "支付状态查询失败", orderType)

                                if (pkg != null) {
                                    val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
                                    // 上报支付失败事件
                                    eventBuilder("payment_failed")
                                        .with("payment_method", PaymentTrackingHelper.toLowerMethodValue(lastOrderInfo.paymentMethod))
                                        .with("product_id", analyticsParams["product_id"] as String)
                                        .with("package_name", analyticsParams["package_name"] as String)
                                        .with("amount", analyticsParams["amount"] as Double)
                                        .with("failure_reason", PaymentTrackingHelper.sanitizeMessage(error.message ?: "支付状态查询失败"))
                                        .trackAsyncToUmeng()
                                }
                            }

                            // The same fallback text goes to the dialog here, so the stored reason
                            // and the shown message always match on this path.
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                errorMessage = error.message ?: "支付状态查询失败",
                                showPaymentFailedDialog = true
                            )
                        }
                }
                // Both outcomes set the state to FAILED and save an unfinished-order record when
                // an order is stored. Nothing is polled, so the server is never asked about the
                // order on this path.
                PaymentResult.FAILED,
                PaymentResult.CANCELLED -> {
                    Log.d(TAG, "支付失败或取消: $result, 错误信息: $errorMessage")

                    // 更新支付状态
                    currentPaymentState = PaymentState.FAILED

                        // 上报支付失败事件
                        val lastOrderInfo = _uiState.value.lastOrderInfo
                        val pkg = _uiState.value.selectedPackage

                        Log.d(TAG, ": \$")

                        if (lastOrderInfo != null) {
                            // 根据返回信息区分失败原因
                            // errorMessage 包含后端返回的失败原因（PaymentMessage）
                            val failureMessage = when (result) {
                                // failureMessage is what gets stored and tracked. CANCELLED always
                                // maps to the fixed cancel text, even when the service passed a
                                // message, and FAILED uses the service message or a default. The
                                // else branch is needed only because Kotlin does not narrow the
                                // enum inside this branch.
                                PaymentResult.CANCELLED -> {
                                    "用户主动取消支付"
                                }

                                PaymentResult.FAILED -> {
                                    errorMessage ?: "支付失败"
                                }

                                else -> {
                                    "未知原因"
                                }
                            }
                            
                            // 保存未完成订单记录
                            val orderType = if (pkg?.shareRedPacket != null) {
                                OrderType.SHARE_RED_PACKET
                            } else {
                                OrderType.NORMAL
                            }
                            // Example: CANCELLED with a null errorMessage saves and tracks the
                            // fixed cancel text. The dialog set below shows the generic failure
                            // text instead, because the state takes errorMessage with its own
                            // default rather than failureMessage.
                            unfinishedOrderUseCase.saveUnfinishedOrder(lastOrderInfo.productId, lastOrderInfo.paymentMethod, failureMessage, orderType)

                            if (pkg != null) {
                                val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
                                eventBuilder("payment_failed")
                                    .with("payment_method", PaymentTrackingHelper.toLowerMethodValue(lastOrderInfo.paymentMethod))
                                    .with("product_id", analyticsParams["product_id"] as String)
                                    .with("package_name", analyticsParams["package_name"] as String)
                                    .with("amount", analyticsParams["amount"] as Double)
                                    .with("failure_reason", PaymentTrackingHelper.sanitizeMessage(failureMessage))
                                    .trackAsyncToUmeng()
                            }
                        }

                        // 显示支付失败弹窗（使用后端返回的失败原因）
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            showPaymentFailedDialog = true,
                            errorMessage = errorMessage ?: "支付失败"
                        )

                        Log.d(TAG, "UI状态更新: showPaymentFailedDialog=${_uiState.value.showPaymentFailedDialog}")
                }
            }
        }
    }

    /**
     * 启动支付流程
     */
    private suspend fun launchPayment(orderResponse: CreateOrderResponse, paymentMethod: PaymentMethod) {
        // Callers reach this only after the order has passed validation. The spinner is hidden
        // before the hand-off to paymentService, and PAYING stays in place until the callback
        // reaches handlePaymentResult.
        currentPaymentState = PaymentState.PAYING
        _uiState.value = _uiState.value.copy(isLoading = false)

        // 启动支付
        paymentService.startPayment(orderResponse, paymentMethod, object : PaymentCallback {
            // Every outcome goes to handlePaymentResult, which reads lastOrderInfo. Callers must
            // therefore store the order before calling launchPayment, or the result is dropped.
            override fun onResult(result: PaymentResult, errorMessage: String?) {
                handlePaymentResult(result, errorMessage)
            }
        })
    }

    /**
     * 重新加载会员信息和当前用户信息
     */
    private fun refreshMembershipInfoAfterPayment() {
        // This runs in its own coroutine so callers continue at once. Both requests start before
        // either is awaited, so the wait is about as long as the slower of the two.
        viewModelScope.launch {
            try {
                Log.d(TAG, "支付成功，重新加载会员信息和用户详情")

                // 并行重新加载会员信息
                val membershipInfoDeferred = async { membershipPurchaseUseCase.fetchMembershipInfo() }
                // 并行执行用户详情请求
                val userInfoResultDeferred = async { userUseCase.getUserProfileDetail() }

                // Membership data comes back as a Result and is applied only on success. The user
                // detail is used as returned and may be null, which later reads as not lifetime
                // VIP.
                val membershipResult = membershipInfoDeferred.await()
                val currentUser = userInfoResultDeferred.await()
                Log.d(TAG, "用户详情请求完成: userProfile=$currentUser")

                membershipResult.onSuccess { membershipInfo ->
                    Log.d(TAG, "重新加载会员信息成功: packages=${membershipInfo.packages.size}, trialOpportunity=${membershipInfo.trialOpportunity}")

                    // 重新设置默认选中套餐
                    val defaultPackage = membershipPurchaseUseCase.selectDefaultPackage(membershipInfo)

                    Log.d(TAG, "重新设置默认选中套餐: $defaultPackage")

                    // selectedPackage is overwritten with the default, so a trial or package
                    // picked before paying is replaced. The trial offer is shown only while the
                    // fresh info still carries a trial opportunity.
                    _uiState.value = _uiState.value.copy(
                        membershipInfo = membershipInfo,
                        selectedPackage = defaultPackage,
                        showTrialOffer = membershipInfo.trialOpportunity != null,
                        trialOpportunity = membershipInfo.trialOpportunity
                    )

                    Log.d(TAG, "更新UI状态: showTrialOffer=${membershipInfo.trialOpportunity != null}, selectedPackage=$defaultPackage")

                }.onFailure { error ->
                    Log.warn(TAG, "重新加载会员信息失败", error)
                }

                // 处理用户详情
                Log.d(TAG, "转换后的用户信息: id=${currentUser?.id}, isLifetimeVip=${currentUser?.isLifetimeVip}")

                // 更新当前user信息
                val user = userUseCase.getCurrentUser()
                // Tokens appear in the log only as *** when present. Comparing the before and
                // after lines shows whether setCurrentUser left a token in place.
                Log.d(TAG, "更新前本地用户token: ${user?.token?.let { "***" }}")
                // currentUser comes straight from the profile request and may be null. It is
                // handed to setCurrentUser without a check.
                userUseCase.setCurrentUser(currentUser)
                val updatedUser = userUseCase.getCurrentUser()
                Log.d(TAG, "更新后本地用户token: ${updatedUser?.token?.let { "***" }}")

                // 更新UI状态以显示最新的用户信息
                _uiState.value = _uiState.value.copy(
                    isLifetimeVip = currentUser?.isLifetimeVip == true,
                    showPaymentButtons = currentUser?.isLifetimeVip != true
                )

            } catch (e: Exception) {
                Log.warn(TAG, "重新加载用户信息失败", e)
            }
        }
    }

    /**
     * 显示支付成功弹窗
     */
    fun showPaymentSuccessDialog() {
        // A confirmed payment and a successful one-day claim also set this flag. Both paths write
        // it directly, without calling this function.
        _uiState.value = _uiState.value.copy(showPaymentSuccessDialog = true)
    }

    /**
     * 关闭支付成功弹窗
     */
    fun dismissPaymentSuccessDialog() {
        _uiState.value = _uiState.value.copy(showPaymentSuccessDialog = false)
    }

    /**
     * 显示分享红包弹窗
     */
    fun showShareRedEnvelopeDialog() {
        // Only this function sets the share red envelope flag to true. Every payment start and
        // dismissShareRedEnvelopeDialog set it back to false.
        _uiState.value = _uiState.value.copy(showShareRedEnvelopeDialog = true)
    }

    /**
     * 关闭分享红包弹窗
     */
    fun dismissShareRedEnvelopeDialog() {
        _uiState.value = _uiState.value.copy(showShareRedEnvelopeDialog = false)
    }

    /**
     * 领取一天会员（分享红包弹窗）
     */
    fun handleRedEnvelopeClaimOneDayVip() {
        // The claim itself is the markPopupShown call. On success it follows the payment-success
        // sequence: clear unfinished orders, refresh data, then show the success dialog. A failure
        // only hides the spinner and shows nothing to the user.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            membershipPurchaseUseCase.markPopupShown()
                .onSuccess {
                    Log.d(TAG, "领取一天会员成功")
                    
                    // 清除所有未完成订单
                    clearAllUnpaidOrders()

                    // The success dialog is set right after this launch returns, so the refreshed
                    // data can arrive while the dialog is already visible.
                    refreshMembershipInfoAfterPayment()

                    // 领取成功后显示成功弹窗，由支付成功弹窗显示功能提示
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        showPaymentSuccessDialog = true
                    )
                }
                .onFailure { error ->
                    Log.warn(TAG, "领取一天会员失败，但忽略错误", error)
                    // 忽略失败，只隐藏 loading
                    _uiState.value = _uiState.value.copy(isLoading = false)
                }
        }
    }

    /**
     * 关闭支付失败弹窗
     */
    fun dismissPaymentFailedDialog() {
        _uiState.value = _uiState.value.copy(showPaymentFailedDialog = false)
    }

    /**
     * 重新支付
     */
    fun retryPayment() {
        // Retry needs a stored order. It pays the same product with the same method through the
        // delayed restart path, which creates a new order instead of reusing the old order number.
        val lastOrderInfo = _uiState.value.lastOrderInfo ?: return
        Log.d(TAG, "重新支付，使用lastOrderInfo: productId=${lastOrderInfo.productId}, paymentMethod=${lastOrderInfo.paymentMethod}")

        // 上报用户在支付失败弹窗点击"重新支付"按钮事件
        eventBuilder("payment_retry_click")
            .with("payment_method", PaymentTrackingHelper.toLowerMethodValue(lastOrderInfo.paymentMethod))
            .with("product_id", lastOrderInfo.productId)
            .trackAsyncToUmeng()

        // 使用lastOrderInfo重新发起支付
        restartPaymentWithProductId(
            productId = lastOrderInfo.productId,
            paymentMethod = lastOrderInfo.paymentMethod
        )
    }

    /**
     * 微信绑定服务
     */
    suspend fun bindWeChat(authCode: String): Result<WeChatBindingResponse> {
        // The use case's Result is returned unchanged. Because this is a suspend function, the
        // caller's coroutine waits until the bind completes.
        return weChatBindingUseCase.bindWeChat(authCode)
    }

    /**
     * 检查微信是否已绑定
     */
    fun isWeChatBound(): Boolean {
        return weChatBindingUseCase.isWeChatBound()
    }

    /**
     * 选择套餐
     */
    fun selectPackage(membershipPackage: MembershipPackage) {
        // Only selectedPackage changes. trialOpportunity keeps its value, so a trial chosen
        // earlier stays in the state next to the new package.
        _uiState.value = _uiState.value.copy(selectedPackage = membershipPackage)
    }

    /**
     * 是否跳过进入页面弹窗检查
     * 用于外部带参跳转的支持
     */
    fun setSkipEnterPagePopup(shouldSkipEnterPagePopup: Boolean) {
        // The flag is read only inside checkEnterPagePopup, which init calls once.
        this.shouldSkipEnterPagePopup = shouldSkipEnterPagePopup
        Log.d(TAG, "设置跳过进入页面弹窗检查: $shouldSkipEnterPagePopup")
    }

    /**
     * 加载会员信息
     */
    private fun loadMembershipInfo() {
        // The spinner goes up and any earlier error is cleared in one update before the fetch
        // starts.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            membershipPurchaseUseCase.fetchMembershipInfo()
                .onSuccess { membershipInfo ->
                    // 检查当前用户VIP状态
                    val user = UserCache.getUser()
                    // A missing cached user counts as neither VIP nor lifetime VIP. The flags come
                    // from UserCache when the fetch succeeds, not from a fresh profile request.
                    val isLifetimeVip = user?.isLifetimeVip ?: false
                    val isVip = user?.isVip ?: false
                    
                    // 使用UseCase选择默认套餐
                    val defaultPackage = membershipPurchaseUseCase.selectDefaultPackage(
                        membershipInfo,
                        isVip
                    )
                    
                    // 更新VIP状态信息
                    Log.d(TAG, "User: $user")
                    Log.d(TAG, "isLifetimeVip: $isLifetimeVip")
                    Log.d(TAG, "isVip: $isVip")
                    Log.d(TAG, "showPaymentButtons: ${!isLifetimeVip}")
                    Log.d(TAG, "packages count: ${membershipInfo.packages.size}")
                    Log.d(TAG, "hasTrialOpportunity: ${membershipInfo.trialOpportunity != null}")
                    Log.d(TAG, "selectedPackage: $defaultPackage")
                    
                    // Loading ends in the same update that fills in the membership data. The UI
                    // therefore never sees isLoading false while the package list is still empty.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        membershipInfo = membershipInfo,
                        selectedPackage = defaultPackage,
                        isVip = isVip,
                        isLifetimeVip = isLifetimeVip,
                        showPaymentButtons = !isVip, // 只有在非VIP状态下才显示支付按钮
                        trialOpportunity = membershipInfo.trialOpportunity,
                        showTrialOffer = membershipInfo.trialOpportunity != null
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "加载失败"
                    )
                }
        }
    }

    /**
     * 执行支付
     */
    fun startPayment(paymentMethod: PaymentMethod) {
        // With no selected package this returns without touching state; the page pays a selected
        // trial through startPaymentWithProductId.
        val selectedPackage = _uiState.value.selectedPackage ?: return

        // CREATING_ORDER is set and all six dialog flags are cleared in one update before
        // createOrder. No dialog from an earlier attempt stays over the spinner.
        viewModelScope.launch {
            // 更新支付状态并显示Loading
            currentPaymentState = PaymentState.CREATING_ORDER
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                errorMessage = null,
                // 清除所有弹窗状态
                showPaymentFailedDialog = false,
                showWeChatBindingDialog = false,
                showRetentionDialog = false,
                showNewUserRetentionDialog = false,
                showShareRedEnvelopeDialog = false,
                showPaymentSuccessDialog = false
            )
            Log.d(TAG, "开始支付，清除所有弹窗状态")

            // 创建订单
            membershipPurchaseUseCase.createOrder(selectedPackage.productId, paymentMethod)
                .onFailure { error ->
                    Log.error(TAG, "创建订单失败", error)
                    // onFailure is chained before onSuccess. A Result is either a success or a
                    // failure, so exactly one of the two blocks runs and the chaining order does
                    // not matter.
                    currentPaymentState = PaymentState.FAILED
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "创建订单失败"
                    )
                    showToast("创建订单失败，请重试")
                }
                .onSuccess { orderResponse ->
                    // 验证订单响应数据完整性
                    if (orderResponse.orderNumber.isBlank()) {
                        // A blank order number is rejected before anything is stored.
                        // lastOrderInfo keeps pointing at the previous order, if there was one.
                        Log.v(TAG, "创建订单返回空订单号")
                        currentPaymentState = PaymentState.FAILED
                        _uiState.value = _uiState.value.copy(isLoading = false)
                        showToast("创建订单失败，请重试")
                        return@onSuccess
                    }
                    
                    // 验证支付参数（根据支付方式）
                    val paymentParams = orderResponse.paymentParams
                    // Each method needs its own parameter: WeChat a non-null params object, Alipay
                    // a non-blank string and Apple a non-blank product id. A missing parameter
                    // ends the attempt with FAILED and a toast, and paymentService is never
                    // called.
                    when (paymentMethod) {
                        PaymentMethod.WECHAT -> {
                            if (paymentParams.wechatParams == null) {
                                Log.v(TAG, "微信支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("微信支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                        PaymentMethod.ALIPAY -> {
                            if (paymentParams.alipayParams.isNullOrBlank()) {
                                Log.v(TAG, "支付宝支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("支付宝支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                        PaymentMethod.APPLE -> {
                            if (paymentParams.appleProductId.isNullOrBlank()) {
                                Log.v(TAG, "Apple支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("Apple支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                    }

                    // From here the order is stored as lastOrderInfo, and only then is
                    // launchPayment called. handlePaymentResult needs that order when the callback
                    // fires.
                    Log.d(TAG, "订单创建成功: ${orderResponse.orderNumber}")

                    // 保存订单信息到 lastOrderInfo
                    _uiState.value = _uiState.value.copy(
                        lastOrderInfo = OrderInfo(
                            productId = selectedPackage.productId,
                            paymentMethod = paymentMethod,
                            orderNumber = orderResponse.orderNumber
                        )
                    )

                    // 发起支付
                    launchPayment(orderResponse, paymentMethod)
                }
        }
    }

    /**
     * 重新启动支付（使用指定的productId和paymentMethod）
     */
    fun restartPaymentWithProductId(productId: String, paymentMethod: PaymentMethod) {
        // restart is true here, so order creation waits two seconds. retryPayment uses this entry
        // point.
        launchPaymentWithProductId(productId, paymentMethod, true)
    }

    /**
     * 使用productId创建订单并发起支付，restart为true时延迟后再创建订单
     */
    private fun launchPaymentWithProductId(productId: String, paymentMethod: PaymentMethod, restart: Boolean) {
        // This repeats startPayment's flow for an explicit productId, so trials and retention
        // offers can be paid without being the selected package. The stored OrderInfo records this
        // productId.
        viewModelScope.launch {
            // 更新支付状态并显示全局Loading
            currentPaymentState = PaymentState.CREATING_ORDER
            _uiState.value = _uiState.value.copy(
                isLoading = true,
                errorMessage = null,
                // 清除所有弹窗状态
                showPaymentFailedDialog = false,
                showWeChatBindingDialog = false,
                showRetentionDialog = false,
                showNewUserRetentionDialog = false,
                showShareRedEnvelopeDialog = false,
                showPaymentSuccessDialog = false
            )
            
            if (restart) {
                // The spinner and the cleared dialogs are applied first, then the pause. For those
                // 2000 ms the screen shows loading with no dialog, and cancelling viewModelScope
                // during the pause stops the order from being created.
                delay(2000L) // 延迟2秒再创建订单
            }

            Log.d(TAG, "开始支付，使用productId: $productId, 支付方式: $paymentMethod")

            // 创建订单
            membershipPurchaseUseCase.createOrder(productId, paymentMethod)
                .onFailure { error ->
                    Log.error(TAG, "创建订单失败", error)
                    currentPaymentState = PaymentState.FAILED
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "创建订单失败"
                    )
                    showToast("创建订单失败，请重试")
                }
                .onSuccess { orderResponse ->
                    // 验证订单响应数据完整性
                    if (orderResponse.orderNumber.isBlank()) {
                        Log.v(TAG, "创建订单返回空订单号")
                        currentPaymentState = PaymentState.FAILED
                        _uiState.value = _uiState.value.copy(isLoading = false)
                        showToast("创建订单失败，请重试")
                        return@onSuccess
                    }
                    
                    // 验证支付参数（根据支付方式）
                    val paymentParams = orderResponse.paymentParams
                    when (paymentMethod) {
                        PaymentMethod.WECHAT -> {
                            if (paymentParams.wechatParams == null) {
                                Log.v(TAG, "微信支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("微信支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                        PaymentMethod.ALIPAY -> {
                            if (paymentParams.alipayParams.isNullOrBlank()) {
                                Log.v(TAG, "支付宝支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("支付宝支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                        PaymentMethod.APPLE -> {
                            if (paymentParams.appleProductId.isNullOrBlank()) {
                                Log.v(TAG, "Apple支付参数为空")
                                currentPaymentState = PaymentState.FAILED
                                _uiState.value = _uiState.value.copy(isLoading = false)
                                showToast("Apple支付参数获取失败，请重试")
                                return@onSuccess
                            }
                        }
                    }

                    Log.d(TAG, "订单创建成功: ${orderResponse.orderNumber}")

                    // 保存订单信息到 lastOrderInfo
                    _uiState.value = _uiState.value.copy(
                        lastOrderInfo = OrderInfo(
                            productId = productId,
                            paymentMethod = paymentMethod,
                            orderNumber = orderResponse.orderNumber
                        )
                    )

                    // 发起支付
                    launchPayment(orderResponse, paymentMethod)
                }
        }
    }

    /**
     * 从新人挽留弹窗支付（使用选定的支付方式）
     */
    fun payFromNewUserRetentionDialog(paymentMethod: PaymentMethod) {
        // 获取当前展示的试用机会ID
        val productId = _uiState.value.newUserRetentionPopupData?.trialOpportunityPopupData?.trialOpportunity?.productId

        // The product id comes from the trial inside the popup data that checkExitPagePopup
        // stored. If any level of that path is null, the dialog closes instead of paying.
        if (productId != null) {
            Log.d(TAG, "从新人挽留弹窗支付，使用productId: $productId")

            // 清除所有弹窗状态
            _uiState.value = _uiState.value.copy(
                errorMessage = null,
                showPaymentFailedDialog = false,
                showWeChatBindingDialog = false,
                showRetentionDialog = false,
                showNewUserRetentionDialog = false,
                showShareRedEnvelopeDialog = false,
                showPaymentSuccessDialog = false
            )

            // 开始支付（使用指定的支付方式）
            startPaymentWithProductId(productId, paymentMethod)

        } else {
            Log.v(TAG, "新人挽留弹窗数据为空，无法获取productId")
            dismissNewUserRetentionDialog()
        }
    }

    /**
     * 关闭新人挽留弹窗
     */
    fun dismissNewUserRetentionDialog() {
        // The popup data is cleared together with the flag. Until a new exit check stores fresh
        // data, payFromNewUserRetentionDialog finds no productId.
        _uiState.value = _uiState.value.copy(
            showNewUserRetentionDialog = false,
            newUserRetentionPopupData = null
        )
    }

    /**
     * 检查退出页弹窗
     */
    fun checkExitPagePopup() {
        // Unlike the entry check, this one decides navigation. A retention type shows its dialog
        // and keeps the page open, while NONE, any other known type, an unknown value, a null type
        // and a failed request all set shouldExit.
        viewModelScope.launch {
            val result = membershipPurchaseUseCase.checkPopup(CheckPoint.EXIT_MEMBER_PAGE)
            result.onSuccess { response ->
                Log.d(TAG, "退出页面弹窗检查结果: popupType=${response.popupType}, popupData=${response.popupData}")

                response.popupType?.let { popupType ->
                    PopupType.entries.find { it.value == popupType }?.let { type ->
                        Log.d(TAG, "解析到的弹窗类型: $type")
                        when (type) {
                            // The same popupData object is stored for both dialog kinds. Each pay
                            // function reads a different nested path from it: vipPackagePopupData
                            // for this dialog and trialOpportunityPopupData for the new-user
                            // dialog.
                            PopupType.VIP_PACKAGE_POPUP -> {
                                // 显示普通挽留弹窗
                                Log.d(TAG, "显示普通挽留弹窗")
                                _uiState.value = _uiState.value.copy(
                                    showRetentionDialog = true,
                                    retentionPopupData = response.popupData
                                )
                            }

                            PopupType.TRIAL_OPPORTUNITY_POPUP -> {
                                // 显示新人挽留弹窗
                                Log.d(TAG, "显示新人挽留弹窗")
                                _uiState.value = _uiState.value.copy(
                                    showNewUserRetentionDialog = true,
                                    newUserRetentionPopupData = response.popupData
                                )
                            }

                            PopupType.NONE -> {
                                // 不显示弹窗，直接退出
                                Log.d(TAG, "不显示挽留弹窗，直接退出")
                                _uiState.value = _uiState.value.copy(shouldExit = true)
                            }

                            else -> {
                                // 未涵盖的弹窗类型，不显示弹窗，直接退出
                                Log.d(TAG, "未处理的退出页面弹窗类型: $type，直接退出")
                                _uiState.value = _uiState.value.copy(shouldExit = true)
                            }
                        }
                    } ?: run {
                        // 不识别的弹窗类型，直接退出
                        Log.v(TAG, "未识别的退出页面弹窗类型: $popupType，直接退出")
                        _uiState.value = _uiState.value.copy(shouldExit = true)
                    }
                } ?: run {
                    // 未返回弹窗类型，直接退出
                    Log.v(TAG, "退出页面弹窗检查结果为空，直接退出")
                    _uiState.value = _uiState.value.copy(shouldExit = true)
                }
            }.onFailure { error ->
                Log.warn(TAG, "检查退出页面弹窗失败，直接退出", error)
                // 检查失败，直接退出
                _uiState.value = _uiState.value.copy(shouldExit = true)
            }
        }
    }

    /**
     * 从挽留弹窗支付（使用选定的支付方式）
     */
    fun payFromRetentionDialog(paymentMethod: PaymentMethod) {
        // 获取当前展示的套餐ID
        val productId = _uiState.value.retentionPopupData
            ?.vipPackagePopupData
            ?.membershipPackage
            ?.productId

        // This follows the same pattern as the new-user dialog, taking the product from the
        // membershipPackage in vipPackagePopupData. Missing data closes the dialog instead of
        // paying.
        if (productId != null) {
            Log.d(TAG, "从挽留弹窗支付，使用productId: $productId")

            // 清除所有弹窗状态
            _uiState.value = _uiState.value.copy(
                errorMessage = null,
                showPaymentFailedDialog = false,
                showWeChatBindingDialog = false,
                showRetentionDialog = false,
                showNewUserRetentionDialog = false,
                showShareRedEnvelopeDialog = false,
                showPaymentSuccessDialog = false
            )

            // 开始支付（使用指定的支付方式）
            startPaymentWithProductId(productId, paymentMethod)
        } else {
            Log.v(TAG, "挽留弹窗数据为空，无法获取productId")
            dismissRetentionDialog()
        }
    }

    /**
     * 关闭挽留弹窗
     */
    fun dismissRetentionDialog() {
        // The data is dropped with the flag, so a later payFromRetentionDialog without a new exit
        // check only closes the dialog again.
        _uiState.value = _uiState.value.copy(
            showRetentionDialog = false,
            retentionPopupData = null
        )
    }

    /**
     * 使用productId开始支付
     */
    fun startPaymentWithProductId(productId: String, paymentMethod: PaymentMethod) {
        // restart is false here, so the order is created without the two-second pause that
        // retryPayment gets.
        launchPaymentWithProductId(productId, paymentMethod, false)
    }

    /**
     * 选择试用机会
     */
    fun selectTrialOffer(trialOpportunity: TrialOpportunity) {
        Log.d(TAG, "选中试用机会: productId=${trialOpportunity.productId}, price=${trialOpportunity.price}")
        // Selecting a trial clears selectedPackage, so the page pays it by its productId and the
        // analytics blocks in handlePaymentResult are skipped.
        _uiState.value = _uiState.value.copy(
            selectedPackage = null,
            trialOpportunity = trialOpportunity
        )
    }

    /**
     * 重置退出状态
     */
    fun resetExitState() {
        // Only this function sets shouldExit back to false. Once any exit check sets it, it stays
        // true until this function is called.
        _uiState.value = _uiState.value.copy(shouldExit = false)
    }
}
