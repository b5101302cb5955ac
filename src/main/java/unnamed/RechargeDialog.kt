/*
 * Shows a single recharge popup inside the keyboard and runs a per-second countdown on the main
 * thread. createView must run first, because it inflates the binding and wires the click handlers;
 * show and hide return early until then. show fills in the price, usage count and payment labels
 * and starts the countdown from the popup's remaining time. It also releases the full-screen chat
 * target view and posts an edit-view close request. The two payment buttons route to the
 * membership payment page with the stored product id, and hide stops the countdown and hides the
 * root.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.events.RequestEditViewCloseIfNeedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.business.domain.model.payment.RechargePopup
import com.sx.ime.databinding.ViewRechargeDialogBinding
import com.therouter.TheRouter

@Deprecated(message = "已弃用")
@SuppressLint("StaticFieldLeak")
object RechargeDialog {

    private var inputView: InputView? = null
    private lateinit var view: ViewRechargeDialogBinding

    private var handler: Handler? = null
    private var countdownTask: Runnable? = null
    /**
     * Each run writes hours, minutes and seconds, then reposts itself one second later on the
     * shared handler.
     */
    private class Countdown(seconds: Long) : Runnable{
        var remainingSeconds : Long = seconds
        override fun run() {
            // Using >= 0 lets the 00:00:00 frame show once. The following run, at -1, does nothing
            // and does not repost.
            if (remainingSeconds >= 0) {
                // 计算时分秒
                val hours = remainingSeconds / 3600
                // For example, 3725 seconds gives 1 hour, 125 / 60 = 2 minutes and 5 seconds,
                // shown as 01:02:05.
                val minutes = (remainingSeconds % 3600) / 60
                val seconds = remainingSeconds % 60

                // 保持两位数格式
                view.tvHour.text = String.format("%02d", hours)
                view.tvMinute.text = String.format("%02d", minutes)
                view.tvSecond.text = String.format("%02d", seconds)

                // 每秒减少1秒
                remainingSeconds--

                // 使用 Handler 延迟 1 秒再执行下一次更新
                handler?.postDelayed(this, 1000)
            }

        }
    }

    private var popup: RechargePopup? = null

    /**
     * Cancels any earlier countdown first, so two tasks never tick the same text views.
     */
    private fun startCountdown(remainingSeconds: Long) {
        cancelCountdown()
        view.tvHour.text = "00"
        view.tvMinute.text = "00"
        view.tvSecond.text = "00"
        // Zero or negative time leaves the display at 00:00:00 without scheduling anything.
        if (remainingSeconds <= 0) return
        handler = Handler(Looper.getMainLooper())
        val task = Countdown(remainingSeconds)
        countdownTask = task
        handler?.post(task)
    }

    private fun cancelCountdown() {
        // The pending tick must be removed before the handler is nulled, or the queued Runnable
        // would keep running.
        countdownTask?.let { handler?.removeCallbacks(it) }
        handler = null
        countdownTask = null
    }

    private fun bindClickListeners(rootBinding: ViewRechargeDialogBinding) {
        rootBinding.clRoot.setOnClickListener(::onRootClick)
        rootBinding.tvWechat.setOnClickListener(::onWechatClick)
        rootBinding.tvAlipay.setOnClickListener(::onAlipayClick)
        rootBinding.ivClose.setOnClickListener(::onCloseClick)
    }

    private fun closeEditViewIfNeeded() {
        ChatTargetFullScreenView.release()
        RequestEditViewCloseIfNeedEvent().post()
    }

    /**
     * Must run before show or hide. Calling it again replaces the earlier binding.
     */
    fun createView(inputView: InputView, context: Context): View {
        this.inputView = inputView
        view = ViewRechargeDialogBinding.inflate(LayoutInflater.from(context))
        bindClickListeners(view)
        return view.root
    }


    private fun bindPopup(popup: RechargePopup) {
        // The root becomes visible on a later pass of its message queue, not immediately.
        view.root.post(::showRootLayout)
        view.tvPrice.text = popup.toRmb()
        view.tvCount.text = popup.usageCount.toString() + "次体验机会"
        view.tvWechat.text = "微信支付" + popup.toRmb() + "元"
        view.tvAlipay.text = "支付宝支付" + popup.toRmb() + "元"
        // remainingTime is divided by 1000, which treats it as milliseconds. For example, 90500
        // gives 90, shown as 00:01:30.
        startCountdown(popup.remainingTime / 1000)
    }

    private fun showRootLayout() {
        view.clRoot.makeVisible()
    }

    fun onRootClick(view: View) {
        // 点击空白处不关闭，不做任何事
    }

    fun onWechatClick(v: View?) {
        val navigator = TheRouter.build("/payment/membership")
        // Does nothing if no popup has been shown or its productId is null.
        popup?.productId?.let {
            navigator.withString("productId", it)
                .withString("paymentMethod", "wechat")
                .navigation()
        }
    }

    fun onAlipayClick(v: View?) {
        val navigator = TheRouter.build("/payment/membership")
        popup?.productId?.let {
            navigator.withString("productId", it)
                .withString("paymentMethod", "alipay")
                .navigation()
        }
    }

    fun onCloseClick(v: View?) {
        hide()
    }

    fun show(rechargePopup: RechargePopup) {
        if (!::view.isInitialized) return
        bindPopup(rechargePopup)
        closeEditViewIfNeeded()
        // Stored after binding. The payment handlers read the product id from it, and hide does
        // not clear it.
        this.popup = rechargePopup
    }

    fun hide() {
        if (!::view.isInitialized) return
        cancelCountdown()
        view.clRoot.makeGone()
    }


}
