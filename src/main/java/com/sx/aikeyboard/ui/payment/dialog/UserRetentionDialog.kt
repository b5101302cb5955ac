/*
 * Shows a retention offer for one membership package and reports the user's choice through
 * callbacks set by the caller. The caller passes the package and listeners through the setters
 * before the view is created. onViewCreated then calls bindListeners, which fills the text from
 * the package once and wires the close, WeChat, Alipay and share clicks. Each click runs its
 * callback, if one is set, and then dismisses the dialog. The package's shareRedPacket field
 * decides whether the payment buttons or the share entry is shown.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.databinding.DialogPaymentUserRetentionBinding
import com.sx.aikeyboard.multiplatform.trackShareRedPacketClick
import com.sx.android.framework.base.dialog.BaseTransparentDialogFragment
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeInvisible
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.data.model.formatPrice

/**
 * 用户挽留优惠弹窗
 */
class UserRetentionDialog : BaseTransparentDialogFragment() {

    private val TAG = "UserRetentionDialog"

    private var canceledOnTouchOutside: Boolean = false

    private var cancelableOnBackPress: Boolean = false

    /**
     * Inflated lazily from layoutInflater on first access, so onCreateView and bindListeners work
     * on the same view hierarchy.
     */
    private val binding by lazy { DialogPaymentUserRetentionBinding.inflate(layoutInflater) }

    /**
     * 套餐数据
     */
    private var membershipPackage: MembershipPackage? = null

    /**
     * 关闭回调
     */
    private var onDismissListener: (() -> Unit)? = null

    /**
     * 支付回调
     */
    private var onPayListener: ((PaymentMethod) -> Unit)? = null

    /**
     * 分享回调
     */
    private var onShareListener: (() -> Unit)? = null

    override val widthRatio: Float get() = 1f

    override val isCancelableOnBackPress: Boolean get() = cancelableOnBackPress

    override val isCanceledOnTouchOutside: Boolean get() = canceledOnTouchOutside

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners(binding)
    }

    /**
     * The package must be set before this runs, because populateBinding reads membershipPackage
     * only here and a package set later does not change the shown text. Listeners are read at
     * click time, so they may be set before or after this call.
     */
    fun bindListeners(binding: DialogPaymentUserRetentionBinding) {

        binding.populateBinding()

        // 关闭按钮
        binding.ivClose.setOnClickListener {
            Log.d(TAG, "用户点击右上角关闭按钮")
            // Only the close button fires the dismiss callback; the payment and share paths
            // dismiss without calling it.
            onDismissListener?.invoke()
            dismiss()
        }

        // 微信支付
        binding.btnWechatPay.setOnClickListener {
            Log.d(TAG, "用户点击微信支付")
            // The callback runs before dismiss, so it executes while the dialog is still attached.
            onPayListener?.invoke(PaymentMethod.WECHAT)
            dismiss()
        }

        // 支付宝支付
        binding.btnAlipayPay.setOnClickListener {
            Log.d(TAG, "用户点击支付宝支付")
            onPayListener?.invoke(PaymentMethod.ALIPAY)
            dismiss()
        }

        // 分享红包
        binding.tvShare.setOnClickListener {
            // 分享红包点击埋点
            trackShareRedPacketClick()
            // Runs after the share-click tracking call, and the dialog closes only after both.
            onShareListener?.invoke()
            dismiss()
        }
    }

    /**
     * 设置会员套餐数据
     */
    fun setMembershipPackage(membershipPackage: MembershipPackage) {
        this.membershipPackage = membershipPackage
        Log.d(TAG, "设置会员套餐数据: productId=${membershipPackage.productId}, name=${membershipPackage.name}, currentPrice=${membershipPackage.currentPrice}")
    }

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }

    /**
     * 设置支付监听器
     */
    fun setOnPayListener(listener: (PaymentMethod) -> Unit) {
        this.onPayListener = listener
    }

    /**
     * 设置分享监听器
     */
    fun setOnShareListener(listener: () -> Unit) {
        this.onShareListener = listener
    }

    /**
     * 填充绑定数据
     */
    private fun DialogPaymentUserRetentionBinding.populateBinding() {
        // Without a package nothing is filled, and the layout keeps its own default text.
        val membershipPackage = membershipPackage ?: return

        logDebug("Snooker packageInfo -> $membershipPackage")

        // - 优惠金额绑定（价格单位为分）
        val discountAmount = membershipPackage.originalPrice - membershipPackage.currentPrice
        // For example, originalPrice 3900 and currentPrice 1900 give discountAmount 2000, so 2000
        // / 100f passes 20.0 to formatPrice after the yuan sign.
        tvDiscount.text = buildString {
            append("¥")
            append(formatPrice(discountAmount / 100f))
        }

        // - 名称
        tvSubtitle.text = buildString {
            append(membershipPackage.name)
            append("仅需")
        }

        // - 现价绑定
        tvPrice.text = formatPrice(membershipPackage.currentPrice / 100f)

        // - 支付按钮绑定
        btnWechatPay.text = buildString {
            // Uses the same current price as tvPrice, placed between the method name and the yuan
            // unit.
            append("微信支付")
            append(formatPrice(membershipPackage.currentPrice / 100f))
            append("元")
        }

        btnAlipayPay.text = buildString {
            append("支付宝支付")
            append(formatPrice(membershipPackage.currentPrice / 100f))
            append("元")
        }

        // - 是否是分享形式绑定
        val isShareMode = membershipPackage.shareRedPacket != null
        // A non-null shareRedPacket swaps the payment row for the share entry. The payment layout
        // is made gone, which frees its space, while tvShare is only made invisible, so it keeps
        // its space in the layout.
        if (isShareMode) {
            layoutPaymentButtons.makeGone()
            tvShare.makeVisible()
        } else {
            layoutPaymentButtons.makeVisible()
            tvShare.makeInvisible()
        }
    }
}
