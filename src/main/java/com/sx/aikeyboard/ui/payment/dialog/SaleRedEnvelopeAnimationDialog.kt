/*
 * Shows a full-width red-envelope animation that closes only when tapped. A tap first runs the
 * dismiss callback, then the receive callback, then dismissIfAdded. Both callbacks are optional
 * fields set before showing, and the binding is inflated lazily on the first onCreateView.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.databinding.DialogPaymentSaleRedEnvelopeBinding
import com.sx.android.framework.base.dialog.BaseTransparentDialogFragment

/**
 * 特价红包动画弹窗
 * 显示特价红包的Lottie动画
 *
 * 注意：此弹窗已弃用，不再使用红包动画弹窗
 */
@Deprecated("已弃用，不再使用红包动画弹窗")
class SaleRedEnvelopeAnimationDialog : BaseTransparentDialogFragment() {

    private val lazyBinding by lazy { inflateBinding() }

    override val widthRatio: Float get() = 1.0f

    private fun inflateBinding() =
        DialogPaymentSaleRedEnvelopeBinding.inflate(layoutInflater)

    /** 取消行为控制 */
    override val isCancelableOnBackPress: Boolean get() = false

    /**
     * With back press also refused, a tap on the animation is the only way this class itself
     * closes the dialog.
     */
    override val isCanceledOnTouchOutside: Boolean get() = false
    /**
     * 点击lottie区域：监听器回调 + 关闭弹窗
     */
    private fun onLottieClicked(view: View) {
        // The dismiss callback runs before the receive callback, so a caller sees the close before
        // the claim.
        onDismissListener?.invoke()
        onReceiveListener?.invoke()
        dismissIfAdded()
    }

    private var onDismissListener: (() -> Unit)? = null
    private var onReceiveListener: (() -> Unit)? = null

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    /**
     * 设置红包领取监听回调
     */
    fun setOnReceiveListener(listener: () -> Unit) {
        onReceiveListener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return lazyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyBinding.lottieView.setOnClickListener { onLottieClicked(it) }
    }
}
