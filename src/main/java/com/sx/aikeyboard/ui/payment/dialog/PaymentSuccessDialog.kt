/*
 * Shows a payment-success dialog; a tap on the confirm button and any other dismissal both end by
 * calling the single dismiss callback.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import android.view.View
import com.sx.aikeyboard.databinding.DialogPaymentSuccessBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment

/**
 * 支付成功弹窗
 *
 * 显示支付成功提示，提供确定按钮关闭弹窗
 */
class PaymentSuccessDialog : CenterTransparentDialogFragment<DialogPaymentSuccessBinding>() {

    private var onDismissListener: (() -> Unit)? = null

    /**
     * Dims the content behind the dialog by 0.7 on the 0 to 1 scale.
     */
    override val dimAmount: Float get() = 0.7f

    override fun onBindingCreated(binding: DialogPaymentSuccessBinding) {
        super.onBindingCreated(binding)
        // 设置点击事件
        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * Clearing the field before invoking and dismissing means the onDismiss triggered by dismiss()
     * finds null, so a confirm tap fires the callback exactly once.
     */
    private fun onConfirmClicked(view: View) {
        val listener = onDismissListener
        onDismissListener = null
        listener?.invoke()
        dismiss()
    }

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 当Dialog被关闭时（点击空白或其他方式），也触发onDismissListener
        onDismissListener?.invoke()
    }
}
