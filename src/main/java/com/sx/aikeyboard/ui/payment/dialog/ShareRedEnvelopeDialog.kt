/*
 * Shows a centred red-envelope promotion that shows a membership package's current and
 * struck-through original prices and offers a share button. After the binding is created, the
 * click handlers and price texts are set up. From onStart, a looping hand-and-text wiggle
 * animation runs until onDestroyView stops it and resets the views. The share callback runs before
 * the dialog dismisses itself. Every dismissal, whether by share, close or otherwise, ends in
 * onDismiss, which calls the dismiss callback. The package must be set before the binding is
 * created, because prices are bound only at that point.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Paint
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.sx.aikeyboard.databinding.DialogShareRedEnvelopeBinding
import com.sx.aikeyboard.multiplatform.trackShareRedPacketClick
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.framework.kotlin.multiplatform.trace.log.Log

class ShareRedEnvelopeDialog : CenterTransparentDialogFragment<DialogShareRedEnvelopeBinding>() {
    private var onDismissListener: (() -> Unit)? = null
    private var onShareListener: (() -> Unit)? = null
    private var membershipPackage: MembershipPackage? = null
    /**
     * Holds the single running animation. startHandAnimation uses it as a guard against starting a
     * second loop, and stopHandAnimation clears it.
     */
    private var handAnimator: AnimatorSet? = null

    // 暗色背景
    override val dimAmount: Float get() = dialogDimAmount

    /**
     * These getters read fields declared below, so the base class sees 1 (full screen width) and
     * 0.7 whenever it asks.
     */
    override val widthRatio: Float get() = dialogWidthRatio


    private val dialogWidthRatio = 1f // 对话框宽度为屏幕宽度
    private val dialogDimAmount = 0.7f // 背景暗度
    /**
     * A negative value moves the hand up and to the left: each outward step goes from (0,0) to
     * (-20,-20) in pixels of translation.
     */
    private val moveDistance = -20f


    /**
     * 创建手部和分享文字的晃动动画
     * 晃动后恢复原样，重复两次后稍作等待，不断循环
     */
    fun createHandAnimator(ivHand: ImageView, tvShare: TextView): AnimatorSet {
        // 定义每个轨迹的动画
        // 轨迹1: 移出并放大 (0,0 -> -20,-20)
        val translateX1 = ObjectAnimator.ofFloat(ivHand, "translationX", 0f, moveDistance)
        val translateY1 = ObjectAnimator.ofFloat(ivHand, "translationY", 0f, moveDistance)
        val scaleX1 = ObjectAnimator.ofFloat(ivHand, "scaleX", 1f, 1.05f)
        val scaleY1 = ObjectAnimator.ofFloat(ivHand, "scaleY", 1f, 1.05f)

        // 轨迹2: 恢复原位并还原大小 (-20,-20 -> 0,0)
        val translateX2 = ObjectAnimator.ofFloat(ivHand, "translationX", moveDistance, 0f)
        val translateY2 = ObjectAnimator.ofFloat(ivHand, "translationY", moveDistance, 0f)
        val scaleX2 = ObjectAnimator.ofFloat(ivHand, "scaleX", 1.05f, 1f)
        val scaleY2 = ObjectAnimator.ofFloat(ivHand, "scaleY", 1.05f, 1f)

        // 轨迹3: 移出并放大 (0,0 -> -20,-20)
        val translateX3 = ObjectAnimator.ofFloat(ivHand, "translationX", 0f, moveDistance)
        val translateY3 = ObjectAnimator.ofFloat(ivHand, "translationY", 0f, moveDistance)
        val scaleX3 = ObjectAnimator.ofFloat(ivHand, "scaleX", 1f, 1.05f)
        val scaleY3 = ObjectAnimator.ofFloat(ivHand, "scaleY", 1f, 1.05f)

        // 轨迹4: 恢复原位并还原大小 (-20,-20 -> 0,0)
        val translateX4 = ObjectAnimator.ofFloat(ivHand, "translationX", moveDistance, 0f)
        val translateY4 = ObjectAnimator.ofFloat(ivHand, "translationY", moveDistance, 0f)
        val scaleX4 = ObjectAnimator.ofFloat(ivHand, "scaleX", 1.05f, 1f)
        val scaleY4 = ObjectAnimator.ofFloat(ivHand, "scaleY", 1.05f, 1f)

        // 分享文字的缩放动画，与手部动作同时播放
        val shareScaleX1 = ObjectAnimator.ofFloat(tvShare, "scaleX", 1f, 1.02f)
        val shareScaleY1 = ObjectAnimator.ofFloat(tvShare, "scaleY", 1f, 1.02f)
        val shareScaleX2 = ObjectAnimator.ofFloat(tvShare, "scaleX", 1.02f, 1f)
        val shareScaleY2 = ObjectAnimator.ofFloat(tvShare, "scaleY", 1.02f, 1f)
        val shareScaleX3 = ObjectAnimator.ofFloat(tvShare, "scaleX", 1f, 1.02f)
        val shareScaleY3 = ObjectAnimator.ofFloat(tvShare, "scaleY", 1f, 1.02f)
        val shareScaleX4 = ObjectAnimator.ofFloat(tvShare, "scaleX", 1.02f, 1f)
        val shareScaleY4 = ObjectAnimator.ofFloat(tvShare, "scaleY", 1.02f, 1f)


        // Animates alpha from 1 to 1, so nothing visibly changes. It only adds a 200 ms pause at
        // the end of each cycle.
        val wait = ObjectAnimator.ofFloat(ivHand, "alpha", 1f, 1f).apply {
            duration = WAIT_DURATION // 设置等待时间
        }

        // 设置动画插值器和持续时间 - 使用 OvershootInterpolator 实现更自然的晃动效果
        // 参数越大，晃动越明显
        val overshootInterpolator = OvershootInterpolator(2f)
        // The wait animator is left out of this list, so it keeps its own 200 ms duration and
        // default interpolator.
        listOf(
            translateX1, translateY1, scaleX1, scaleY1,
            translateX2, translateY2, scaleX2, scaleY2,
            translateX3, translateY3, scaleX3, scaleY3,
            translateX4, translateY4, scaleX4, scaleY4,
            shareScaleX1, shareScaleY1, shareScaleX2, shareScaleY2,
            shareScaleX3, shareScaleY3, shareScaleX4, shareScaleY4
        ).forEach { animator ->
            animator.duration = ANIMATION_DURATION
            // With a tension of 2, each step overshoots its target before settling. For example,
            // the hand briefly goes past -20 and past a scale of 1.05.
            animator.interpolator = overshootInterpolator
        }

        // 创建各个轨迹的动画集
        val trajectory1 = AnimatorSet().apply {
            playTogether(
                translateX1, translateY1, scaleX1, scaleY1,
                shareScaleX1, shareScaleY1
            )
        }

        val trajectory2 = AnimatorSet().apply {
            playTogether(
                translateX2, translateY2, scaleX2, scaleY2,
                shareScaleX2, shareScaleY2
            )
        }

        val trajectory3 = AnimatorSet().apply {
            playTogether(
                translateX3, translateY3, scaleX3, scaleY3,
                shareScaleX3, shareScaleY3
            )
        }

        val trajectory4 = AnimatorSet().apply {
            playTogether(
                translateX4, translateY4, scaleX4, scaleY4,
                shareScaleX4, shareScaleY4
            )
        }
        // 创建主动画集
        val mainAnimatorSet = AnimatorSet().apply {
            // One cycle is four 300 ms steps (out, back, out, back) followed by the 200 ms wait,
            // giving 4 × 300 + 200 = 1400 ms before the end listener fires.
            playSequentially(
                trajectory1,
                trajectory2,
                trajectory3,
                trajectory4,
                wait
            )
        }

        // 设置动画监听器以实现无限循环
        mainAnimatorSet.addListener(object : Animator.AnimatorListener {
            // Looping is done by restarting from the end callback rather than with a repeat count,
            // which AnimatorSet does not offer for a sequenced set.
            override fun onAnimationEnd(animation: Animator) {
                // 如果binding还存在，则重新开始动画
                if (binding != null) {
                    // The binding check keeps the loop from restarting after the view has gone.
                    animation.start()
                }
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        return mainAnimatorSet
    }

    /**
     * 设置会员套餐信息
     */
    fun setMembershipPackage(pkg: MembershipPackage) {
        this.membershipPackage = pkg
    }

    /**
     * 设置关闭监听器
     */
    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }

    /**
     * 设置分享监听器
     */
    fun setOnShareListener(listener: () -> Unit) {
        this.onShareListener = listener
    }

    override fun onBindingCreated(binding: DialogShareRedEnvelopeBinding) {
        super.onBindingCreated(binding)

        // 设置分享按钮点击事件
        binding.tvShare.setOnClickListener {
            trackShareRedPacketClick()
            onShareListener?.invoke()
            // dismiss leads to onDismiss, so the dismiss callback also runs right after the share
            // callback.
            dismiss()
        }

        // 设置关闭按钮点击事件
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 设置价格信息
        bindPriceInfo(binding)
    }

    override fun onDestroyView() {
        // 清理动画
        stopHandAnimation()
        // stopHandAnimation runs before super so the binding is still available for resetting the
        // view properties.
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super, so the callback sees the dialog already dismissed. Any path that
        // dismisses the dialog triggers it.
        onDismissListener?.invoke()
    }

    /**
     * 启动手型动画（晃动效果）
     * 在onStart中调用时，Dialog已经显示，可以直接启动动画
     */
    override fun onStart() {
        // onStart can run more than once, for example when the app returns to the foreground.
        // startHandAnimation ignores calls while an animator exists.
        super.onStart()
        // 此时Dialog已经要显示了，可以启动动画
        startHandAnimation()
    }

    /**
     * 启动动画
     */
    fun startHandAnimation() {
        // This guard keeps repeated onStart calls from stacking several looping animators on the
        // same views.
        if (handAnimator != null) return
        binding?.let { binding ->
            handAnimator = createHandAnimator(binding.ivHand, binding.tvShare).apply {
                // Delays only the first start by 500 ms, giving the dialog time to appear before
                // the hand moves.
                startDelay = 500
            }
            handAnimator?.start()
        }
    }

    /**
     * 停止动画
     */
    fun stopHandAnimation() {
        handAnimator?.apply {
            cancel()
            // Removing the listeners detaches the looping end listener from this set, so it cannot
            // be restarted through that listener afterwards.
            removeAllListeners()
        }
        handAnimator = null

        // 重置视图属性
        binding?.let { binding ->
            binding.ivHand.translationX = 0f
            binding.ivHand.translationY = 0f
            binding.ivHand.scaleX = 1f
            binding.ivHand.scaleY = 1f
            binding.tvShare.scaleX = 1f
            binding.tvShare.scaleY = 1f
        }
    }

    /**
     * 绑定价格信息
     */
    fun bindPriceInfo(binding: DialogShareRedEnvelopeBinding) {
        // With no package set, nothing is bound and every price text keeps its layout default.
        membershipPackage?.let { pkg ->
            // 将分转换为元
            val originalPriceYuan = pkg.originalPrice / 100
            Log.d("shareRedEnvelopeDialog", "原价：${originalPriceYuan}")
            val discountPriceYuan = pkg.currentPrice / 100
            // 设置各个文本
            binding.tvProductType.text = "${pkg.name}仅需"

            binding.tvProductPrice.text = "${discountPriceYuan} 元"


            binding.tvOriginalPriceTitle.text = pkg.name

            binding.tvDiscountPriceTitle.text = pkg.name
            binding.tvPriceOriginal.text = "¥$originalPriceYuan"
            // Strike-through is added while the other paint flags are kept.
            binding.tvPriceOriginal.paint.flags = binding.tvPriceOriginal.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvPriceDiscount.text = "${discountPriceYuan}"
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 300L
        private const val WAIT_DURATION=200L
    }
}
