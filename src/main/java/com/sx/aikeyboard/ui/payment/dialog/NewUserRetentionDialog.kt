/*
 * Shows a retention offer built from a TrialOpportunity, with its price on the label and both pay
 * buttons and a countdown to the offer's expiry. setTrialOpportunity has to be called before the
 * binding is created, because both the price setup and the countdown return early when no
 * opportunity is set. The countdown posts a runnable on the main looper that rewrites its label
 * once a second. The close button and each pay button stop the countdown, invoke their listener
 * and then dismiss, and onDestroy stops the countdown as well.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.sx.aikeyboard.databinding.DialogPaymentNewUserRetentionBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.TrialOpportunity
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.data.model.formatPrice

/**
 * 名称：新人挽留弹窗
 * 功能：显示防流失套餐，包含价格、倒计时和支付入口
 */
class NewUserRetentionDialog : CenterTransparentDialogFragment<DialogPaymentNewUserRetentionBinding>() {
    private val TAG = "NewUserRetentionDialog"
    private var onPayListener: ((PaymentMethod) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    private var trialOpportunity: TrialOpportunity? = null
    private var countdownHandler: Handler? = null
    private var countdownRunnable: Runnable? = null
    /**
     * Wall-clock time at which the countdown started; each tick subtracts it from the current
     * time, so late ticks don't add up to drift.
     */
    private var countdownStartTime: Long = 0L

    override val widthRatio: Float get() = 1f

    override val heightRatio: Float? get() = 0.6f

    override val dimAmount: Float get() = 0.7f

    /**
     * Together with the next flag, back presses and outside touches can't close the dialog, so
     * within this class only the close and pay buttons dismiss it.
     */
    override val isCancelableOnBackPress: Boolean get() = false

    override val isCanceledOnTouchOutside: Boolean get() = false

    fun setOnPayListener(listener: (PaymentMethod) -> Unit) {
        onPayListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    /**
     * 设置试用机会数据
     * @param opportunity 试用机会信息
     */
    fun setTrialOpportunity(opportunity: TrialOpportunity) {
        this.trialOpportunity = opportunity
        Log.d(TAG, "设置试用机会数据: productId=${opportunity.productId}, price=${opportunity.price}, remainingTime=${opportunity.remainingTime}")
    }

    override fun onBindingCreated(binding: DialogPaymentNewUserRetentionBinding) {
        Log.d(TAG, "NewUserRetentionDialog initViewBinding")

        // 绑定价格数据
        updatePriceViews(binding)

        // 点击右上角关闭按钮
        binding.ivClose.setOnClickListener {
            Log.d(TAG, "用户点击右上角关闭按钮")
            stopCountdown()
            onDismissListener?.invoke()
            dismiss()
        }

        // 点击微信支付
        binding.btnWechatPay.setOnClickListener {
            Log.d(TAG, "用户点击微信支付")
            stopCountdown()
            onPayListener?.invoke(PaymentMethod.WECHAT)
            dismiss()
        }

        // 点击支付宝支付
        binding.btnAlipayPay.setOnClickListener {
            Log.d(TAG, "用户点击支付宝支付")
            stopCountdown()
            onPayListener?.invoke(PaymentMethod.ALIPAY)
            dismiss()
        }

        // 启动倒计时
        startCountdown(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "NewUserRetentionDialog onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "NewUserRetentionDialog onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "NewUserRetentionDialog onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
        Log.d(TAG, "NewUserRetentionDialog onDestroy")
    }

    /**
     * 启动倒计时
     * @param binding 弹窗绑定对象
     */
    private fun startCountdown(binding: DialogPaymentNewUserRetentionBinding) {
        // With no opportunity set, no handler or runnable is created and the countdown label keeps
        // its layout text.
        val opportunity = trialOpportunity ?: return

        // 记录倒计时开始时间
        countdownStartTime = System.currentTimeMillis()
        countdownHandler = Handler(Looper.getMainLooper())
        countdownRunnable = object : Runnable {
            override fun run() {
                val elapsedTime = System.currentTimeMillis() - countdownStartTime
                // For example, remainingTime 90,000 ms with 30,500 ms elapsed leaves 59,500 ms,
                // which is shown as 00:00:59.
                val remainingTime = opportunity.remainingTime - elapsedTime

                if (remainingTime > 0) {
                    // 更新倒计时显示
                    val countdownText = formatDuration(remainingTime)
                    binding.tvCountdown.text = "倒计时 ${countdownText} 后失效"
                    // The runnable reposts itself, so the chain ends only when time runs out or
                    // stopCountdown removes the pending callback.
                    countdownHandler?.postDelayed(this, 1000)
                } else {
                    // 倒计时结束，显示过期状态
                    binding.tvCountdown.text = "优惠已失效"
                    Log.d(TAG, "新人挽留弹窗倒计时结束")
                }
            }
        }
        // The first tick is posted without a delay, so the label is filled before the first
        // one-second wait.
        countdownHandler?.post(countdownRunnable!!)
        Log.d(TAG, "启动新人挽留弹窗倒计时: remainingTime=${opportunity.remainingTime}")
    }

    /**
     * 停止倒计时
     */
    private fun stopCountdown() {
        // Removing the pending callback ends the repost chain; clearing the fields afterwards
        // drops the handler and runnable.
        countdownHandler?.removeCallbacks(countdownRunnable!!)
        countdownHandler = null
        countdownRunnable = null
        Log.d(TAG, "停止新人挽留弹窗倒计时")
    }

    /**
     * 格式化时间长度为 HH:MM:SS 格式
     * @param duration 时间长度（毫秒）
     * @return 格式化后的时间字符串，如 01:30:00
     */
    private fun formatDuration(duration: Long): String {
        // Integer division truncates, so 59,999 ms shows as 00:00:59, and hours are not capped at
        // 24: 90,000,000 ms gives 25:00:00.
        val totalSeconds = duration / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * 更新价格相关视图
     * @param binding 弹窗绑定对象
     */
    private fun updatePriceViews(binding: DialogPaymentNewUserRetentionBinding) {
        val opportunity = trialOpportunity ?: return

        // 格式化价格（从分转换为元）
        val priceYuan = opportunity.price.toFloat() / 100
        val priceText = formatPrice(priceYuan)

        // 更新价格显示
        binding.tvPrice.text = priceText

        // 更新支付按钮上的价格
        binding.btnWechatPay.text = "微信支付$priceText"
        binding.btnAlipayPay.text = "支付宝支付$priceText"

        Log.d(TAG, "更新弹窗内容: price=$priceText, usageCount=${opportunity.usageCount}")
    }

}
