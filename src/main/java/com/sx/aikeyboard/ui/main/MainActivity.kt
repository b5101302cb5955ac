/*
 * Hosts a three-tab main screen (tools, keyboard, mine) whose fragments are added once and then
 * shown or hidden rather than replaced, and drives its extra UI from a view model's state stream.
 * onCreate reads payment extras and calls init, which builds the fragments, starts collecting
 * state, registers the compliance callback and routes a fresh launch to preview chat or
 * membership. Each state update refreshes the unread badge and adds, updates or removes an
 * unfinished-order banner pinned above the tab row, which is suppressed while the tools tab is
 * selected. onResume re-checks the order, keyboard setup and app updates.
 */
package com.sx.aikeyboard.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.sx.aikeyboard.databinding.ActivityMainBinding
import com.sx.aikeyboard.databinding.LayoutUnfinishedOrderBannerBinding
import com.sx.aikeyboard.events.FeedbackUnreadCountEvent
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt
import com.sx.aikeyboard.multiplatform.navigateToMembership
import com.sx.aikeyboard.multiplatform.navigateToPreviewChat
import com.sx.aikeyboard.multiplatform.navigateToSetupKeyboard
import com.sx.aikeyboard.ui.main.dialog.InvitationRewardDialog
import com.sx.aikeyboard.ui.main.keyboard.KeyboardFragment
import com.sx.aikeyboard.ui.main.mine.MineFragment
import com.sx.aikeyboard.ui.main.tools.ToolsFragment
import com.sx.aikeyboard.ui.update.AppUpdateChecker
import com.sx.android.framework.base.global.AppCompliance
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.invite.InviteAndUpdateInfo
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), AppCompliance.ComplianceCallback {

    lateinit var binding: ActivityMainBinding
    private val viewModel: MainViewModel by viewModels()

    private val TAG = "MainActivity"

    // 当前选中的tab索引
    private var currentSelectedIndex = DEFAULT_SELECTED_TAB

    // 各tab对应的Fragment
    private val fragments = mutableListOf<Fragment?>()

    // 未完成订单提醒视图
    private var unfinishedOrderBanner: View? = null

    /**
     * Lazy so binding is first read after the content view is set; the order tools, keyboard, mine
     * must match the fragment indices and tags used in setupFragments.
     */
    private val tabButtons: List<View> by lazy {
        listOf(binding.btnTools, binding.ivKeyboard, binding.btnMine)
    }


    /**
     * Clearing the reference is what lets handleUiState treat the banner as absent and inflate a
     * fresh one when the state asks for it again.
     */
    private fun removeUnfinishedOrderBanner() {
        Log.d(TAG, "隐藏未完成订单提醒")
        unfinishedOrderBanner?.let { bannerView ->
            val parent = bannerView.parent as? ViewGroup
            parent?.removeView(bannerView)
        }
        unfinishedOrderBanner = null
    }

    /**
     * After recreation the fragment manager already holds fragments under these tags, so they are
     * reused instead of added a second time. On a fresh start all three lookups return null, so
     * all three are added and tools and mine are hidden, leaving only keyboard visible.
     */
    private fun setupFragments() {
        val transaction = supportFragmentManager.beginTransaction()

        // 初始化fragments列表
        fragments.clear()
        // Pre-sizes the list to three null slots so the indexed assignments below have positions
        // to write into.
        repeat(TAB_COUNT) { fragments.add(null) }

        val fragmentTags = listOf(TOOLS_TAG, KEYBOARD_TAG, MINE_TAG)
        val fragmentClasses = listOf(
            ToolsFragment::class.java,
            KeyboardFragment::class.java, MineFragment::class.java
        )

        for (i in 0 until TAB_COUNT) {
            var fragment = supportFragmentManager.findFragmentByTag(fragmentTags[i])
            if (fragment == null) {
                // Creates the fragment through its no-argument constructor.
                fragment = fragmentClasses[i].newInstance() as Fragment
                fragments[i] = fragment
                transaction.add(binding.container.id, fragment, fragmentTags[i])
                if (i != DEFAULT_SELECTED_TAB) {
                    transaction.hide(fragment)
                }
            } else {
                fragments[i] = fragment
            }
        }
        transaction.commit()
        bindTabClickListeners()
        selectTab(DEFAULT_SELECTED_TAB) // 默认选中键盘页
        switchFragment(DEFAULT_SELECTED_TAB) // 切换到键盘页

    }

    /**
     * Out-of-range indices are ignored; every button is deselected before one is selected, so at
     * most one tab shows as selected.
     */
    private fun selectTab(index: Int) {
        if (index < 0 || index >= TAB_COUNT) return
        currentSelectedIndex = index
        tabButtons.forEach { it.isSelected = false }
        tabButtons[index].isSelected = true
    }

    /**
     * Only the fragment at showIndex gets a true hint, all others false; empty slots are skipped.
     */
    private fun updateFragmentVisibility(showIndex: Int) {
        fragments.forEachIndexed { i, f ->
            val shouldBeVisible = i == showIndex
            f?.setUserVisibleHint(shouldBeVisible)
            Log.d(TAG, "Fragment ${f?.javaClass?.simpleName} userVisibleHint: $shouldBeVisible")
        }
    }


    private fun bindTabClickListeners() {
        tabButtons.forEachIndexed { index, view ->
            view.setOnClickListener { onTabClicked(index, view) }
        }
    }

    private fun onTabClicked(index: Int, view: View) {
        // Tapping the tab that is already selected does nothing.
        if (index != currentSelectedIndex) {
            selectTab(index)
            switchFragment(index)
        }
    }

    /**
     * Skips when an equal info object was already shown or a dialog with this tag is still
     * attached; the info is recorded before show so repeated state emissions do not reopen it.
     */
    private fun showInvitationRewardDialog(inviteAndUpdateInfo: InviteAndUpdateInfo) {
        if (inviteAndUpdateInfo == shownInviteRewardInfo ||
            supportFragmentManager.findFragmentByTag(InvitationRewardDialog::class.java.simpleName) != null
        ) return
        shownInviteRewardInfo = inviteAndUpdateInfo
        val dialog = InvitationRewardDialog()
        dialog.setInviteRewardInfo(inviteAndUpdateInfo)
        dialog.show(supportFragmentManager, InvitationRewardDialog::class.java.simpleName)
    }

    /**
     * Called through the AppCompliance.whenAgreed registration made in init.
     */
    override fun onAgreed() {
        viewModel.launchInitAfterComplianceCompleted()
    }

    /**
     * Hides every fragment and shows one in the same transaction; for index 2 it hides tools,
     * keyboard and mine, then shows mine, and commitNow applies this before returning.
     */
    private fun switchFragment(showIndex: Int) {
        if (showIndex < 0 || showIndex >= TAB_COUNT) return
        val ft = supportFragmentManager.beginTransaction()

        updateFragmentVisibility(showIndex)

        fragments.forEach { fragment ->
            fragment?.let { ft.hide(it) }
        }

        // 显示当前要显示的fragment
        fragments[showIndex]?.let { ft.show(it) }

        ft.commitNow()

        // 切换到 Tools 页时，如果未完成订单提醒已显示，则隐藏
        if (showIndex == 0 && unfinishedOrderBanner != null) {
            removeUnfinishedOrderBanner()
        }
    }

    private fun showUnfinishedOrderBanner(currentState: MainActivityUiState) {
        Log.d(TAG, "显示未完成订单提醒")
        val inflater = LayoutInflater.from(this)
        // Inflating against binding.root without attaching gives the banner layout params from
        // that root, which the ConstraintLayout cast below depends on.
        val bannerBinding = LayoutUnfinishedOrderBannerBinding.inflate(inflater, binding.root, false)

        // 设置关闭按钮点击事件
        bannerBinding.ivClose.setOnClickListener {
            Log.d(TAG, "用户点击关闭未完成订单提醒")
            // Only notifies the view model; the banner is removed when a later state reports
            // showUnfinishedOrderBanner as false.
            viewModel.dismissUnfinishedOrder()
        }

        // 设置支付按钮点击事件
        bannerBinding.btnPayNow.setOnClickListener {
            Log.d(TAG, "用户点击立即支付")
            viewModel.payNow()
        }

        // 设置中间布局点击事件
        bannerBinding.middleConstraintLayout.setOnClickListener {
            Log.d(TAG, "用户点击中间布局立即支付")
            viewModel.payNow()
        }

        // 添加到根视图
        binding.root.addView(bannerBinding.root)

        // 设置布局参数
        val layoutParams = bannerBinding.root.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // 高度为wrap_content
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        // 底部约束到btnTools的顶部
        layoutParams.bottomToTop = binding.btnTools.id
        // With start and end pinned to the parent and the bottom to the top of btnTools, the
        // banner spans the full width directly above the tab row.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        bannerBinding.root.layoutParams = layoutParams

        // 保存引用
        unfinishedOrderBanner = bannerBinding.root

        // 更新倒计时显示
        updateCountdown(currentState.countdownText)
    }

    /**
     * Rebinds the stored root on each call instead of keeping a binding; does nothing while no
     * banner is attached.
     */
    private fun updateCountdown(countdownText: String) {
        unfinishedOrderBanner?.let { banner ->
            val bannerBinding = LayoutUnfinishedOrderBannerBinding.bind(banner)
            bannerBinding.tvCountdown.text = countdownText
        }
    }

    /**
     * setupFragments must run first because the keyboard fragment at index 1 is cast and called
     * just below.
     */
    private fun init() {
        setupFragments()
        observeViewModel()
        AppCompliance.whenAgreed(this)

        // When this extra is set, the request goes to the keyboard fragment and the first-launch
        // routing below is skipped.
        var getShouldShowAddDialog = intent.getBooleanExtra("shouldShowAddDialog", false)
        if (getShouldShowAddDialog) {
            // 需要显示添加对话框时交给键盘页处理
            (fragments[1] as KeyboardFragment).onTargetUserDelete(User.createEmpty())
        }

        // 非会员：未首次访问预览聊天时跳转到聊天界面，否则跳转到会员页面；会员：未首次访问预览聊天时跳转到聊天界面
        if (!getShouldShowAddDialog && !isRestored) {
            // Routing is skipped on recreation so a configuration change does not reopen these
            // screens. With no user or a non-member, a false isFirstVisitPreviewChat opens preview
            // chat and a true one opens membership; for members, only a false value opens preview
            // chat.
            val user = UserCache.getUser()
            // Only a missing user or an isVip that is exactly false takes the non-member branch.
            if (user == null || user.isVip == false) {
                if (!viewModel.isFirstVisitPreviewChat) {
                    navigateToPreviewChat()
                } else {
                    // 跳转到会员页面
                    navigateToMembership()
                }
            } else {
                // 跳转到聊天界面
                if (!viewModel.isFirstVisitPreviewChat) {
                    navigateToPreviewChat()
                }
            }
        }
    }


    /**
     * The badge is hidden for zero or negative counts, but its text is still updated.
     */
    private fun updateUnreadCount(count: Long) {
        binding.tvUnread.run {
            setVisibleOrGone(count > 0)
            text = count.toString()
        }
    }

    private fun observeViewModel() {
        // Collection runs in lifecycleScope, so it continues until the activity is destroyed, not
        // only while it is visible.
        lifecycleScope.launch {
            viewModel.uiState.collect { state -> handleUiState(state) }
        }
    }

    private var productId: String? = null
    private var paymentMethod: String? = null
    private var isRestored = false
    private var shownInviteRewardInfo: InviteAndUpdateInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before super.onCreate; it is true only when the activity is recreated from
        // saved state.
        isRestored = savedInstanceState != null
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true

        setContentView(binding.root)

        // 根据 productId 和 paymentMethod 跳转
        productId = intent.getStringExtra("productId")
        paymentMethod = intent.getStringExtra("paymentMethod")
        // Membership is opened from the extras only on a fresh launch, not on recreation.
        if (!isRestored) productId?.let { navigateToMembership(it, paymentMethod) }

        init()
    }

    /**
     * Only FeedbackUnreadCountEvent is handled here; every event is still passed on to the
     * superclass.
     */
    override fun onEventMainThread(event: Any) {
        when (event) {
            is FeedbackUnreadCountEvent -> {
                updateUnreadCount(event.count)
            }

        }
        super.onEventMainThread(event)
    }

    /**
     * Unlike onCreate there is no restore check here: any delivered intent carrying productId
     * opens membership.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val getShouldShowAddDialog = intent.getBooleanExtra("shouldShowAddDialog", false)
        if (getShouldShowAddDialog) {
            (fragments[1] as KeyboardFragment).onTargetUserDelete(User.createEmpty())
        }

        // 根据 productId 和 paymentMethod 跳转
        productId = intent.getStringExtra("productId")
        paymentMethod = intent.getStringExtra("paymentMethod")
        productId?.let { navigateToMembership(it, paymentMethod) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the setup, membership and payment screens
        // opened from this activity.
        viewModel.checkUnfinishedOrder()
        viewModel.launchRequestWhenOnResume()
        // 检查键盘是否设置
        ensureKeyboardSetup()
        // 版本更新
        checkAppUpdate()

    }

    // 检查并跳转设置程序
    private fun ensureKeyboardSetup() {
        // The setup screen opens on each resume until the keyboard is both enabled and active.
        if (!Keyboard_androidKt.isKeyboardEnabled() || !Keyboard_androidKt.isKeyboardActive()) {
            navigateToSetupKeyboard()
        }
    }

    private fun checkAppUpdate() {
        AppUpdateChecker.register()
        viewModel.queryAppUpdateInfoForColdStart()
    }

    /**
     * On the tools tab the banner is removed and nothing else runs. Elsewhere, with the banner
     * absent, a state with the flag true adds it; later true states update the countdown and a
     * false state removes it. The invitation dialog is only considered when the flag is false and
     * no banner is attached, and only for a non-null, non-zero vipExpireTime.
     */
    private fun handleUiState(state: MainActivityUiState) {
        updateUnreadCount(state.unreadCount)

        // 如果当前是主页 Tools 页，不显示未完成订单提醒
        if (currentSelectedIndex == 0) {
            if (unfinishedOrderBanner != null) {
                removeUnfinishedOrderBanner()
            }
            return
        }

        // 处理未完成订单提醒
        when {
            state.showUnfinishedOrderBanner && unfinishedOrderBanner == null -> {
                showUnfinishedOrderBanner(state)
            }

            !state.showUnfinishedOrderBanner && unfinishedOrderBanner != null -> {
                removeUnfinishedOrderBanner()
            }

            state.showUnfinishedOrderBanner && unfinishedOrderBanner != null -> {
                updateCountdown(state.countdownText)
            }

            else -> {
                state.inviteRewardInfo?.takeIf {
                    it.vipExpireTime != null && it.vipExpireTime != 0L
                }?.let {
                    showInvitationRewardDialog(it)
                }
            }
        }
    }


    companion object {
        // Tab索引常量
        private const val TAB_COUNT = 3
        /**
         * Index 1 is the keyboard tab, which init also assumes when casting fragments[1].
         */
        private const val DEFAULT_SELECTED_TAB = 1  // 键盘页为默认选中
        private const val TOOLS_TAG = "ToolsFragment"
        private const val KEYBOARD_TAG = "KeyboardFragment"
        private const val MINE_TAG = "MineFragment"
    }

}
