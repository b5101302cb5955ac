/*
 * Shows the payment flow's dialogs through one singleton object and skips a request while an
 * earlier dialog of the same kind is still marked as showing. Each guarded show method checks its
 * own @Volatile flag and returns early with a log line if the flag is set. Otherwise it sets the
 * flag, builds the dialog, wires its listeners, and shows it on the given FragmentManager, tagged
 * with the dialog class's simple name. The listeners lead to private handlers that run the
 * caller's callback and then clear the flag, after which that kind can be shown again. Public
 * setters at the end change four of the flags from outside, and the share-platform sheet has no
 * flag and reports an analytics event instead.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.ShareRedPacket
import com.sx.business.domain.model.payment.TrialOpportunity
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

/**
 * 支付弹窗管理器
 * 
 * 职责：
 * 1. 集中管理所有支付相关的弹窗逻辑
 * 2. 解耦弹窗的创建、显示和回调处理
 * 3. 提供统一的弹窗管理接口
 * 4. 防止重复创建弹窗
 * 
 * 使用方式：
 * ```kotlin
 * // 显示支付失败弹窗
 * PaymentDialogManager.showPaymentFailedDialog(
 *     fragmentManager = supportFragmentManager,
 *     errorMessage = "支付失败",
 *     onRetry = { /* 重试回调 */ },
 *     onCancel = { /* 取消回调 */ }
 * )
 * 
 * // 显示红包接收动画弹窗
 * PaymentDialogManager.showRedEnvelopeReceivedAnimationDialog(
 *     subsidyAmount = 50,
 *     countdownSeconds = 180,
 *     fragmentManager = supportFragmentManager,
 *     onAnimationFinished = { /* 动画完成回调 */ }
 * )
 * ```
 */
object PaymentDialogManager {
    
    /**
     * Tag shared by every log line this object writes.
     */
    private const val TAG = "PaymentDialogManager"
    
    // ======================== 状态标志 ========================
    
    @Volatile
    private var isPaymentFailedDialogShowing = false
    
    @Volatile
    private var isRedEnvelopeReceivedAnimationDialogShowing = false
    
    @Volatile
    private var isRedEnvelopeReceivedDialogShowing = false
    
    @Volatile
    private var isNewUserRetentionDialogShowing = false
    
    @Volatile
    private var isUserRetentionDialogShowing = false
    
    @Volatile
    private var isShareRedEnvelopeDialogShowing = false
    
    @Volatile
    private var isPaymentSuccessDialogShowing = false
    
    @Volatile
    private var isWeChatBindingDialogShowing = false
    
    @Volatile
    private var isSaleAnimationDialogShowing = false
    
    // ======================== 支付失败弹窗 ========================
    
    /**
     * 显示支付失败弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param errorMessage 错误信息
     * @param onRetry 重试回调
     * @param onDismiss 关闭回调
     * @param onCancel 取消回调
     */
    fun showPaymentFailedDialog(
        fragmentManager: FragmentManager,
        errorMessage: String?,
        onRetry: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Duplicate guard: a call made while the flag is true returns here, so its errorMessage
        // and callbacks are never used.
        if (isPaymentFailedDialogShowing) {
            Log.d(TAG, "支付失败弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的支付失败弹窗: $errorMessage")
        // The flag is set before the dialog is built, because show() commits its fragment
        // transaction later; a second call in that gap is already rejected.
        isPaymentFailedDialogShowing = true
        
        val dialog = PaymentFailedDialog()
        dialog.setErrorMessage(errorMessage)
        // The three listeners wired here all end in handlers that clear the flag, so whichever one
        // the dialog fires lets the next failed-payment dialog open.
        dialog.setOnRetryListener {
            onPaymentFailedRetry(onRetry)
        }
        dialog.setOnDismissListener {
            onPaymentFailedCancel(onCancel)
        }
        dialog.setOnFeedbackListener {
            onPaymentFailedDismiss(onDismiss)
        }
        // The fragment tag is the dialog's class simple name, so findFragmentByTag with that same
        // string finds the instance.
        dialog.show(fragmentManager, PaymentFailedDialog::class.java.simpleName)
    }
    
    /**
     * The callback runs before the flag is cleared. If onRetry itself calls
     * showPaymentFailedDialog, that call still sees true and is skipped as a duplicate.
     */
    private fun onPaymentFailedRetry(callback: (() -> Unit)?) {
        callback?.invoke()
        isPaymentFailedDialogShowing = false
    }
    
    /**
     * Same order as onPaymentFailedRetry: the callback runs first, then the flag is cleared.
     */
    private fun onPaymentFailedDismiss(callback: (() -> Unit)?) {
        callback?.invoke()
        isPaymentFailedDialogShowing = false
    }
    
    /**
     * Same order again; the flag becomes false only after the callback has returned.
     */
    private fun onPaymentFailedCancel(callback: (() -> Unit)?) {
        callback?.invoke()
        isPaymentFailedDialogShowing = false
    }
    
    // ======================== 支付成功弹窗 ========================
    
    /**
     * 显示支付成功弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param onConfirm 确认回调
     */
    fun showPaymentSuccessDialog(
        fragmentManager: FragmentManager,
        onConfirm: (() -> Unit)? = null,
        ) {
        // Duplicate guard for the success dialog; a repeated call returns without registering
        // onConfirm.
        if (isPaymentSuccessDialogShowing) {
            Log.d(TAG, "支付成功弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的支付成功弹窗")
        isPaymentSuccessDialogShowing = true
        
        val dialog = PaymentSuccessDialog()
        // onConfirm is run from the dismiss listener, which is the only listener this method wires
        // on the success dialog.
        dialog.setOnDismissListener {
            onPaymentSuccessConfirmed(onConfirm)
        }
        dialog.show(fragmentManager, PaymentSuccessDialog::class.java.simpleName)
    }
    
    /**
     * Runs onConfirm, then clears the flag so a later success dialog can be shown.
     */
    private fun onPaymentSuccessConfirmed(callback: (() -> Unit)?) {
        callback?.invoke()
        isPaymentSuccessDialogShowing = false
    }
    
    // ======================== 红包接收动画弹窗 ========================
    
    /**
     * 显示红包接收动画弹窗
     * 
     * @param subsidyAmount 补贴金额
     * @param countdownSeconds 倒计时时间
     * @param fragmentManager Fragment管理器
     * @param onAnimationFinished 动画完成回调
     */
    fun showRedEnvelopeReceivedAnimationDialog(
        subsidyAmount: Int?,
        countdownSeconds: Long?,
        fragmentManager: FragmentManager,
        onAnimationFinished: (() -> Unit)? = null,
        ) {
        // Duplicate guard for the received-animation dialog; the flag can also be cleared by the
        // two public animation setters below.
        if (isRedEnvelopeReceivedAnimationDialogShowing) {
            Log.d(TAG, "红包接收动画弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的红包接收动画弹窗")
        isRedEnvelopeReceivedAnimationDialogShowing = true
        
        val dialog = RedEnvelopeReceivedAnimationDialog()
        // A null subsidyAmount or countdownSeconds is passed to the dialog's setters unchanged.
        dialog.setSubsidyAmount(subsidyAmount)
        dialog.setCountdown(countdownSeconds)
        dialog.dialog?.setOnDismissListener { di ->
            onRedEnvelopeAnimationDismissed(onAnimationFinished, di)
        }
        // The fragment-level dismiss listener calls onRedEnvelopeAnimationFinished, which runs
        // onAnimationFinished but leaves the showing flag as it is.
        dialog.setOnDismissListener {
            onRedEnvelopeAnimationFinished(onAnimationFinished)
        }
        dialog.show(fragmentManager, RedEnvelopeReceivedAnimationDialog::class.java.simpleName)
    }
    
    /**
     * Runs the callback, then clears the animation flag. Apart from this handler, only
     * resetRedEnvelopeReceivedAnimationDialogShowing and
     * setRedEnvelopeReceivedAnimationDialogShowing(false) clear it.
     */
    private fun onRedEnvelopeAnimationDismissed(callback: (() -> Unit)?, dialogInterface: DialogInterface) {
        callback?.invoke()
        isRedEnvelopeReceivedAnimationDialogShowing = false
    }

    /**
     * Forwards to the callback only and leaves isRedEnvelopeReceivedAnimationDialogShowing
     * untouched.
     */
    private fun onRedEnvelopeAnimationFinished(callback: (() -> Unit)?) {
        callback?.invoke()
    }
    
    // ======================== 红包接收弹窗 ========================
    
    /**
     * 显示红包接收弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param membershipPackage 会员套餐信息
     * @param onPayListener 支付回调
     * @param onDismiss 关闭回调
     */
    fun showRedEnvelopeReceivedDialog(
        fragmentManager: FragmentManager,
        membershipPackage: MembershipPackage,
        onPayListener: ((MembershipPackage, PaymentMethod) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Duplicate guard for the received dialog; a skipped call keeps the membershipPackage of
        // the dialog already marked as showing.
        if (isRedEnvelopeReceivedDialogShowing) {
            Log.d(TAG, "红包领取成功弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的红包领取成功弹窗")
        isRedEnvelopeReceivedDialogShowing = true
        
        val dialog = RedEnvelopeReceivedDialog()
        // Here the package is required. In showUserRetentionDialog it is optional and may be
        // skipped.
        dialog.setMembershipPackage(membershipPackage)
        // Picking a payment method also clears the flag, so a pay action frees the slot just as a
        // dismissal does.
        dialog.setOnPayListener { mp, pm ->
            onRedEnvelopeReceivedMethodSelected(onPayListener, mp, pm)
        }
        dialog.setOnDismissListener {
            onRedEnvelopeReceivedDismissed(onDismiss)
        }
        dialog.show(fragmentManager, RedEnvelopeReceivedDialog::class.java.simpleName)
    }
    
    /**
     * Passes the package and method the dialog reports on to the caller, then clears the flag.
     */
    private fun onRedEnvelopeReceivedMethodSelected(callback: ((MembershipPackage, PaymentMethod) -> Unit)?, packageInfo: MembershipPackage, paymentMethod: PaymentMethod) {
        callback?.invoke(packageInfo, paymentMethod)
        isRedEnvelopeReceivedDialogShowing = false
    }
    
    /**
     * Runs onDismiss, then clears the flag.
     */
    private fun onRedEnvelopeReceivedDismissed(callback: (() -> Unit)?) {
        callback?.invoke()
        isRedEnvelopeReceivedDialogShowing = false
    }
    
    // ======================== 新用户挽留弹窗 ========================
    
    /**
     * 显示新用户挽留弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param trialOpportunity 试用机会信息
     * @param onPayListener 支付回调
     * @param onDismiss 关闭回调
     */
    fun showNewUserRetentionDialog(
        fragmentManager: FragmentManager,
        trialOpportunity: TrialOpportunity? = null,
        onPayListener: ((PaymentMethod) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Duplicate guard. Because setNewUserRetentionDialogShowing can set this flag from
        // outside, a caller can block or unblock this dialog directly.
        if (isNewUserRetentionDialogShowing) {
            Log.d(TAG, "新用户挽留弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的新用户挽留弹窗")
        isNewUserRetentionDialogShowing = true
        
        val dialog = NewUserRetentionDialog()
        // A null trialOpportunity skips the setter, so the dialog keeps whatever state it had
        // without one.
        if (trialOpportunity != null) {
            dialog.setTrialOpportunity(trialOpportunity)
        }
        // Choosing a payment method clears the flag through onNewUserRetentionMethodSelected, the
        // same way dismissal does.
        dialog.setOnPayListener { pm ->
            onNewUserRetentionMethodSelected(onPayListener, pm)
        }
        dialog.setOnDismissListener {
            onNewUserRetentionDismissed(onDismiss)
        }
        dialog.show(fragmentManager, NewUserRetentionDialog::class.java.simpleName)
    }
    
    /**
     * Passes the chosen method to the caller, then clears the flag.
     */
    private fun onNewUserRetentionMethodSelected(callback: ((PaymentMethod) -> Unit)?, paymentMethod: PaymentMethod) {
        callback?.invoke(paymentMethod)
        isNewUserRetentionDialogShowing = false
    }
    
    /**
     * Runs onDismiss, then clears the flag.
     */
    private fun onNewUserRetentionDismissed(callback: (() -> Unit)?) {
        callback?.invoke()
        isNewUserRetentionDialogShowing = false
    }
    
    // ======================== 用户挽留弹窗 ========================
    
    /**
     * 显示用户挽留弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param membershipPackage 会员套餐信息
     * @param onPayListener 支付回调
     * @param onDismiss 关闭回调
     * @param onShare 分享回调
     */
    fun showUserRetentionDialog(
        fragmentManager: FragmentManager,
        membershipPackage: MembershipPackage? = null,
        onPayListener: ((PaymentMethod) -> Unit)? = null,
        onDismiss: (() -> Unit)? = null,
        onShare: (() -> Unit)? = null
    ) {
        // Duplicate guard; setUserRetentionDialogShowing can change this flag from outside.
        if (isUserRetentionDialogShowing) {
            Log.d(TAG, "用户挽留弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的用户挽留弹窗")
        isUserRetentionDialogShowing = true
        
        val dialog = UserRetentionDialog()
        // Without a package the setter is not called; unlike showRedEnvelopeReceivedDialog, this
        // dialog can be shown with no package.
        if (membershipPackage != null) {
            dialog.setMembershipPackage(membershipPackage)
        }
        dialog.setOnPayListener { pm ->
            onUserRetentionMethodSelected(onPayListener, pm)
        }
        // The share action goes through onUserRetentionCancelled, which also clears the flag.
        // Share, pay and dismiss therefore each allow a new retention dialog.
        dialog.setOnShareListener {
            onUserRetentionCancelled(onShare)
        }
        dialog.setOnDismissListener {
            onUserRetentionDismissed(onDismiss)
        }
        dialog.show(fragmentManager, UserRetentionDialog::class.java.simpleName)
    }
    
    /**
     * Passes the chosen method to the caller, then clears the flag.
     */
    private fun onUserRetentionMethodSelected(callback: ((PaymentMethod) -> Unit)?, paymentMethod: PaymentMethod) {
        callback?.invoke(paymentMethod)
        isUserRetentionDialogShowing = false
    }
    
    /**
     * Runs onDismiss, then clears the flag.
     */
    private fun onUserRetentionDismissed(callback: (() -> Unit)?) {
        callback?.invoke()
        isUserRetentionDialogShowing = false
    }
    
    /**
     * Runs the onShare callback passed in by showUserRetentionDialog, then clears the flag.
     */
    private fun onUserRetentionCancelled(callback: (() -> Unit)?) {
        callback?.invoke()
        isUserRetentionDialogShowing = false
    }
    
    // ======================== 微信绑定弹窗 ========================
    
    /**
     * 显示微信绑定弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param onBindingSuccess 绑定成功回调
     * @param onDismiss 关闭回调
     */
    fun showWeChatBindingDialog(
        fragmentManager: FragmentManager,
        onBindingSuccess: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Duplicate guard for the binding dialog.
        if (isWeChatBindingDialogShowing) {
            Log.d(TAG, "微信绑定弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的微信绑定弹窗")
        isWeChatBindingDialogShowing = true
        
        val dialog = WeChatBindingDialog()
        // Dismissal and successful binding both end by clearing the flag, each after running its
        // own callback.
        dialog.setOnDismissListener {
            onWeChatBindingCancelled(onDismiss)
        }
        dialog.setOnBindingSuccessListener {
            onWeChatBindingConfirmed(onBindingSuccess)
        }
        dialog.show(fragmentManager, WeChatBindingDialog::class.java.simpleName)
    }
    
    /**
     * 微信绑定确认
     */
    private fun onWeChatBindingConfirmed(callback: (() -> Unit)?) {
        // Runs onBindingSuccess, then clears the flag.
        callback?.invoke()
        isWeChatBindingDialogShowing = false
    }
    
    /**
     * 微信绑定取消
     */
    private fun onWeChatBindingCancelled(callback: (() -> Unit)?) {
        // Runs onDismiss, then clears the flag.
        callback?.invoke()
        isWeChatBindingDialogShowing = false
    }
    
    // ======================== 销售动画弹窗 ========================
    
    /**
     * 显示销售动画弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param onFinished 动画完成回调
     */
    fun showSaleAnimationDialog(
        fragmentManager: FragmentManager,
        onFinished: (() -> Unit)? = null
    ) {
        // Duplicate guard; setSaleAnimationDialogShowing can also change this flag.
        if (isSaleAnimationDialogShowing) {
            Log.d(TAG, "销售动画弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的销售动画弹窗")
        isSaleAnimationDialogShowing = true
        
        val dialog = SaleRedEnvelopeAnimationDialog()
        // The only listener wired here is the dismiss listener, so onFinished is called when the
        // sale animation dialog is dismissed.
        dialog.setOnDismissListener {
            onSaleAnimationFinished(onFinished)
        }
        dialog.show(fragmentManager, SaleRedEnvelopeAnimationDialog::class.java.simpleName)
    }
    
    /**
     * 销售动画完成
     */
    private fun onSaleAnimationFinished(callback: (() -> Unit)?) {
        // Runs the callback, then clears the flag.
        callback?.invoke()
        isSaleAnimationDialogShowing = false
    }
    
    /**
     * 显示分享平台选择弹窗
     * 
     * @param fragmentManager FragmentManager
     * @param onPlatformSelected 平台选择回调
     */
    fun showSharePlatformDialog(
        shareRedPacket: ShareRedPacket,
        fragmentManager: FragmentManager,
        showVipTips: Boolean = false,
        onPlatformSelected: (platform: SharePlatform, path: String) -> Unit
    ) {
        // This method has no showing flag, so every call creates and shows a new sheet. Each call
        // reports one payment_dialog_show event with dialog_type share_platform.
        Log.d(TAG, "显示分享平台选择弹窗")
        
        // 记录弹窗显示
        eventBuilder("payment_dialog_show")
            .param("dialog_type", "share_platform")
            .report()
        
        // Built through the dialog's newInstance factory, unlike the other dialogs here, which use
        // a constructor.
        val dialog = SharePlatformBottomDialog.newInstance()
        dialog.setShareRedPacket(shareRedPacket)
        dialog.setShowVipTips(showVipTips)
        // The platform and path the sheet reports are passed through onSharePlatformSelected to
        // the caller.
        dialog.setOnPlatformSelectedListener { platform, path ->
            onSharePlatformSelected(onPlatformSelected, platform, path)
        }
        dialog.show(fragmentManager, SharePlatformBottomDialog::class.java.simpleName)
    }

    /**
     * Logs the platform's displayName and the path, then calls the non-null callback with both
     * values.
     */
    private fun onSharePlatformSelected(callback: (SharePlatform, String) -> Unit, platform: SharePlatform, path: String) {
        Log.d(TAG, "用户选择了分享平台: ${platform.displayName}")
        Log.d(TAG, "用户选择的图片路径: $path")
        callback(platform, path)
    }

    // ======================== 分享红包弹窗 ========================
    
    /**
     * 显示分享红包弹窗
     * 
     * @param fragmentManager Fragment管理器
     * @param membershipPackage 会员套餐信息
     * @param onShare 分享回调
     * @param onDismiss 关闭回调
     */
    fun showShareRedEnvelopeDialog(
        fragmentManager: FragmentManager,
        membershipPackage: MembershipPackage,
        onShare: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        // Duplicate guard for the share red-envelope dialog.
        if (isShareRedEnvelopeDialogShowing) {
            Log.d(TAG, "分享红包弹窗已显示，跳过创建")
            return
        }
        
        Log.d(TAG, "创建新的分享红包弹窗")
        isShareRedEnvelopeDialogShowing = true
        
        val dialog = ShareRedEnvelopeDialog()
        // The package is required and is handed to the dialog before it is shown.
        dialog.setMembershipPackage(membershipPackage)
        // The share action goes through onShareRedEnvelopeDismissed and dismissal goes through
        // onShareRedEnvelopeCancelled. Both clear the flag after their callback.
        dialog.setOnShareListener {
            onShareRedEnvelopeDismissed(onShare)
        }
        dialog.setOnDismissListener {
            onShareRedEnvelopeCancelled(onDismiss)
        }
        dialog.show(fragmentManager, ShareRedEnvelopeDialog::class.java.simpleName)
    }
    
    /**
     * 分享红包弹窗消失
     */
    private fun onShareRedEnvelopeDismissed(callback: (() -> Unit)?) {
        // Runs onShare, then clears the flag.
        callback?.invoke()
        isShareRedEnvelopeDialogShowing = false
    }
    
    /**
     * 分享红包弹窗取消
     */
    private fun onShareRedEnvelopeCancelled(callback: (() -> Unit)?) {
        // Runs onDismiss, then clears the flag.
        callback?.invoke()
        isShareRedEnvelopeDialogShowing = false
    }
    
    // ======================== 状态重置 ========================
    
    /**
     * 重置红包接收动画弹窗显示状态
     */
    fun resetRedEnvelopeReceivedAnimationDialogShowing() {
        // Clears only the animation flag; it has the same effect as
        // setRedEnvelopeReceivedAnimationDialogShowing(false).
        isRedEnvelopeReceivedAnimationDialogShowing = false
    }

    /**
     * With true, every showNewUserRetentionDialog call is skipped until the flag becomes false
     * again. With false, the next call creates a dialog even if one is on screen.
     */
    fun setNewUserRetentionDialogShowing(showing: Boolean) {
        isNewUserRetentionDialogShowing = showing
    }

    /**
     * Overwrites the animation flag. Passing false is the same as
     * resetRedEnvelopeReceivedAnimationDialogShowing.
     */
    fun setRedEnvelopeReceivedAnimationDialogShowing(showing: Boolean) {
        isRedEnvelopeReceivedAnimationDialogShowing = showing
    }

    /**
     * Overwrites the sale animation flag. Passing true blocks showSaleAnimationDialog, and passing
     * false lets it create another dialog.
     */
    fun setSaleAnimationDialogShowing(showing: Boolean) {
        isSaleAnimationDialogShowing = showing
    }

    /**
     * Overwrites the user retention flag, with the same true and false effects on
     * showUserRetentionDialog.
     */
    fun setUserRetentionDialogShowing(showing: Boolean) {
        isUserRetentionDialogShowing = showing
    }
}
