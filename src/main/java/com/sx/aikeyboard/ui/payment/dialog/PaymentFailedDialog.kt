/*
 * Shows a payment-failure dialog with feedback, retry and close buttons; each button runs its own
 * callback (if any), then the dismiss callback, then closes the dialog. The dismissNotified flag
 * links the button handlers to onDismiss. The handlers set it just before dismiss() so the dismiss
 * callback is not run a second time. Closings that bypass the buttons reach onDismiss with the
 * flag clear and fire the callback there. Callbacks are plain fields, so they should be set before
 * the user can tap.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import android.view.View
import com.sx.aikeyboard.databinding.DialogPaymentFailedBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import com.sx.framework.kotlin.multiplatform.trace.log.Log

/**
 * 支付失败弹窗
 *
 * 显示支付失败提示，提供反馈、重新支付和关闭按钮
 */
class PaymentFailedDialog : CenterTransparentDialogFragment<DialogPaymentFailedBinding>() {

    private val TAG = "PaymentFailedDialog"

    private var errorMessage: String? = null
    private var onFeedbackListener: (() -> Unit)? = null
    private var onRetryListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * True between a button handler's own dismiss-callback call and the onDismiss that follows;
     * onDismiss clears it so the next showing starts fresh.
     */
    private var dismissNotified: Boolean = false
    /**
     * Read by isCanceledOnTouchOutside; nothing in this class sets it to true, so it stays false.
     */
    private var canceledOnTouchOutside: Boolean = false // 是否可点击外部关闭

    override fun onBindingCreated(binding: DialogPaymentFailedBinding) {
        // 设置点击事件
        binding.btnFeedback.setOnClickListener { onFeedbackClicked(it) }
        binding.btnRetry.setOnClickListener { onRetryClicked(it) }
        binding.btnClose.setOnClickListener { onCloseClicked(it) }
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return canceledOnTouchOutside
    }

    /**
     * 设置错误信息
     */
    fun setErrorMessage(message: String?) {
        errorMessage = message
    }

    /**
     * Feedback runs before the dismiss callback, so a caller can act on the feedback before being
     * told the dialog closed.
     */
    private fun onFeedbackClicked(view: View) {
        Log.d(TAG, "用户点击反馈问题")
        onFeedbackListener?.invoke()
        onDismissListener?.invoke()
        dismissNotified = true
        dismiss()
    }

    /**
     * 设置反馈按钮监听器
     */
    fun setOnFeedbackListener(listener: () -> Unit) {
        onFeedbackListener = listener
    }

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    private fun onRetryClicked(view: View) {
        Log.d(TAG, "用户点击重新支付")
        onRetryListener?.invoke()
        onDismissListener?.invoke()
        dismissNotified = true
        dismiss()
    }

    /**
     * 设置重新支付监听器
     */
    fun setOnRetryListener(listener: () -> Unit) {
        onRetryListener = listener
    }

    private fun onCloseClicked(view: View) {
        Log.d(TAG, "用户点击关闭按钮")
        onDismissListener?.invoke()
        dismissNotified = true
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 当Dialog被关闭时（点击空白或其他方式），也触发onDismissListener
        Log.d(TAG, "支付失败弹窗被关闭（空白处点击或其他方式）")
        if (!dismissNotified) onDismissListener?.invoke()
        dismissNotified = false
    }
}
