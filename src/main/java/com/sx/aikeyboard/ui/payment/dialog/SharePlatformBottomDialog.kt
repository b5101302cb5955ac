/*
 * Shows a share panel as a dialog fragment that turns the red-packet share link into a QR code and
 * fills in the invite code, an optional VIP tips row and the VIP day count. Data must be handed in
 * through the setters before the view is created, because onViewCreated reads it only once. When a
 * WeChat friend or Moments entry is tapped, the panel is rendered to an image file and its path is
 * passed with the chosen platform to the registered listener, and then the dialog closes.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.databinding.ViewSharePanelBinding
import com.sx.aikeyboard.multiplatform.trackShareSocialClick
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.payment.ShareRedPacket
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.global.UserCache
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 *  分享平台选择底部弹窗
 */
@AndroidEntryPoint
class SharePlatformBottomDialog : Hilt_SharePlatformBottomDialog() {
    private val TAG = "SharePlatformBottomDialog"
    private lateinit var binding: ViewSharePanelBinding
    /**
     * Receives the chosen platform and the saved image path. The path is an empty string when
     * saving fails.
     */
    private var onPlatformSelectedListener: ((SharePlatform, String) -> Unit)? = null
    @Inject
    lateinit var viewModel: SharePlatformViewModel
    /**
     * Read once, when the dialog object is constructed. If it is null, the days text keeps its
     * layout default.
     */
    private var vipDays=UserCache.getUser()?.extraInfo?.inviteRewardDaysPerPerson
    private var shareRedPacket: ShareRedPacket? = null
    private var showVipTips: Boolean = false
    

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment machinery, which adds the
        // returned view itself.
        binding = ViewSharePanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then. The value 0.7 darkens the
        // screen behind the panel.
        dialog?.window?.setDimAmount(0.7f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置点击事件
        setupClickListeners()

        // 设置二维码
        shareRedPacket?.let { packet ->
            packet.shareUrl?.let { url ->
                val qrCodeBitmap = viewModel.generateQRCode(url)
                // Runs only when both the packet and its shareUrl are non-null. Otherwise the QR
                // image keeps whatever the layout defines.
                binding.ivShareQrCode.setImageBitmap(qrCodeBitmap)
            }
        }

        // 设置邀请码
        binding.tvInviteCode.text = shareRedPacket?.promoCode

        // 显示/隐藏VIP提示
        binding.llVipTips.visibility = if (showVipTips) View.VISIBLE else View.GONE

        // 设置VIP天数
        vipDays?.let {
            binding.tvVipDays.text = "${it}天会员"
        }
    }

    private fun setupClickListeners() {



        // 微信好友
        binding.llShareWechat.setOnClickListener {
            Log.d(TAG, "用户选择：微信好友")

            trackShareSocialClick("wechat_friend")

            // 仅在设置了监听器时才生成分享图片
            onPlatformSelectedListener?.invoke(
                SharePlatform.WECHAT_SESSION,
                captureShareImage()
            )

            // Dismissal comes after the capture, because captureShareImage reads clShareImage from
            // the binding while the view still exists.
            dismiss()
        }



        // 微信朋友圈
        binding.llShareMoments.setOnClickListener {
            Log.d(TAG, "用户选择：朋友圈")

            trackShareSocialClick("moments")

            onPlatformSelectedListener?.invoke(
                SharePlatform.WECHAT_TIMELINE,
                captureShareImage()
            )
            dismiss()
        }

        // 取消
        binding.tvCancel.setOnClickListener {
            Log.d(TAG, "用户取消分享")
            dismiss()
        }
    }

    fun captureShareImage(): String {
        // Renders the visible share card, with its QR code and invite code, into a bitmap.
        val bitmap = viewModel.getBitmapFromView(binding.clShareImage)
        val imagePath = viewModel.saveBitmapToInternalStorage(
            requireContext(),
            bitmap,
            "share_image.png"
        )
        if (imagePath != null) {
            logDebug("图片已保存至: $imagePath")
        } else {
            showToast("图片生成失败")
        }

        // An empty string on failure means callers get a non-null path and must check it for
        // emptiness themselves.
        return imagePath ?: ""
    }

    /**
     * 设置平台选择监听器
     */
    fun setOnPlatformSelectedListener(listener: (SharePlatform, String) -> Unit) {
        this.onPlatformSelectedListener = listener
    }

    /**
     * 设置分享红包数据
     */
    fun setShareRedPacket(redPacket: ShareRedPacket) {
        // Read only in onViewCreated, so it must be set before the dialog is shown.
        this.shareRedPacket = redPacket
    }

    /**
     * 设置是否显示VIP提示
     */
    fun setShowVipTips(show: Boolean) {
        // Same timing as setShareRedPacket: this is read once, when the view is created.
        this.showVipTips = show
    }

    companion object {
        fun newInstance(): SharePlatformBottomDialog {
            return SharePlatformBottomDialog()
        }
    }
}
