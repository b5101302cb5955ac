/*
 * Drives the profile tab by rendering a MineUiState stream from an injected MineViewModel into a
 * view-binding layout, and by turning taps into navigation calls, a support dialog or a share
 * flow. onViewCreated pads the root below the status bar, starts collecting uiState, wires the
 * clicks and asks the view model to refresh. onResume and setUserVisibleHint(true) ask again, and
 * each emitted state passes through bindUiState and then setUnreadCount. A banner tap reads the
 * stored user and the config cache, builds a ShareRedPacket and opens a platform picker dialog,
 * whose choice is routed to ShareManager. An InviteRewardEvent rewrites the VIP card text until
 * the next state arrives.
 */
package com.sx.aikeyboard.ui.main.mine

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sx.aikeyboard.databinding.FragmentMineBinding
import com.sx.aikeyboard.events.FeedbackUnreadCountEvent
import com.sx.aikeyboard.events.InviteRewardEvent
import com.sx.aikeyboard.multiplatform.navigateToEditUserInfo
import com.sx.aikeyboard.multiplatform.navigateToFeedback
import com.sx.aikeyboard.multiplatform.navigateToInviteCode
import com.sx.aikeyboard.multiplatform.navigateToMembership
import com.sx.aikeyboard.multiplatform.navigateToSettings
import com.sx.aikeyboard.ui.payment.dialog.PaymentDialogManager
import com.sx.aikeyboard.ui.user.dialog.ContactSupportDialog
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.fragment.BaseFragment
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.core.imageloader.loadCircle
import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.domain.model.payment.ShareRedPacket
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ImageShareContent
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MineFragment : BaseFragment() {
    private val TAG = "MineFragment"

    /**
     * The binding is inflated with the fragment's layoutInflater on first access and then held for
     * the fragment instance, so every call to onCreateView hands back this same root view.
     */
    val binding: FragmentMineBinding by lazy {
        FragmentMineBinding.inflate(layoutInflater)
    }
    /**
     * The view model comes from Koin injection rather than a ViewModelProvider. Every refresh
     * request goes to it, and its uiState flow is the only source of the values shown on screen.
     */
    val viewModel: MineViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Collection is started before the first refresh is requested, so the state produced by that
     * refresh lands in a collector that is already running.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top padding changes: it becomes the status bar height so the content starts
        // below the bar, and the existing left, right and bottom paddings are passed through
        // unchanged.
        binding.root.setPadding(
            binding.root.paddingLeft,
            getStatusBarHeight(requireContext()),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
        observeUiState()
        bindClickListeners()
        // This is the first of three refresh triggers. onResume and setUserVisibleHint(true) also
        // call it, so the profile can be requested several times as the tab is shown.
        viewModel.refreshUserProfileDetail()
    }

    /**
     * Each clickable row maps to one handler. The open methods are public, so other code can reach
     * them too, and each does nothing more than navigate or show a dialog.
     */
    private fun bindClickListeners() {
        binding.llVipCard.setOnClickListener { navigateToVipPurchase() }
        binding.llUserInfoClickable.setOnClickListener { openUserInfo() }
        binding.llInviteCode.setOnClickListener { openInviteCode() }
        binding.llFeedback.setOnClickListener { openFeedback() }
        binding.llSettings.setOnClickListener { openSettings() }
        binding.llContactUs.setOnClickListener { openContactUs() }
    }


     fun openContactUs(){
        // 直接显示客服联系 Dialog
        showContactSupportDialog()
    }

     fun openFeedback(){
        navigateToFeedback()
    }

     fun openInviteCode(){
        navigateToInviteCode()
    }

     fun openSettings(){
        navigateToSettings()
    }

     fun openUserInfo(){
        navigateToEditUserInfo()
    }

    /**
     * The badge is shown only for a positive count: 0 hides llUnread while the text still reads
     * "0", and 3 shows it with "3". The event is posted on every state emission, even when the
     * count has not changed.
     */
    private fun setUnreadCount(unreadCount : Long) {
        binding.llUnread.setVisibleOrGone(unreadCount > 0)
        binding.tvUnread.text = "${unreadCount}"
        FeedbackUnreadCountEvent(unreadCount).post() //发送未读反馈数
    }

    fun navigateToVipPurchase() {
        // 使用 KMP 统一导航 API ✨ Activity 场景
        Log.debug(TAG, "MineFragment VIP按钮被点击，跳转到会员购买页面")
        navigateToMembership()
    }


    /**
     * 监听 UI 状态变化
     */
     fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous block when a newer state arrives. Both calls
            // inside are synchronous, so each state is bound in full. Collection runs on the
            // view's lifecycleScope until the fragment's view is destroyed.
            viewModel.uiState.collectLatest { state ->
                bindUiState(state)
                setUnreadCount(state.unreadCount)
            }
        }
    }

    /**
     * Each call adds a new ComposeView on top of the activity's content frame instead of using a
     * dialog window. The view stays there until onDismiss runs dismissComposeView, which detaches
     * it through its parent and does nothing if it is already detached.
     */
    fun showContactSupportDialog() {
        val composeView = ComposeView(requireContext())

        composeView.setContent {
            ContactSupportDialogContent(composeView)
        }

        // android.R.id.content is the activity's root content container, so the overlay covers the
        // whole screen and not just this fragment's layout.
        val decor = requireActivity().findViewById<ViewGroup>(android.R.id.content)
        decor.addView(composeView)
    }

    /**
     * The visible flag is always passed as true, because closing happens by removing the hosting
     * ComposeView rather than by flipping that flag.
     */
    @Composable
    fun ContactSupportDialogContent(composeView: ComposeView) {
        ContactSupportDialog(
            true,
            onDismiss = { dismissComposeView(composeView) }
        )
    }

    /**
     * 移除 ComposeView
     */
    private fun dismissComposeView(composeView: ComposeView) {
        (composeView.parent as? ViewGroup)?.removeView(composeView)
    }

    /**
     * Every event delivered to this fragment lands here. Only InviteRewardEvent is handled, and
     * all other event types are ignored.
     */
    override fun onEventMainThread(event: Any) {
        if (event is InviteRewardEvent) {
            // This sets only the title and subtitle, not the button label. The next uiState
            // emission rebinds them from state.vipInfo and overwrites these values.
            val vipInfo = UserInfoConverter.buildVipDisplay(event.rewardInfo)
            binding.tvVipTitle.text = vipInfo.title
            binding.tvVipSubtitle.text = vipInfo.subtitle
        }
    }

    /**
     * Refreshing here re-pulls the profile each time the fragment resumes, for example after
     * returning from the edit, membership or settings screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUserProfileDetail()
    }

     /**
      * Runs for each emitted state and overwrites every bound field. It also builds a new banner
      * adapter each time, so the banner list is always replaced in full by the latest
      * state.banners.
      */
     fun bindUiState(state: MineUiState) {
        binding.tvUserName.text = state.nickname
        binding.tvUserAge.text = state.age
        binding.tvUserJob.text = state.profession
        binding.ivUserVipIcon.isVisible = state.isVip
        val avatar = state.avatarUrl
        binding.ivAvatar.loadCircle(avatar)
        // GenderIconMapper turns the state's gender value into a drawable resource id, so the icon
        // depends only on that mapping.
        binding.ivGender.setImageResource(GenderIconMapper.iconForGender(state.gender))
        bindVipInfo(state.vipInfo)
        // The adapter receives the state's banner list, and each page's image and click behavior
        // are set up in onBindView.
        binding.banner.setAdapter(object : BannerImageAdapter<BannerDisplayInfo>(state.banners) {
            override fun onBindView(
                holder: BannerImageHolder, data: BannerDisplayInfo, position: Int, size: Int
            ) {
                // Both listener callbacks return false, so Glide still places the loaded drawable
                // or its failure handling on the target. The listener is used only to see that an
                // image has loaded.
                Glide.with(holder.imageView).load(data.bannerImageUrl)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The shared progress view is hidden as soon as any banner image
                            // finishes loading. A failed load leaves it visible.
                            binding.progress.makeGone()
                            return false
                        }

                    }).into(holder.imageView)
                holder.itemView.apply {
                    setOnClickListener {
                        // activity is null once the fragment is detached, and in that case a click
                        // does nothing.
                        activity?.let {
                            // The user is read from local storage at click time, not from uiState.
                            // When there is no user or no promo code, inviteCode is null and every
                            // field built from it falls back to an empty string.
                            val user = UserLocalDataSource().getUserInfo()

                            // 获取邀请码和分享链接
                            val inviteCode = user?.extraInfo?.promoCode
                            // When the config cache has no share URL, an empty string is used, so
                            // the packet is always built with non-null values.
                            val shareUrl = AppBaseConfigCache.getFunctionShareUrl() ?: ""

                            // 准备红包对象
                            val redPacket = ShareRedPacket(
                                "邀请码分享",
                                "邀请码: ${inviteCode ?: ""}",
                                "",
                                shareUrl,
                                inviteCode ?: ""
                            )


                            // 显示分享弹窗
                            PaymentDialogManager.showSharePlatformDialog(
                                shareRedPacket = redPacket,
                                fragmentManager = it.supportFragmentManager,
                                showVipTips = true,
                                onPlatformSelected = { platform, imagePath ->
                                    Log.debug("ToolsAdapter", "用户选择了分享平台: ${platform.displayName}")
                                    Log.debug(
                                        "ToolsAdapter",
                                        "用户选择的图片路径: $imagePath"
                                    )

                                    // 创建分享回调
                                    val shareCallback = object : ShareCallback {
                                        override fun onShareSuccess(
                                            platform: SharePlatform,
                                            message: String?
                                        ) {
                                            // Success and failure are the only outcomes that reach
                                            // the user, as toasts. Start and cancel are only
                                            // logged. The toast context is read when the callback
                                            // runs, so it may be null if the fragment has detached
                                            // by then.
                                            Log.debug(
                                                "ToolsAdapter", "分享成功: ${platform.displayName}"
                                            )
                                            // 显示成功提示
                                            Toast.makeText(
                                                this@MineFragment.context, "分享成功", Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                        override fun onShareFailed(
                                            platform: SharePlatform,
                                            error: ShareError,
                                            message: String?,
                                            throwable: Throwable?
                                        ) {
                                            // The error type, message and throwable go to the log,
                                            // while the user sees only a generic retry message.
                                            Log.error(
                                                "ToolsAdapter",
                                                "分享失败: ${platform.displayName}, error: ${error}, message: $message",
                                                throwable
                                            )
                                            // 显示失败提示
                                            Toast.makeText(
                                                this@MineFragment.context,
                                                "分享失败，请重试",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                        override fun onShareStart(platform: SharePlatform) {
                                            Log.debug(
                                                "ToolsAdapter", "开始分享到: ${platform.displayName}"
                                            )
                                        }

                                        // Cancelling is not treated as a failure: no toast is
                                        // shown and only a log line is written.
                                        override fun onShareCancel(
                                            platform: SharePlatform,
                                            message: String?
                                        ) {
                                            Log.debug(
                                                "ToolsAdapter", "分享取消: ${platform.displayName}"
                                            )
                                        }
                                    }

                                    // 根据平台类型处理分享（使用原始 ShareManager）
                                    when (platform) {
                                        // The four WeChat and QQ cases share the picked imagePath
                                        // plus the packet's title and description through the
                                        // builder API. Only the last builder call differs:
                                        // toSession, toTimeline, toFriend or toQzone.
                                        SharePlatform.WECHAT_SESSION -> {
                                            // 微信好友分享带图片路径
                                            ShareManager.createBuilder()
                                                .withImage(
                                                    imagePath,
                                                    redPacket.shareTitle,
                                                    redPacket.shareDescription
                                                )
                                                .wechat()
                                                .toSession(shareCallback)
                                        }

                                        SharePlatform.WECHAT_TIMELINE -> {
                                            // 微信朋友圈分享带图片路径
                                            ShareManager.createBuilder()
                                                .withImage(
                                                    imagePath,
                                                    redPacket.shareTitle,
                                                    redPacket.shareDescription
                                                )
                                                .wechat()
                                                .toTimeline(shareCallback)
                                        }

                                        SharePlatform.QQ -> {
                                            // QQ 好友分享带图片路径
                                            ShareManager.createBuilder()
                                                .withImage(
                                                    imagePath,
                                                    redPacket.shareTitle,
                                                    redPacket.shareDescription
                                                )
                                                .qq()
                                                .toFriend(shareCallback)
                                        }

                                        SharePlatform.QZONE -> {
                                            // QQ 空间分享带图片路径
                                            ShareManager.createBuilder()
                                                .withImage(
                                                    imagePath,
                                                    redPacket.shareTitle,
                                                    redPacket.shareDescription
                                                )
                                                .qq()
                                                .toQzone(shareCallback)
                                        }

                                        else -> {
                                            // 其他平台使用通用分享
                                            val imageContent = ImageShareContent(
                                                title = redPacket.shareTitle,
                                                description = redPacket.shareDescription,
                                                imageUrl = redPacket.shareImageUrl,
                                                imagePath = imagePath
                                            )
                                            // Any platform not listed above goes through the
                                            // generic share call. That content also carries the
                                            // packet's shareImageUrl next to the local imagePath.
                                            ShareManager.getShared()
                                                .share(platform, imageContent, shareCallback)
                                        }
                                    }
                                })
                        }


                    }
                }
            }
        }).addBannerLifecycleObserver(this)
    }


    /**
     * These three fields are the full VIP card text, and this method is the only place here that
     * sets the button label.
     */
    fun bindVipInfo(vipInfo: VipDisplayInfo) {
        binding.apply {
            tvVipTitle.text = vipInfo.title
            tvVipSubtitle.text = vipInfo.subtitle
            btnVip.text = vipInfo.buttonText
        }
    }

    /**
     * Pager adapters that still use visibility hints call this when the tab is selected or
     * deselected. Only the change to visible triggers a refresh.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel.refreshUserProfileDetail()
        }
    }

}
