/*
 * Runs a membership purchase screen. It collects the view model's UI state flow and renders the
 * package list, an optional trial offer with a live countdown, the payment buttons and a set of
 * dialogs from that state, while user clicks are sent back as view model calls. Routing parameters
 * (product id and payment method) are injected in onCreate and onNewIntent and cached as pending.
 * They are applied only once membership info has been rendered. Dialogs fire only when their flags
 * differ from the last handled snapshot. Leaving the page to share is remembered so that onResume
 * can show the red-envelope received dialog.
 */
package com.sx.aikeyboard.ui.payment.membership

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.ActivityMembershipPurchaseBinding
import com.sx.aikeyboard.multiplatform.navigateToFeedback
import com.sx.aikeyboard.ui.payment.dialog.PaymentDialogManager
import com.sx.aikeyboard.ui.payment.membership.adapter.MembershipPackageAdapter
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.payment.MembershipInfo
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.MembershipPurchaseUiState
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.TrialOpportunity
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ImageShareContent
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.data.model.formatPrice
import com.therouter.TheRouter
import com.therouter.router.Autowired
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 会员购买页面
 */
@AndroidEntryPoint
class MembershipPurchaseActivity : Hilt_MembershipPurchaseActivity() {

    /**
     * Tag passed to every log call in this activity.
     */
    internal val TAG = "MembershipPurchaseActivity"
    /**
     * Snapshot of the state last handed to handleDialogs. handleDialogsIfNeeded compares each
     * dialog flag, errorMessage and shouldExit against it, so a repeated emission with the same
     * flags shows nothing.
     */
    private var lastDialogState: MembershipPurchaseUiState = MembershipPurchaseUiState()
    /**
     * Last membership info that was rendered. updateUI compares it with != so an equal emission
     * does not rebuild the list. onNewIntent also reuses it to apply new routing parameters
     * without waiting for a fresh emission.
     */
    private var lastMembershipInfo: MembershipInfo? = null
    /**
     * Index into membershipInfo.packages of the last highlighted package, or -1 for none.
     * handlePackageSelection uses it to restore the highlight when the state carries no selected
     * package.
     */
    private var lastSelectedPackageIndex: Int = -1
    /**
     * Why the page was last left. handleShareRedEnvelope sets it to WE_CHAT for every platform the
     * user picks, and onResume consumes it.
     */
    private var lastPageLeaveReason = PageLeaveReason.NONE
    /**
     * Package the share flow was started for, handed to the red-envelope received dialog when the
     * page resumes.
     */
    private var lastProductForWeChat: MembershipPackage? = null

    // Set by ViewBindingAutoInjector (AutoViewBindingActivity), not by the Hilt component.
    lateinit var binding: ActivityMembershipPurchaseBinding
    /**
     * Activity-scoped view model. Many click handlers read uiState.value directly, so they act on
     * the latest state rather than on the one last passed to updateUI.
     */
    private val viewModel: MembershipPurchaseViewModel by viewModels()

    // 套餐列表适配器
    private lateinit var packageAdapter: MembershipPackageAdapter

    // 倒计时处理
    private var countdownHandler: Handler? = null
    /**
     * Self-reposting tick. It is kept so stopTrialCountdown can remove it from countdownHandler.
     */
    private var countdownRunnable: Runnable? = null
    /**
     * Wall-clock start of the current countdown. Each tick measures elapsed time against it
     * instead of counting ticks, so late ticks do not make the display drift.
     */
    private var countdownStartTime: Long = 0L

    // 标记页面是否已经初始化完成（首次加载完成）
    private var isMembershipInfoInitialized = false
    // 标记试用机会数据是否已初始化
    private var isTrialOfferInitialized = false

    /**
     * 商品id
     */
    @Autowired
    var productId: String? = null

    /**
     * 支付方式：alipay/wechat
     */
    @Autowired
    var paymentMethod: String? = null

    // 待处理的外部跳转参数（当数据未就绪时缓存）
    private var pendingProductId: String? = null
    /**
     * The raw string is lowercased later. Only "alipay" and "wechat" start a payment.
     */
    private var pendingPaymentMethod: String? = null
    /**
     * Gates handlePendingExternalParams. It is set whenever routing parameters arrive and cleared
     * after one attempt, whether or not a product matched.
     */
    private var isWaitingForData: Boolean = false

    /**
     * Order matters. binding must already be assigned before setContentView. TheRouter.inject must
     * fill productId and paymentMethod before handleExternalParams reads them. setupAdapters must
     * run before observeViewModel, because updateUI touches the lateinit packageAdapter and would
     * otherwise throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // 设置状态栏文字
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Dark status bar icons, matching a light page background drawn under the status bar by
        // edge-to-edge.
        insetsController.isAppearanceLightStatusBars = true

        // binding.root is read here, so the binding has to be assigned before this point in
        // onCreate.
        setContentView(binding.root)

        // 重置对话框状态
        PaymentDialogManager.setNewUserRetentionDialogShowing(false)
        // Both retention-dialog flags live in PaymentDialogManager rather than in this instance,
        // so they are cleared when a new page is created.
        PaymentDialogManager.setUserRetentionDialogShowing(false)

        // 设置状态栏高度
        val statusBarHeight = getStatusBarHeight(this)
        // With edge-to-edge the top bar would sit under the status bar, so its top margin is set
        // to the status bar height.
        val layoutParams = binding.layoutTopBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        // Reassigning layoutParams is what makes the view pick up the changed margin.
        binding.layoutTopBar.layoutParams = layoutParams

        // TheRouter 注入参数
        TheRouter.inject(this)

        // Logs the injected values before any of them is cached.
        Log.debug(TAG, "参数注入后 - productId: $productId, paymentMethod: $paymentMethod")

        // 处理外部跳转参数预填
        handleExternalParams()

        // Registers click listeners only. Nothing here depends on state yet.
        setupUI()
        // Creates packageAdapter with an empty list. Real packages arrive through
        // updateMembershipInfo.
        setupAdapters()
        // Starts state collection last, so pending parameters and the skip-popup flag are already
        // set when the first state is rendered.
        observeViewModel()

        // 记录页面进入事件
        eventBuilder("payment_page_enter")
            .trackAsyncToUmeng()
    }

    /**
     * A pending WE_CHAT reason shows the received dialog once. The reason is then cleared so later
     * resumes do not repeat it.
     */
    override fun onResume() {
        super.onResume()
        when (lastPageLeaveReason) {
            PageLeaveReason.NONE -> {}
            // lastProductForWeChat is assigned together with the WE_CHAT reason in
            // handleShareRedEnvelope.
            PageLeaveReason.WE_CHAT -> showRedEnvelopeReceivedDialog(lastProductForWeChat ?: return)
        }
        // Reset after handling, so the dialog appears once per share departure.
        lastPageLeaveReason = PageLeaveReason.NONE
    }

    /**
     * Handles re-delivery to an existing instance. setIntent must come first so TheRouter.inject
     * reads the new extras instead of the ones the page was created with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // 重新注入参数到Activity属性
        TheRouter.inject(this)
        Log.debug(TAG, "onNewIntent 参数: productId=${productId}, paymentMethod=${paymentMethod}")

        // 处理外部跳转参数
        handleExternalParams()

        // 如果页面已初始化完成，直接处理待处理的外部参数
        if (isMembershipInfoInitialized) {
            // updateUI only calls updateMembershipInfo when the info changes, so an
            // already-rendered page applies the new parameters here against the cached info.
            // Example: page shown, then a new intent with productId "p2" selects p2 immediately.
            lastMembershipInfo?.let { membershipInfo ->
                handlePendingExternalParams(membershipInfo)
            }
        }
    }

    /**
     * Removing the tick keeps the main-looper Handler from firing into a destroyed page's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTrialCountdown()

        // 记录页面退出事件
        eventBuilder("payment_page_exit")
            .trackAsyncToUmeng()
    }

    /**
     * Clicks only read the current state and call into the view model or dialog helpers. Results
     * come back through uiState.
     */
    private fun setupUI() {
        // 返回按钮
        binding.btnBack.setOnClickListener {
            // Back does not finish directly. checkExitPagePopup leads either to a retention dialog
            // flag or to shouldExit, which updateUI handles.
            eventBuilder("payment_back_click")
                .trackAsyncToUmeng()
            // 点击返回时，检查是否需要显示挽留弹窗
            viewModel.checkExitPagePopup()
        }

        // 微信支付按钮
        binding.btnWechatPay.setOnClickListener {
            // Analytics are sent only when a package is selected. The casts rely on
            // buildAnalyticsParams putting a String for product_id and package_name and a Double
            // for amount.
            viewModel.uiState.value.selectedPackage?.let { pkg ->
                val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
                eventBuilder("payment_wechat_pay_click")
                    .with("product_id", analyticsParams["product_id"] as String)
                    .with("package_name", analyticsParams["package_name"] as String)
                    .with("amount", analyticsParams["amount"] as Double)
                    .trackAsyncToUmeng()
            }
            // Called even with no selected package, because startPayment falls back to the trial
            // opportunity.
            startPayment(PaymentMethod.WECHAT)
        }

        // 支付宝支付按钮
        binding.btnAlipayPay.setOnClickListener {
            // Same analytics shape as the WeChat button, under a different event name.
            viewModel.uiState.value.selectedPackage?.let { pkg ->
                val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
                eventBuilder("payment_alipay_pay_click")
                    .with("product_id", analyticsParams["product_id"] as String)
                    .with("package_name", analyticsParams["package_name"] as String)
                    .with("amount", analyticsParams["amount"] as Double)
                    .trackAsyncToUmeng()
            }
            // Alipay counterpart of the WeChat path through startPayment.
            startPayment(PaymentMethod.ALIPAY)
        }

        // 领取红包按钮
        binding.btnReceiveRedEnvelope.setOnClickListener {
            // This button is visible only when the selected package has shareRedPacket, per
            // updateSelectedPackage. handlePendingExternalParams can also trigger it with
            // performClick.
            viewModel.uiState.value.selectedPackage?.let { pkg ->
                eventBuilder("payment_receive_red_envelope_click")
                    .with("product_id", pkg.productId)
                    .with("package_name", pkg.name)
                    .trackAsyncToUmeng()
            }
            // 显示分享红包确认弹窗
            showShareRedEnvelopeDialog()
        }

        // 会员协议
        binding.tvMembershipAgreement.setOnClickListener {
            // 显示会员协议 WebView 页面
            showMembershipAgreementWebView()
        }
    }

    /**
     * The click callback only records analytics and forwards the package to
     * viewModel.selectPackage. The resulting selection returns through uiState and
     * syncAdapterSelection.
     */
    private fun setupAdapters() {
        // 套餐列表适配器
        packageAdapter = MembershipPackageAdapter(emptyList()) { pkg ->
            // 记录套餐选中事件
            val analyticsParams = PaymentTrackingHelper.buildAnalyticsParams(pkg)
            eventBuilder("payment_package_switch")
                .with("product_id", analyticsParams["product_id"] as String)
                .with("package_name", analyticsParams["package_name"] as String)
                .with("amount", analyticsParams["amount"] as Double)
                .trackAsyncToUmeng()
            viewModel.selectPackage(pkg)
        }
        // Vertical list of packages backed by packageAdapter.
        binding.rvMembershipPackages.apply {
            layoutManager = LinearLayoutManager(this@MembershipPurchaseActivity)
            // The same adapter instance is kept for the page's life. Later updates call
            // setPackages on it.
            adapter = packageAdapter
        }
    }

    /**
     * Collects on lifecycleScope, so rendering continues while the page is stopped. Dialog display
     * is separately deferred through launchWhenResumed.
     */
    private fun observeViewModel() {
        // 监听页面UI状态（数据展示 + 弹窗控制）
        lifecycleScope.launch {
            // Each emission is rendered in full by updateUI. The change checks inside it decide
            // which parts actually redraw.
            viewModel.uiState.collect { uiState ->
                updateUI(uiState)
            }
        }
    }

    /**
     * 更新UI
     *
     * 负责处理页面渲染、加载状态和弹窗控制
     */
    fun updateUI(uiState: MembershipPurchaseUiState) {
        // 加载状态
        binding.progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE

        // 错误提示
        uiState.errorMessage?.let {
            // 错误信息在支付失败弹窗中展示
        }

        // 更新套餐列表（仅当数据有效且发生变化时）
        uiState.membershipInfo?.let { membershipInfo ->
            if (lastMembershipInfo != membershipInfo) {
                // Rebuilding only on change keeps the adapter highlight, the first-load selection
                // and the one-shot pending-parameter handling from rerunning on every emission.
                updateMembershipInfo(membershipInfo)
                // Stored after updateMembershipInfo, so the next emission with equal info is
                // skipped.
                lastMembershipInfo = membershipInfo
            }
        }

        // 更新选中套餐（只为参与支付的套餐显示价格）
        uiState.selectedPackage?.let { pkg ->
            updateSelectedPackage(pkg)
            // Runs after the button update so the highlighted row follows the view model's
            // selection by productId, even if the package moved in the list.
            syncAdapterSelection(pkg)
        }
        // 试用机会（未选套餐时为选中态）
        val trialOffer = uiState.trialOpportunity
        // The trial block needs both the flag and the data. It is drawn once per appearance so the
        // countdown is not restarted on every emission.
        if (uiState.showTrialOffer && trialOffer != null) {
            if (!isTrialOfferInitialized) {
                // Starts a new countdown from trialOffer.remainingTime.
                updateTrialOffer(trialOffer)
                // Cleared again when the offer is hidden or its countdown reaches zero.
                isTrialOfferInitialized = true
            }
            // With no package selected, the trial takes the selected look and its price replaces
            // the button texts. A chosen package removes that look.
            if (uiState.selectedPackage == null) updateTrialOfferSelection(trialOffer) else clearTrialOfferSelection()
        } else {
            // Also stops the countdown.
            hideTrialOffer()
            // The next time the offer appears it is redrawn and its countdown restarted.
            isTrialOfferInitialized = false
        }
        // 支付按钮（VIP 不显示）
        binding.layoutPaymentButtonsContainer.visibility = if (uiState.showPaymentButtons) View.VISIBLE else View.GONE

        // 处理所有弹窗状态（使用状态去重，避免重复触发）
        handleDialogsIfNeeded(uiState)

        // 退出页面
        if (uiState.shouldExit) {
            // handleDialogsIfNeeded has already run, so shouldExit is part of the stored snapshot.
            Log.debug(TAG, "收到退出信号，关闭页面")
            // Cleared before finish so a later emission does not act on the exit flag again.
            viewModel.resetExitState()
            // Finishes only in response to the state flag, which covers the back-button path.
            finish()
        }
    }

    /**
     * 根据 UiState 的变化条件性地处理弹窗
     *
     * 使用状态去重机制，只在值真正改变时才调用 handleDialogs()
     */
    private fun handleDialogsIfNeeded(uiState: MembershipPurchaseUiState) {
        // 检查状态是否发生变化
        val shouldHandleDialogs = uiState.showPaymentFailedDialog != lastDialogState.showPaymentFailedDialog ||
                uiState.showWeChatBindingDialog != lastDialogState.showWeChatBindingDialog ||
                uiState.showRetentionDialog != lastDialogState.showRetentionDialog ||
                uiState.showNewUserRetentionDialog != lastDialogState.showNewUserRetentionDialog ||
                uiState.showShareRedEnvelopeDialog != lastDialogState.showShareRedEnvelopeDialog ||
                uiState.showPaymentSuccessDialog != lastDialogState.showPaymentSuccessDialog ||
                uiState.errorMessage != lastDialogState.errorMessage ||
                uiState.shouldExit != lastDialogState.shouldExit  // 也检查退出状态

        // When any compared field differs, handleDialogs shows every dialog whose flag is true at
        // that moment, not only the one that changed.
        if (shouldHandleDialogs) {
            // Logged only when the snapshot differs.
            Log.debug(TAG, "弹窗状态发生变化，处理弹窗")
            // Snapshot is taken right after handling, so an identical next emission is ignored.
            handleDialogs(uiState)
            // 更新最后一次的弹窗状态
            lastDialogState = uiState.copy()
        }
    }

    /**
     * 同步adapter的选择状态
     */
    private fun syncAdapterSelection(pkg: MembershipPackage) {
        // Without membership info there is no list to map the package into, so nothing happens.
        val membershipInfo = viewModel.uiState.value.membershipInfo ?: return
        val packages = membershipInfo.packages
        // -1 when the package is not in the list. Example: a trial product id, which then leaves
        // the highlight unchanged.
        val targetIndex = packages.indexOfFirst { it.productId == pkg.productId }
        // Compared below so the adapter is only told to update when the highlighted row actually
        // differs.
        val currentPos = packageAdapter.getSelectedPosition()

        // 只有当套餐在列表中存在且位置不同时才更新，避免无谓的UI刷新
        if (targetIndex >= 0 && currentPos != targetIndex) {
            // Example: selected productId found at index 2 while row 0 is highlighted gives
            // updateSelection(2).
            packageAdapter.updateSelection(targetIndex)
        }
    }

    /**
     * 更新会员套餐信息
     */
    private fun updateMembershipInfo(membershipInfo: MembershipInfo) {
        // 更新套餐列表
        packageAdapter.setPackages(membershipInfo.packages)

        // 处理套餐选中状态
        handlePackageSelection(membershipInfo)

        // 标记页面已初始化
        isMembershipInfoInitialized = true

        // 处理待处理的外部跳转参数
        handlePendingExternalParams(membershipInfo)
    }

    /**
     * 处理套餐选中状态
     */
    private fun handlePackageSelection(membershipInfo: MembershipInfo) {
        // Reads the view model's selection, not the adapter's, since the adapter was just given a
        // new list.
        val selectedPkg = viewModel.uiState.value.selectedPackage

        // Three cases: restore a still-present selection, restore the last index, or pick row 0 on
        // the very first load.
        if (selectedPkg != null) {
            // 查找选中套餐在新数据中的位置
            val newIndex = membershipInfo.packages.indexOfFirst { it.productId == selectedPkg.productId }
            // Matching is by productId. Example: selected "B" moved from index 2 to 0 in the
            // refreshed list, so row 0 is highlighted.
            if (newIndex >= 0) {
                // 找到对应套餐，恢复选中状态
                Log.debug(TAG, "恢复选中套餐: productId=${selectedPkg.productId}, index=$newIndex")
                // Adapter highlight only. The view model selection is already this package.
                packageAdapter.updateSelection(newIndex)
                // Kept so a later emission without a selection can restore this row.
                lastSelectedPackageIndex = newIndex
            } else {
                // 选中的套餐在新数据中不存在，清除选中状态
                Log.verbose(TAG, "选中的套餐在新数据中不存在，清除选中状态")
                packageAdapter.clearSelection()
                // -1 prevents the no-selection branch from restoring a stale row.
                lastSelectedPackageIndex = -1
            }
        } else {
            // 没有选中套餐时
            if (lastSelectedPackageIndex >= 0 && lastSelectedPackageIndex < membershipInfo.packages.size) {
                // 恢复上次选中的索引
                Log.debug(TAG, "恢复上次选中的套餐索引: $lastSelectedPackageIndex")
                // The restored row is highlighted in the adapter only. lastSelectedPackageIndex
                // already holds this value.
                packageAdapter.updateSelection(lastSelectedPackageIndex)
            } else if (!isMembershipInfoInitialized && membershipInfo.packages.isNotEmpty()) {
                // 首次加载，直接选择第一个套餐
                Log.debug(TAG, "首次加载，直接选择第一个套餐: index=0")
                // Adapter selection of row 0 on first load. Whether this also reaches the view
                // model depends on the adapter.
                packageAdapter.selectPackage(0)
                // Records row 0 so later emissions without a selection can restore it.
                lastSelectedPackageIndex = 0
            }
        }
    }

    /**
     * 更新选中套餐的UI显示
     */
    private fun updateSelectedPackage(pkg: MembershipPackage) {
        // The package's share data decides between the share button and the two direct payment
        // buttons.
        val hasShareRedPacket = pkg.shareRedPacket != null

        // Only one button group is visible at a time. Direct payment is hidden while a share red
        // packet is offered.
        if (hasShareRedPacket) {
            // 有分享红包，显示领取红包按钮，隐藏微信和支付宝按钮
            binding.btnReceiveRedEnvelope.visibility = View.VISIBLE
            binding.btnWechatPay.visibility = View.GONE
            binding.btnAlipayPay.visibility = View.GONE

            // 更新右侧手图标文本（显示当前价格）
            val yuanPrice = pkg.currentPrice.toFloat() / 100
            val formattedPrice = "¥${formatPrice(yuanPrice)}"
            // The text is set on a view inside the share button's layout.
            binding.ivPaymentHandRedText.text = "$formattedPrice 领取红包并购买"
        } else {
            // 无分享红包，显示微信和支付宝按钮，隐藏领取红包按钮
            binding.btnReceiveRedEnvelope.visibility = View.GONE
            // Both direct payment buttons come back whenever a package without a share red packet
            // is selected.
            binding.btnWechatPay.visibility = View.VISIBLE
            binding.btnAlipayPay.visibility = View.VISIBLE

            // 更新支付按钮文本（显示当前价格）
            val yuanPrice = pkg.currentPrice.toFloat() / 100
            val formattedPrice = "¥${formatPrice(yuanPrice)}"
            // The price is appended straight after the label.
            binding.btnWechatPay.text = "微信支付$formattedPrice"
            binding.btnAlipayPay.text = "支付宝支付$formattedPrice"
        }

        // 更新最后选中的索引
        viewModel.uiState.value.membershipInfo?.let { membershipInfo ->
            val index = membershipInfo.packages.indexOfFirst { it.productId == pkg.productId }
            // Unchanged when the package is not in the list.
            if (index >= 0) {
                lastSelectedPackageIndex = index
                Log.debug(TAG, "更新选中套餐索引: productId=${pkg.productId}, index=$index")
            }
        }
    }

    /**
     * super is not called, so system back never finishes directly. Exit goes through the view
     * model's decision as with the top-bar button.
     */
    override fun onBackPressed() {
        // 用户按下系统返回键时，检查是否需要显示挽留弹窗
        Log.debug(TAG, "用户按下返回键，检查是否需要显示挽留弹窗")
        // Shares the same exit path as the top-bar back button in setupUI.
        viewModel.checkExitPagePopup()
    }

    // ==================== 弹窗管理 ====================

    /**
     * 处理所有弹窗
     * 根据 uiState 中的标志位显示相应的弹窗
     */
    private fun handleDialogs(uiState: MembershipPurchaseUiState) {
        // Logged on every dialog pass. Only the payment-failure fields are included.
        Log.debug(
            TAG,
            "处理弹窗: showPaymentFailedDialog=${uiState.showPaymentFailedDialog}, " +
                    "errorMessage=${uiState.errorMessage}"
        )

        // Checks are independent, so several dialogs can be launched in one pass, in this order.
        if (uiState.showPaymentFailedDialog) {
            Log.debug(TAG, "显示支付失败弹窗")
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "payment_failed")
                .trackAsyncToUmeng()
            // The error text reaches the user only through this dialog. updateUI does nothing else
            // with it.
            showPaymentFailedDialog(uiState.errorMessage)
        }
        // The retention dialog's package data is read later from uiState inside
        // showRetentionDialog.
        if (uiState.showRetentionDialog) {
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "retention")
                .trackAsyncToUmeng()
            showRetentionDialog()
        }
        // The new-user variant reads its trial data from newUserRetentionPopupData.
        if (uiState.showNewUserRetentionDialog) {
            Log.debug(TAG, "检测到需要显示新人挽留弹窗，调用showNewUserRetentionDialog")
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "new_user_retention")
                .trackAsyncToUmeng()
            showNewUserRetentionDialog()
        }
        // The same dialog the red-envelope button opens directly.
        if (uiState.showShareRedEnvelopeDialog) {
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "share_red_envelope")
                .trackAsyncToUmeng()
            showShareRedEnvelopeDialog()
        }

        // Success is shown last in the pass.
        if (uiState.showPaymentSuccessDialog) {
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "payment_success")
                .trackAsyncToUmeng()
            showPaymentSuccessDialog()
        }
    }

    /**
     * Priority: the selected package, then the trial opportunity, then a toast.
     */
    private fun startPayment(method: PaymentMethod) {
        // 获取当前选中的套餐
        val selectedPackage = viewModel.uiState.value.selectedPackage
        // The view model pays for its own selected package. Only the method is passed.
        if (selectedPackage != null) {
            Log.debug(
                TAG,
                "开始套餐支付流程: productId=${selectedPackage.productId}, paymentMethod=$method"
            )
            viewModel.startPayment(method)
        } else if (viewModel.uiState.value.trialOpportunity != null) {
            // No package is selected, so the trial's productId is passed explicitly.
            viewModel.startPaymentWithProductId(viewModel.uiState.value.trialOpportunity!!.productId, method)
        } else {
            Log.verbose(TAG, "没有选中任何套餐，无法开始支付")
            // Reached only when neither a package nor a trial opportunity exists.
            showToast("请先选择套餐")
        }
    }

    /**
     * Each dialog helper in this activity runs its body through launchWhenResumed.
     */
    private fun showPaymentSuccessDialog() {
        // Closing the dialog clears the view model flag through onConfirm.
        launchWhenResumed {
            PaymentDialogManager.showPaymentSuccessDialog(
                supportFragmentManager,
                onConfirm = {
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "payment_success")
                        .trackAsyncToUmeng()
                    viewModel.dismissPaymentSuccessDialog()
                }
            )
        }
    }

    /**
     * Order info is read when the dialog is shown, so the cancel analytics describe the order that
     * failed.
     */
    private fun showPaymentFailedDialog(errorMessage: String?) {
        // The dialog itself is created inside the deferred block.
        launchWhenResumed {
            // 获取当前订单信息用于埋点
            val orderInfo = viewModel.uiState.value.lastOrderInfo
            
            // Retry goes back to the view model. Dismiss opens feedback. Only cancel clears the
            // flag, and it also patches lastDialogState at once so the later false emission is not
            // counted as a change.
            PaymentDialogManager.showPaymentFailedDialog(
                supportFragmentManager,
                errorMessage = errorMessage,
                onRetry = {
                    viewModel.retryPayment()
                },
                onDismiss = {
                    // 触发反馈功能
                    navigateToFeedback()
                },
                onCancel = {
                    // 取消支付打点
                    orderInfo?.let { order ->
                        eventBuilder("payment_cancel_click")
                            .with("payment_method", PaymentTrackingHelper.toLowerMethodValue(order.paymentMethod))
                            .with("product_id", order.productId)
                            .trackAsyncToUmeng()
                    }
                    
                    // 关闭支付失败弹窗打点
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "payment_failed")
                        .trackAsyncToUmeng()
                    
                    viewModel.dismissPaymentFailedDialog()
                    // 立即更新 lastDialogState 以防止重复触发
                    lastDialogState = lastDialogState.copy(showPaymentFailedDialog = false)
                }
            )
        }
    }

    /**
     * Reached from the button click and from handleDialogs. The package is read inside the
     * deferred block, so it is the selection at resume time.
     */
    private fun showShareRedEnvelopeDialog() {
        launchWhenResumed {
            val pkg = viewModel.uiState.value.selectedPackage
            // Without a selection the dialog is skipped and only logged.
            if (pkg == null) {
                Log.verbose(TAG, "没有选中的套餐，无法显示分享红包弹窗")
                return@launchWhenResumed
            }
            // Dismissing clears the view model flag. Sharing starts the platform flow for the same
            // package.
            PaymentDialogManager.showShareRedEnvelopeDialog(
                supportFragmentManager,
                pkg,
                onShare = {
                    // 点击领取按钮，进入分享红包流程
                    handleShareRedEnvelope(pkg)
                },
                onDismiss = {
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "share_red_envelope")
                        .trackAsyncToUmeng()
                    viewModel.dismissShareRedEnvelopeDialog()
                }
            )
        }
    }

    /**
     * 处理分享红包流程
     * 显示分享流程弹窗并处理分享回调
     */
    private fun handleShareRedEnvelope(pkg: MembershipPackage) {
        // No share data means no platform dialog, just a toast.
        val shareData = pkg.shareRedPacket ?: run {
            Log.verbose(TAG, "分享红包数据为空")
            showToast("分享数据异常")
            return
        }

        // The platform dialog returns the chosen platform and a local image path.
        PaymentDialogManager.showSharePlatformDialog(
            shareRedPacket = shareData,
            fragmentManager = supportFragmentManager,
            onPlatformSelected = { platform, imagePath ->
                Log.debug(TAG, "用户选择了分享平台: ${platform.displayName}")
                Log.debug(TAG, "用户选择的图片路径: $imagePath")

                // 记录分享点击事件
                eventBuilder("payment_share_click")
                    .with("share_platform", PaymentTrackingHelper.getPlatformName(platform))
                    .with("product_id", pkg.productId)
                    .trackAsyncToUmeng()

                // 记录离开页面原因，返回页面时弹出红包领取弹窗
                lastProductForWeChat = pkg
                lastPageLeaveReason = PageLeaveReason.WE_CHAT

                // 分享回调
                val shareCallback = object : ShareCallback {
                    // Logs the start of a share.
                    override fun onStart(platform: SharePlatform) {
                        Log.debug(TAG, "开始分享到: ${platform.displayName}")
                    }

                    // Success only logs. The received dialog comes from onResume, not from this
                    // callback.
                    override fun onSuccess(platform: SharePlatform, reason: String?) {
                        Log.debug(TAG, "分享成功: ${platform.displayName}")
                    }

                    // Errors only log and toast. The leave reason set above stays in place.
                    override fun onError(platform: SharePlatform, error: ShareError, message: String?, throwable: Throwable?) {
                        Log.error(TAG, "分享失败: ${platform.displayName}, error: $error, message: $message", throwable)
                        showToast("分享失败，请重试")
                    }

                    // Cancellation is tracked but, like errors, does not undo the leave reason.
                    override fun onCancel(platform: SharePlatform, reason: String?) {
                        Log.debug(TAG, "分享取消: ${platform.displayName}")
                        // 记录分享取消事件
                        eventBuilder("payment_share_cancel_click")
                            .trackAsyncToUmeng()
                    }
                }

                // 根据平台选择不同的分享方式
                when (platform) {
                    // The four named platforms each use a builder chain with the local image. Any
                    // other platform goes through the generic share call.
                    SharePlatform.WECHAT_SESSION -> {
                        // 微信好友分享
                        ShareManager.builder()
                            .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                            .forWeChat()
                            .sendToSession(shareCallback)
                    }

                    // Same image content as the session share, sent to the timeline.
                    SharePlatform.WECHAT_TIMELINE -> {
                        // 微信朋友圈分享
                        ShareManager.builder()
                            .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                            .forWeChat()
                            .sendToTimeline(shareCallback)
                    }

                    // QQ friends via the QQ branch of the builder.
                    SharePlatform.QQ -> {
                        // QQ 好友分享
                        ShareManager.builder()
                            .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                            .forQq()
                            .sendToQq(shareCallback)
                    }

                    // QQ zone uses the same QQ builder with a different send.
                    SharePlatform.QZONE -> {
                        // QQ 空间分享
                        ShareManager.builder()
                            .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                            .forQq()
                            .sendToZone(shareCallback)
                    }

                    else -> {
                        // 其他平台使用通用实现
                        val shareContent = ImageShareContent(
                            title = shareData.shareTitle,
                            description = shareData.shareDescription,
                            imageUrl = shareData.shareImageUrl,
                            imagePath = imagePath
                        )
                        // The generic path also passes shareImageUrl alongside the local image
                        // path.
                        ShareManager.getInstance().share(platform, shareContent, shareCallback)
                    }
                }
            }
        )
    }

    /**
     * Shown after returning from a share. The listener receives the package and the chosen payment
     * method.
     */
    private fun showRedEnvelopeReceivedDialog(pkg: MembershipPackage) {
        // Analytics for the dialog are recorded inside the deferred block, just before it is
        // shown.
        launchWhenResumed {
            // 记录领取成功弹窗显示事件
            eventBuilder("payment_dialog_show")
                .with("dialog_type", "red_envelope_received")
                .trackAsyncToUmeng()

            // Closing the dialog only records analytics. No view model flag is involved.
            PaymentDialogManager.showRedEnvelopeReceivedDialog(
                supportFragmentManager,
                pkg,
                onPayListener = { packageInfo, paymentMethod ->
                    // 处理红包支付逻辑
                    handleRedEnvelopePayment(packageInfo, paymentMethod)
                },
                onDismiss = {
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "red_envelope_received")
                        .trackAsyncToUmeng()
                }
            )
        }
    }
    
    /**
     * 处理红包支付逻辑
     */
    private fun handleRedEnvelopePayment(packageInfo: MembershipPackage, paymentMethod: PaymentMethod) {
        // 检查价格是否为0元
        if (packageInfo.currentPrice == 0) {
            // Example: currentPrice 0 claims the one-day VIP through the view model. No payment is
            // started.
            Log.debug(TAG, "红包价格为0元，调用领取接口")
            // 为0元时调用领取接口
            viewModel.handleRedEnvelopeClaimOneDayVip()
        } else {
            // Example: currentPrice 100 starts a payment for that productId with the method picked
            // in the dialog.
            Log.debug(TAG, "红包价格大于0元，开始支付流程: ${packageInfo.currentPrice}")
            // 价格大于0，开始支付流程
            viewModel.startPaymentWithProductId(packageInfo.productId, paymentMethod)
        }
    }

    /**
     * The package may be null. It is passed to the dialog as is, and sharing is attempted only
     * when it is present.
     */
    private fun showRetentionDialog() {
        // Reads the retention data from uiState when the block runs, not when the flag was seen.
        launchWhenResumed {
            Log.debug(TAG, "开始显示用户挽留弹窗")
            // The package is taken from vipPackagePopupData, if present.
            val retentionData = viewModel.uiState.value.retentionPopupData
            val params = retentionData?.vipPackagePopupData?.membershipPackage
            // Logs the package, which may be null.
            Log.debug(TAG, "用户挽留弹窗会员套餐数据: $params")

            // 分享红包回调
            val onShowShareRedEnvelope = {
                if (params != null) {
                    // 触发分享红包流程
                    handleShareRedEnvelope(params)
                }
                viewModel.dismissRetentionDialog()
            }

            // Paying asks the view model to pay first and then clears the flag. Dismissing clears
            // the flag and finishes here, without going through shouldExit.
            PaymentDialogManager.showUserRetentionDialog(
                supportFragmentManager,
                params,
                onPayListener = { paymentMethod ->
                    viewModel.payFromRetentionDialog(paymentMethod)
                    viewModel.dismissRetentionDialog()
                },
                onDismiss = {
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "retention")
                        .trackAsyncToUmeng()
                    viewModel.dismissRetentionDialog()
                    Log.debug(TAG, "用户选择关闭挽留弹窗，直接退出页面")
                    finish()
                },
                onShare = onShowShareRedEnvelope
            )
        }
    }

    // ==================== 倒计时功能 ====================

    /**
     * 开始试用特惠倒计时
     */
    private fun startTrialCountdown(remainingTimeMillis: Long) {
        // 停止之前的倒计时
        stopTrialCountdown()

        // Main-looper handler, so each tick can touch views directly.
        countdownHandler = Handler(Looper.getMainLooper())
        // Example: remainingTimeMillis 3,725,000 shows 01:02:05 on the first tick.
        countdownRunnable = object : Runnable {
            override fun run() {
                // Measured from countdownStartTime, which is set just before the first post.
                val elapsedTime = System.currentTimeMillis() - countdownStartTime
                val remainingTime = remainingTimeMillis - elapsedTime

                // Ticks repeat every 1000 ms until the remaining time reaches zero or below.
                if (remainingTime > 0) {
                    updateCountdownDisplay(remainingTime)
                    // Posted 1000 ms after this tick ran, so ticks are not aligned to second
                    // boundaries.
                    countdownHandler?.postDelayed(this, 1000) // 每秒更新一次
                } else {
                    // The final tick shows zeros, then hides the offer.
                    updateCountdownDisplay(0)
                    // 倒计时结束，隐藏试用机会
                    binding.layoutTrialOffer.visibility = View.GONE
                    binding.layoutCountdownBox.visibility = View.GONE
                    // Allows updateUI to redraw and restart the offer on a later emission that
                    // still shows it.
                    isTrialOfferInitialized = false // 重置初始化标记
                }
            }
        }

        // Set before the first post. The first tick runs on a later loop iteration, not inside
        // this call.
        countdownStartTime = System.currentTimeMillis()
        // The handler and runnable were just created, so the first tick is always posted here.
        countdownRunnable?.let { countdownHandler?.post(it) }
    }

    /**
     * 停止倒计时
     */
    private fun stopTrialCountdown() {
        // Removes a pending tick before the references are dropped. Calling this with no countdown
        // running does nothing.
        countdownRunnable?.let { countdownHandler?.removeCallbacks(it) }
        // Nulling the handler also makes the repost inside a running tick a no-op.
        countdownHandler = null
        // A new countdown builds a fresh runnable, so the old one is not reused.
        countdownRunnable = null
    }

    /**
     * 将剩余毫秒数格式化为 HH:mm:ss
     */
    private fun formatCountdown(remainingTimeMillis: Long): String {
        // Integer division floors. Example: 3,725,999 ms gives 3725 s.
        val seconds = remainingTimeMillis / 1000
        // Hours are not capped at 24. Example: 360,000 s formats as 100.
        val hour = seconds / 3600
        // 3725 % 3600 is 125, then 125 / 60 is 2 minutes.
        val minute = (seconds % 3600) / 60
        val second = seconds % 60
        // Example result for 3725 s: "01:02:05".
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * 更新倒计时显示
     *
     * 当剩余时间为0时，直接设置为00:00:00
     */
    private fun updateCountdownDisplay(remainingTimeMillis: Long) {
        // 如果剩余时间为0或更少，直接设置为00:00:00
        if (remainingTimeMillis <= 0) {
            // Non-positive input shows all zeros without doing any arithmetic.
            binding.tvCountdownHours.text = "00"
            binding.tvCountdownMinutes.text = "00"
            binding.tvCountdownSeconds.text = "00"
            // Skips the field arithmetic below.
            return
        }

        // Floors to whole seconds. Example: 999 ms shows 00:00:00 while the ticks continue.
        val seconds = remainingTimeMillis / 1000
        // Example: 7,322,000 ms is 7322 s, which gives 2 hours.
        val hour = seconds / 3600
        // 7322 % 3600 is 122, so 2 minutes.
        val minute = (seconds % 3600) / 60
        // 7322 % 60 is 2, so the display reads 02:02:02.
        val second = seconds % 60

        // %02d pads single digits. Values of 100 or more print in full.
        binding.tvCountdownHours.text = String.format("%02d", hour)
        binding.tvCountdownMinutes.text = String.format("%02d", minute)
        binding.tvCountdownSeconds.text = String.format("%02d", second)
    }

    /**
     * The trial opportunity may be null and is passed to the dialog as is.
     */
    private fun showNewUserRetentionDialog() {
        // Reads the trial data from uiState when the block runs.
        launchWhenResumed {
            Log.debug(TAG, "开始显示新人挽留弹窗")
            // The new-user dialog takes its data from newUserRetentionPopupData, not from
            // retentionPopupData.
            val retentionData = viewModel.uiState.value.newUserRetentionPopupData
            // Only the trial opportunity inside the popup data is used.
            val trialOpportunity = retentionData?.trialOpportunityPopupData?.trialOpportunity
            Log.debug(TAG, "新人挽留弹窗试用机会数据: $trialOpportunity")

            // Logged just before the dialog is requested.
            Log.debug(TAG, "调用PaymentDialogManager.showNewUserRetentionDialog")
            // Paying asks the view model to pay and then clears the flag. Dismissing clears the
            // flag and finishes the page directly.
            PaymentDialogManager.showNewUserRetentionDialog(
                supportFragmentManager,
                trialOpportunity,
                onPayListener = { paymentMethod ->
                    Log.debug(TAG, "新人挽留弹窗支付回调: $paymentMethod")
                    viewModel.payFromNewUserRetentionDialog(paymentMethod)
                    viewModel.dismissNewUserRetentionDialog()
                },
                onDismiss = {
                    Log.debug(TAG, "新人挽留弹窗关闭回调")
                    eventBuilder("payment_dialog_close")
                        .with("dialog_type", "new_user_retention")
                        .trackAsyncToUmeng()
                    viewModel.dismissNewUserRetentionDialog()
                    Log.debug(TAG, "用户选择关闭新人挽留弹窗，直接退出页面")
                    finish()
                }
            )
            // Logged after the show call returns.
            Log.debug(TAG, "新人挽留弹窗显示完成")
        }
    }

    /**
     * The agreement is drawn as a Compose overlay added to the activity's content root, not as a
     * new activity.
     */
    private fun showMembershipAgreementWebView() {
        // Logs each time the agreement is opened.
        Log.debug(TAG, "显示会员协议 WebView 页面")

        // 创建承载 WebViewPage 的容器
        val composeView = ComposeView(this).apply {
            // Inside setContent, this still refers to the ComposeView, which is why onClose can
            // remove it.
            setContent {
                // onClose detaches the overlay from its parent, if it has one.
                WebViewPage(
                    url = "https://docs.example/agreement/vip.html",
                    onClose = {
                        // 移除 WebView 页面，返回到主页面
                        val parent = this.parent as? ViewGroup
                        parent?.removeView(this)
                    }
                )
            }
        }

        // 添加到内容视图中
        findViewById<ViewGroup>(android.R.id.content).addView(composeView)
    }

    /**
     * Either parameter alone is enough to cache both. When both are null, earlier pending values
     * are left untouched.
     */
    private fun handleExternalParams() {
        // Logs the injected values before caching.
        Log.debug(TAG, "处理外部跳转参数: productId=$productId, paymentMethod=$paymentMethod")
        // 如果有外部跳转参数，缓存它们并等待数据加载完成后处理
        if (productId != null || paymentMethod != null) {
            // Copied so a later inject cannot change what is applied.
            pendingProductId = productId
            // Applied together with the product id after the data loads.
            pendingPaymentMethod = paymentMethod
            // Lets handlePendingExternalParams act once membership info is rendered.
            isWaitingForData = true

            // 设置跳过进入页面弹窗检查，避免外部跳转时立即弹出弹窗
            viewModel.setSkipEnterPagePopup(true)
            // Logged after caching.
            Log.debug(TAG, "设置待处理参数: pendingProductId=$pendingProductId, pendingPaymentMethod=$pendingPaymentMethod")
            Log.debug(TAG, "已设置跳过进入页面弹窗检查")
        }
    }

    /**
     * One-shot. It returns at once unless parameters are waiting, and always clears them at the
     * end.
     */
    private fun handlePendingExternalParams(membershipInfo: MembershipInfo) {
        // Nothing is pending, so no match or toast happens.
        if (!isWaitingForData) {
            return
        }

        // Logs what is about to be matched.
        Log.debug(TAG, "处理待处理的外部跳转参数: pendingProductId=$pendingProductId, pendingPaymentMethod=$pendingPaymentMethod")

        // 根据 productId 查找匹配的套餐
        val matchedPackage = pendingProductId?.let { productId ->
            membershipInfo.packages.find { it.productId == productId }
        }
        // A trial opportunity is used only if no package matched the same id.
        val trialOpportunityPackage = pendingProductId?.let { productId ->
            membershipInfo.trialOpportunity?.takeIf { productId == it.productId }
        }

        // Package match wins over a trial match.
        if (matchedPackage != null) {
            // Logs the matched package.
            Log.debug(TAG, "找到匹配的套餐: productId=${matchedPackage.productId}, name=${matchedPackage.name}")

            // 找到对应的index用于UI选中
            val index = membershipInfo.packages.indexOf(matchedPackage)
            // A defensive check. The package was just found in this list.
            if (index >= 0) {
                // Adapter selection. startPayment below reads the view model's selected package,
                // not matchedPackage.
                packageAdapter.selectPackage(index)
                // 更新最后选中的索引
                lastSelectedPackageIndex = index
            }

            // 自动支付逻辑
            if (pendingPaymentMethod != null) {
                // Case-insensitive. Example: "WeChat" maps to WECHAT, and "card" is only logged.
                val paymentMethod = when (pendingPaymentMethod!!.lowercase()) {
                    "alipay" -> PaymentMethod.ALIPAY
                    "wechat" -> PaymentMethod.WECHAT
                    else -> {
                        // An unknown method starts no payment. The parameters are still cleared
                        // below.
                        Log.verbose(TAG, "不支持的支付方式: $pendingPaymentMethod")
                        // A null method skips the payment launch below.
                        null
                    }
                }

                // Only a recognised method reaches startPayment.
                if (paymentMethod != null) {
                    // Logs the automatic payment.
                    Log.debug(TAG, "自动拉起支付: $paymentMethod")
                    // 延迟 100ms 后拉起支付
                    lifecycleScope.launch {
                        // The payment starts 100 ms later in a lifecycleScope coroutine, not
                        // inside this render pass.
                        delay(100)
                        // Uses the same path as a button click, including the trial fallback and
                        // the no-selection toast.
                        startPayment(paymentMethod)
                    }
                }
            }
            // With no method given, a package that offers a share red packet opens the share flow
            // instead.
            if (pendingPaymentMethod == null) {
                // Only packages with share data open the share flow.
                if (matchedPackage.shareRedPacket != null) {
                    // Logs the automatic share.
                    Log.debug(TAG, "自动触发领取红包流程: productId=${matchedPackage.productId}")
                    // Also delayed 100 ms, then the receive-button handler runs with its
                    // analytics.
                    lifecycleScope.launch {
                        delay(100)
                        // performClick runs the listener even if the button is not visible.
                        binding.btnReceiveRedEnvelope.performClick()
                    }
                } else {
                    // Logged and left as a plain selection.
                    Log.debug(TAG, "指定商品不支持分享红包: productId=${matchedPackage.productId}")
                }
            }
        } else if (trialOpportunityPackage != null) {
            // Logs the trial match.
            Log.debug(TAG, "找到匹配的试用机会: productId=${trialOpportunityPackage.productId}")
            // Calls the view model directly, so the trial click analytics in selectTrialOffer are
            // not recorded.
            viewModel.selectTrialOffer(trialOpportunityPackage)
            // 自动支付逻辑
            if (pendingPaymentMethod != null) {
                // Same lowercase mapping as the package branch.
                val paymentMethod = when (pendingPaymentMethod!!.lowercase()) {
                    "alipay" -> PaymentMethod.ALIPAY
                    "wechat" -> PaymentMethod.WECHAT
                    else -> {
                        // An unknown method is logged and no payment starts.
                        Log.verbose(TAG, "不支持的支付方式: $pendingPaymentMethod")
                        // A null method skips the payment launch below.
                        null
                    }
                }

                // Only a recognised method reaches startPayment.
                if (paymentMethod != null) {
                    // Logs the automatic trial payment.
                    Log.debug(TAG, "自动拉起试用机会支付: $paymentMethod")
                    // 延迟 100ms 后拉起支付
                    lifecycleScope.launch {
                        // 100 ms delay, as in the package branch.
                        delay(100)
                        // With no package selected, startPayment falls back to the trial
                        // opportunity.
                        startPayment(paymentMethod)
                    }
                }
            }

        } else {
            // Also reached when only paymentMethod was given, because pendingProductId is then
            // null and nothing can match.
            Log.verbose(TAG, "未找到匹配的productId: $pendingProductId")
            // Tells the user no product matched.
            showToast("未找到指定的商品")
        }

        // 清除待处理参数
        clearPendingParams()
    }

    /**
     * After this, a later call does nothing until new parameters arrive.
     */
    private fun clearPendingParams() {
        // Cleared so stale values cannot be reapplied.
        pendingProductId = null
        // Cleared together with the product id.
        pendingPaymentMethod = null
        // Closes the gate checked at the start of handlePendingExternalParams.
        isWaitingForData = false
        // Logs the reset.
        Log.debug(TAG, "已清除待处理参数")
    }

    // ==================== 试用机会功能 ====================

    /**
     * 试用机会点击处理
     */
    private fun setupTrialOfferClickListener(trialOffer: TrialOpportunity) {
        // Replaces any previous listener, so repeated calls keep one handler bound to the latest
        // offer.
        binding.layoutTrialOffer.setOnClickListener {
            // Logs the click.
            Log.debug(TAG, "用户点击试用机会，切换到选中态")

            // 选中试用机会
            selectTrialOffer(trialOffer)
        }
    }


    /**
     * 显示试用特惠
     */
    private fun updateTrialOffer(trialOffer: TrialOpportunity) {
        // Shows the card and its countdown box together.
        binding.layoutTrialOffer.visibility = View.VISIBLE
        // The countdown box is shown alongside the card.
        binding.layoutCountdownBox.visibility = View.VISIBLE

        // 转换为元显示（原始单位：分）
        val yuanPrice = trialOffer.price.toFloat() / 100
        // The same formatPrice is used for package prices.
        val priceText = formatPrice(yuanPrice)

        // The prefix and amount are separate views.
        binding.tvTrialPricePrefix.text = "仅需 ¥ "
        // Shows the formatted trial amount.
        binding.tvTrialPriceAmount.text = priceText
        // usageCount is shown as the number of trial uses.
        binding.tvTrialCount.text = "${trialOffer.usageCount}次体验机会"

        // 启动倒计时
        startTrialCountdown(trialOffer.remainingTime)

        // 设置试用特惠的点击事件（可重复调用）
        setupTrialOfferClickListener(trialOffer)
    }

    /**
     * 选择试用特惠
     */
    private fun selectTrialOffer(opportunity: TrialOpportunity) {
        // Logs the click.
        Log.debug(TAG, "用户点击试用机会，切换到选中态")

        // 记录试用特惠点击事件
        eventBuilder("payment_trial_offer_click")
            .with("product_id", opportunity.productId)
            .with("amount", PaymentTrackingHelper.toYuan(opportunity.price))
            .trackAsyncToUmeng()

        // 使用 ViewModel 的 selectTrialOffer 方法进行状态管理
        viewModel.selectTrialOffer(opportunity)
    }

    /**
     * Runs on every emission while no package is selected, so the button texts keep showing the
     * trial price.
     */
    private fun updateTrialOfferSelection(opportunity: TrialOpportunity) {
        // 更新背景为选中态
        binding.layoutTrialOffer.setBackgroundResource(R.drawable.bg_trial_offer_selected)
        // The mark appears only in the selected look.
        binding.ivTrialMembershipMark.visibility = View.VISIBLE

        // 清除会员套餐选择
        packageAdapter.clearSelection()

        // 更新底部支付按钮价格为试用价格
        val yuanPrice = opportunity.price.toFloat() / 100
        // Formatted the same way as package prices.
        val priceText = formatPrice(yuanPrice)
        // Overwrites any package price left on the buttons.
        binding.btnWechatPay.text = "微信支付¥$priceText"
        // Same trial price on the Alipay button.
        binding.btnAlipayPay.text = "支付宝支付¥$priceText"
    }

    /**
     * Called whenever the state does not offer a trial. The countdown stops as well, so no tick
     * can reshow zeros.
     */
    private fun hideTrialOffer() {
        // Logs the hide.
        Log.debug(TAG, "隐藏试用机会视图")
        // Stops the countdown before hiding the views.
        stopTrialCountdown()
        // Hides the card and its countdown box.
        binding.layoutTrialOffer.visibility = View.GONE
        // The countdown box is hidden with the card.
        binding.layoutCountdownBox.visibility = View.GONE

        // 清除试用特惠的选中状态
        clearTrialOfferSelection()
    }

    /**
     * Restores the unselected background and hides the membership mark.
     */
    private fun clearTrialOfferSelection() {
        // Unselected background for the trial card.
        binding.layoutTrialOffer.setBackgroundResource(R.drawable.bg_trial_offer_unselected)
        // The mark appears only in the selected look.
        binding.ivTrialMembershipMark.visibility = View.GONE
    }
}
