/*
 * Shows a red-envelope offer for one membership package, with WeChat and Alipay pay buttons or,
 * for a free package, a single purchase line instead. The package, pay callback and dismiss
 * callback are set through setters. The package is read once in onBindingCreated through
 * updateContent, so it must be set before the binding is created for its texts to appear. Every
 * pay path passes the package and a payment method to the pay callback, skipping it when no
 * package is set, and then dismisses. onDismiss then runs the dismiss callback for that and every
 * other way the dialog closes.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import android.view.View
import com.sx.aikeyboard.databinding.DialogRedEnvelopeReceivedBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.data.model.formatPrice

/**
 * 红包接收弹窗
 *
 * 显示红包接收提示，提供微信支付和支付宝支付按钮
 */
class RedEnvelopeReceivedDialog : CenterTransparentDialogFragment<DialogRedEnvelopeReceivedBinding>() {

    override val dimAmount: Float get() = 0.7f

    /**
     * Read by isCanceledOnTouchOutside; nothing here sets it to true.
     */
    private var canceledOnTouchOutside: Boolean = false
    private var membershipPackage: MembershipPackage? = null
    private var onPayListener: ((MembershipPackage, PaymentMethod) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null


    override fun onBindingCreated(binding: DialogRedEnvelopeReceivedBinding) {
        super.onBindingCreated(binding)
        // 设置点击事件
        binding.btnWechatPay.setOnClickListener { onWechatPayClicked(it) }
        binding.btnAlipayPay.setOnClickListener { onAlipayPayClicked(it) }
        binding.tvPaymentHandRedText.setOnClickListener { onHandRedTextClicked(it) }
        binding.btnClose.setOnClickListener { onCloseClicked(it) }
        // 更新UI内容
        updateContent(binding)
    }

    /**
     * 判断是否为赠品套餐
     */
    fun isFreePackage(memberPackage: MembershipPackage): Boolean = memberPackage.currentPrice == 0



    private fun onWechatPayClicked(view: View) {
        val pkg = membershipPackage
        pkg?.let {
            onPayListener?.invoke(it, PaymentMethod.WECHAT)
        }
        dismiss()
    }

    private fun onAlipayPayClicked(view: View) {
        val pkg = membershipPackage
        pkg?.let {
            onPayListener?.invoke(it, PaymentMethod.ALIPAY)
        }
        dismiss()
    }

    /**
     *     点击购买文字
     */
    private fun onHandRedTextClicked(view: View) {
        // The purchase line is visible only for free packages and always reports Alipay as the
        // method.
        val pkg = membershipPackage
        pkg?.let {
            onPayListener?.invoke(it, PaymentMethod.ALIPAY)
        }
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        onDismissListener?.invoke()
        dismiss()
    }


    /**
     * 设置会员套餐信息
     */
    fun setMembershipPackage(pkg: MembershipPackage) {
        membershipPackage = pkg
    }

    /**
     * 设置支付监听器
     */
    fun setOnPayListener(listener: (MembershipPackage, PaymentMethod) -> Unit) {
        onPayListener = listener
    }

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    /**
     * Runs after the pay buttons too, so on those paths the dismiss callback follows the pay
     * callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 当Dialog被关闭时（按返回键、点击空白或其他方式），也触发onDismissListener
        onDismissListener?.invoke()
    }

    override val isCanceledOnTouchOutside: Boolean get() = canceledOnTouchOutside

    /**
     * 更新弹窗内容，根据套餐信息动态显示不同样式
     */
    private fun updateContent(binding: DialogRedEnvelopeReceivedBinding) {
        val pkg = membershipPackage
        pkg?.let { pkg ->
            val name = pkg.name
            Log.d("RedEnvelopeReceivedDialog", "updateContent: $name")
            // currentPrice is in hundredths: 990 becomes 9.9 before formatPrice renders it into
            // all four texts.
            val value=formatPrice(pkg.currentPrice.toFloat() / 100)
            // 更新支付文字
            binding.btnWechatPay.text = "微信支付${value}元"
            binding.btnAlipayPay.text = "支付宝支付${value}元"
            binding.tvPaymentHandRedText.text = "¥${value} 购买 ${name}"
            binding.tvSubtitle.text = "红包到手不犹豫，${value}元享全部特权！"
            // 如果是赠品套餐，显示购买文字并隐藏支付按钮
            if (isFreePackage(pkg)) {
                binding.tvPaymentHandRedText.visibility = View.VISIBLE
                binding.layoutPaymentButtons.visibility = View.GONE
            } else {
                binding.tvPaymentHandRedText.visibility = View.GONE
                binding.layoutPaymentButtons.visibility = View.VISIBLE
            }
        }
    }
}
