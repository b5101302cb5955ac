/*
 * Shows a full-width animation dialog announcing a received red envelope, with the subsidy amount
 * and an optional hours:minutes:seconds countdown. The values are set through setters before the
 * view is created and read once in onViewCreated, which also starts the countdown if one was
 * given. A tap on the animation and the countdown reaching zero both go through
 * onReceiveAndDismiss. It clears the shared showing flag in PaymentDialogManager, runs the dismiss
 * callback and closes the dialog. Back press and outside taps are disabled, and onDestroyView
 * cancels any pending tick.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.databinding.DialogPaymentRedEnvelopeReceivedBinding
import com.sx.android.framework.base.dialog.BaseTransparentDialogFragment

/**
 * 红包到账动画弹窗
 * 显示红包到账的Lottie动画，支持自定义补贴金额和倒计时
 *
 * 注意：此弹窗已弃用，不再使用红包接收动画弹窗
 */
@Deprecated("已弃用，不再使用红包接收动画弹窗")
class RedEnvelopeReceivedAnimationDialog : BaseTransparentDialogFragment() {

    /**
     * Inflated on first access and then returned as the same instance for the life of this
     * fragment object.
     */
    private val lazyBinding by lazy { inflateBinding() }

    override val widthRatio: Float get() = 1.0f

    private fun inflateBinding() = DialogPaymentRedEnvelopeReceivedBinding.inflate(layoutInflater)

    /** 取消行为控制 */
    override val isCancelableOnBackPress: Boolean get() = false

    override val isCanceledOnTouchOutside: Boolean get() = false
    /**
     * 点击lottie区域：监听器回调 + 关闭弹窗
     */
    private fun onLottieClicked(view: View) {
        onReceiveAndDismiss()
    }

    /**
     * 领取并关闭弹窗
     */
    fun onReceiveAndDismiss() {
        // 重置全局显示标志
        PaymentDialogManager.resetRedEnvelopeReceivedAnimationDialogShowing()
        onDismissListener?.invoke()
        // The countdown may end while the app is in the background, after the state was saved.
        dismissAllowingStateLoss()
    }

    /** 成员变量 */
    private var onDismissListener: (() -> Unit)? = null
    private var subsidyAmount: Int? = null
    private var countdown: Long? = null // 倒计时时长（毫秒），可选
    private var countdownHandler: Handler? = null
    private var countdownRunnable: Runnable? = null
    private var countdownStartTime: Long = 0L // 记录倒计时开始的时间戳

    /**
     * 设置补贴金额
     */
    fun setSubsidyAmount(amount: Int?) {
        subsidyAmount = amount
    }

    fun setCountdown(durationMillis: Long?) {
        countdown = durationMillis
    }

    fun setOnDismissListener(callback: () -> Unit) {
        this.onDismissListener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return lazyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The amount is divided by 100 in integer math, so 1550 is shown as 15 and any remainder
        // is dropped.
        lazyBinding.tvPrice.text = (subsidyAmount?.div(100)).toString()
        // 如果设置了倒计时，启动倒计时
        countdown?.let { durationMillis ->
            startCountdown(durationMillis)
        }
        lazyBinding.lottieView.setOnClickListener { onLottieClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopCountdown()
    }

    /**
     * Removes any earlier tick first so at most one runnable is queued. The start time is taken
     * just before the first post, and each tick derives the remaining time from the clock rather
     * than counting ticks, so late runs do not drift.
     */
    private fun startCountdown(durationMillis: Long) {
        stopCountdown()
        countdownHandler = Handler(Looper.getMainLooper())
        countdownRunnable = object : Runnable {
            override fun run() {
                // 按开始时间计算剩余时长
                val elapsedMillis = System.currentTimeMillis() - countdownStartTime
                val remainingMillis = durationMillis - elapsedMillis
                // Example with 5000 ms: a tick at 4200 ms elapsed has 800 ms left, shows 00:00:00
                // and reposts; the next tick finds no time left and closes the dialog.
                if (remainingMillis > 0) {
                    updateCountdownText(remainingMillis)
                    countdownHandler?.postDelayed(this, 1000)
                } else {
                    updateCountdownText(0L)
                    onReceiveAndDismiss()
                }
            }
        }
        countdownStartTime = System.currentTimeMillis()
        countdownHandler?.post(countdownRunnable!!)
    }

    private fun stopCountdown() {
        countdownRunnable?.let { runnable ->
            countdownHandler?.removeCallbacks(runnable)
        }
        countdownHandler = null
        countdownRunnable = null
    }

    private fun updateCountdownText(millis: Long) {
        if (millis <= 0) {
            lazyBinding.tvCountdownHours.text = "00"
            lazyBinding.tvCountdownMinutes.text = "00"
            lazyBinding.tvCountdownSeconds.text = "00"
            return
        }

        // Example: 3,725,000 ms is 3725 s, shown as 01, 02 and 05.
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        lazyBinding.tvCountdownHours.text = String.format("%02d", hours)
        lazyBinding.tvCountdownMinutes.text = String.format("%02d", minutes)
        lazyBinding.tvCountdownSeconds.text = String.format("%02d", seconds)
    }
}
