/*
 * Runs a seven-page, full-screen tutorial over the keyboard from a single shared state: one
 * inflated binding, the current page index, the host InputView and the running finger animator.
 * createView must run first; resetGuide then shows the overlay at page 0. Each page is drawn by
 * getPageConfig feeding applyBackgrounds, applyHighlight and applyFinger, and applyFinger restarts
 * the bobbing finger animation. A tap on the root moves through advancePage to the next page, or
 * on the last page finishes the guide through KeyboardGuideManager. A tap on skip also finishes it
 * and hides the overlay.
 */
package com.sx.aikeyboard.ai.components.guide

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.view.isVisible
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.android.developer.config.createDeveloperViewConfig
import com.sx.android.developer.config.DeveloperViewConfigManager
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.showDebugToast
import com.sx.ime.AppResources as R
import com.sx.ime.databinding.ViewKeyboardGuideBinding
import unnamed.AiReplyPageController
import unnamed.GuideStateStore

/**
 * The singleton keeps a view binding and an InputView in static fields, so they live until
 * createView replaces them.
 */
@SuppressLint("StaticFieldLeak")
object KeyboardGuideFullScreenView {

    /**
     * Must match the number of pages getPageConfig defines, 0 through 6; advancePage uses it to
     * decide whether another page follows.
     */
    private val totalPages = 7

    /**
     * Only createView sets this. resetGuide, hideGuide and isGuideShowing check isInitialized, but
     * the show, apply and advance methods assume it is set.
     */
    private lateinit var binding: ViewKeyboardGuideBinding
    /**
     * Zero-based page index: 0 after resetGuide, at most 6, and raised only by advancePage.
     */
    private var currentPage: Int = 0
    /**
     * Used to type text, report the finish and post the home-page call; when it is null, those
     * steps are skipped.
     */
    private var inputView: InputView? = null
    /**
     * Kept so the infinite animation of the previous page, or of a hidden guide, can be cancelled.
     */
    private var fingerAnimator: ObjectAnimator? = null

    /**
     * Layout of one page, in pixels. A null highlightRes hides the highlight. Highlight margins
     * take effect only for the gravity bits that are set. For the finger, only the END bit of
     * fingerGravity matters. A scale of -1 mirrors the finger image.
     */
    data class PageConfig(
        @DrawableRes val backgroundTopRes: Int,
        @Px val backgroundTopHeight: Int,
        @DrawableRes val backgroundBottomRes: Int,
        @DrawableRes val highlightRes: Int? = null,
        @Px val highlightMarginStart: Int = 0,
        @Px val highlightMarginTop: Int = 0,
        @Px val highlightMarginEnd: Int = 0,
        @Px val highlightMarginBottom: Int = 0,
        val highlightWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        val highlightHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        val highlightGravity: Int = Gravity.TOP or Gravity.START,
        @DrawableRes val fingerRes: Int,
        @Px val fingerMarginEnd: Int = 0,
        @Px val fingerMarginTop: Int = 0,
        @Px val fingerMarginStart: Int = 0,
        val fingerGravity: Int = Gravity.TOP or Gravity.END,
        val fingerScaleX: Float = 1f,
        val fingerScaleY: Float = 1f
    )

    /**
     * 创建键盘引导视图
     */
    fun createView(inputView: InputView, context: Context): View {
        /**
         * Each call replaces the host view and inflates a new binding, so every method after it
         * acts on the newest overlay.
         */
        this.inputView = inputView
        binding = ViewKeyboardGuideBinding.inflate(LayoutInflater.from(context))
        /**
         * Listeners are set in a posted runnable, so the root ignores taps until that runnable has
         * run.
         */
        binding.root.post {
            bindClickListeners()
        }
        // 注册开发者设置
        registerDeveloperConfig()
        /**
         * The overlay is not put on a page here; resetGuide must be called to show page 0.
         */
        return binding.root
    }

    /**
     * 注册开发者设置选项
     */
    fun registerDeveloperConfig() {
        // Runs on every createView and merges one debug group with three actions into the shared
        // developer settings.
        val config = createDeveloperViewConfig {
            addGroup("键盘引导测试") {
                // Clears the guide state for the current user, so the guide can be shown to that
                // user again.
                addAction("重置当前用户引导", {
                    KeyboardGuideManager.INSTANCE.resetGuideForUser()
                    showDebugToast("已重置当前用户的引导状态")
                })
                // Clears the guide state for every user.
                addAction("清除所有用户引导", {
                    KeyboardGuideManager.INSTANCE.resetGuideSession()
                    showDebugToast("已清除所有用户的引导状态")
                })
                addAction("查看已显示用户列表", {
                    // Shows the stored user ids joined with ", ", or a separate message when the
                    // list is empty.
                    val shownUsers = GuideStateStore.getShownUserIds()
                    if (shownUsers.isEmpty()) {
                        showDebugToast("暂无用户显示过引导")
                    } else {
                        showDebugToast("已显示引导的用户: ${shownUsers.joinToString(", ")}")
                    }
                })
            }
        }
        DeveloperViewConfigManager.mergeConfig(config)
    }

    fun bindClickListeners() {
        binding.apply {
            // 跳过按钮
            tvSkip.setOnClickListener {
                // The user is marked as having seen the guide before the overlay hides, so
                // skipping counts the same as finishing.
                KeyboardGuideManager.INSTANCE.markGuideShownForUser()
                hideGuide()
                // Posted to the host view, so the home page opens after this click has been
                // handled; nothing opens when inputView is null.
                inputView?.post {
                    AiReplyPageController.showHomePage()
                }
            }

            // A tap anywhere on the root moves the guide forward, and skip has its own listener.
            flRoot.setOnClickListener {
                advancePage()
            }
        }
    }

    /**
     * 是否正在展示引导图
     */
    fun isGuideShowing(): Boolean = ::binding.isInitialized && binding.flRoot.isVisible

    /**
     * 重置引导状态（重新从第一页开始）
     */
    fun resetGuide() {
        // Does nothing before createView has set the binding.
        if (!::binding.isInitialized) return
        binding.flRoot.makeVisible()
        // The index is reset before drawing, so the guide always starts again from page 0.
        currentPage = 0
        showCurrentPage()
    }

    /**
     * 显示当前页
     */
    fun showCurrentPage() {
        // The three steps set separate views, so their order only means the finger animation
        // starts last.
        val config = getPageConfig(currentPage)
        applyBackgrounds(config)
        applyHighlight(config)
        applyFinger(config)
    }

    /**
     * 应用背景图
     */
    fun applyBackgrounds(config: PageConfig) {
        binding.apply {
            // 应用顶部背景图
            ivBackgroundTop.apply {
                setImageResource(config.backgroundTopRes)
                // The existing params are changed and assigned back, which makes the view lay out
                // again at the new height (317dp on every page).
                layoutParams = layoutParams.apply {
                    height = config.backgroundTopHeight
                }
            }
            // 应用底部背景图
            ivBackgroundBottom.setImageResource(config.backgroundBottomRes)
        }
    }

    /**
     * 应用高亮图
     */
    fun applyHighlight(config: PageConfig) {
        binding.apply {
            // With no resource, the highlight is hidden and its old layout is left alone.
            if (config.highlightRes != null) {
                ivHighlight.makeVisible()
                ivHighlight.setImageResource(config.highlightRes!!)
                // 设置位置
                val params = RelativeLayout.LayoutParams(
                    config.highlightWidth,
                    config.highlightHeight
                )
                // Gravity flags share bits, so each test checks every bit of the flag. TOP|END is
                // 0x00800035; TOP (0x30) and END (0x00800005) pass, but START (0x00800003) gives
                // 0x00800001 and BOTTOM (0x50) gives 0x10, so both fail.
                if (config.highlightGravity and Gravity.TOP == Gravity.TOP) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    params.topMargin = config.highlightMarginTop
                }
                if (config.highlightGravity and Gravity.BOTTOM == Gravity.BOTTOM) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    params.bottomMargin = config.highlightMarginBottom
                }
                if (config.highlightGravity and Gravity.START == Gravity.START) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    params.leftMargin = config.highlightMarginStart
                }
                if (config.highlightGravity and Gravity.END == Gravity.END) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    params.rightMargin = config.highlightMarginEnd
                }
                // New params are built each time, so alignment rules from the previous page are
                // not carried over.
                ivHighlight.layoutParams = params
            } else {
                ivHighlight.makeGone()
            }
        }
    }

    /**
     * 应用手指引导图
     */
    fun applyFinger(config: PageConfig) {
        binding.apply {
            ivFinger.setImageResource(config.fingerRes)
            // 设置位置
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置垂直方向
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // 设置水平方向
            if (config.fingerGravity and Gravity.END == Gravity.END) {
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                params.rightMargin = config.fingerMarginEnd
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_START)
                params.leftMargin = config.fingerMarginStart
            }
            // 设置上边距
            params.topMargin = config.fingerMarginTop
            ivFinger.layoutParams = params

            // Scales are set on every page, so the mirror set on pages 4 and 6 is undone on the
            // other pages.
            ivFinger.scaleX = config.fingerScaleX
            ivFinger.scaleY = config.fingerScaleY
            // 启动手指动画
            startFingerAnimation()
        }
    }

    /**
     * 启动手指动画
     */
    fun startFingerAnimation() {
        // 停止之前的动画
        fingerAnimator?.cancel()
        // Moves the finger 20 pixels up and back in one 1000 ms cycle. translationY is separate
        // from the mirroring scale, so a flipped finger still moves up the screen.
        val moveUp = ObjectAnimator.ofFloat(
            binding.ivFinger,
            "translationY",
            0f,
            -20f,
            0f // 回到原位
        ).apply {
            duration = 1000
            // The animation never stops by itself; hideGuide or the next page must cancel it.
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()  // 加速-减速插值器
        }
        moveUp.start()
        // Stored so the next page or hideGuide can cancel this animation.
        fingerAnimator = moveUp
    }

    /**
     * 前进到下一页
     */
    fun advancePage() {
        // Each page's action runs before the index changes. Page 0 shows a toast and page 5 types
        // a fixed phrase, and both then go on to the next page.
        when (currentPage) {
            0 -> {
                // 第一页点击后显示 Toast
                binding.apply {
                    Toast.makeText(root.context, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }

            // The text goes into the host InputView, and the guide then moves to page 6.
            5 -> {
                // 第六页点击后输入"别问，问就是口袋比脸还干净"
                inputView?.inputText("别问，问就是口袋比脸还干净")
            }

            // On page 6, the host is told the guide has finished and the user is marked as having
            // seen it.
            6 -> {
                // 第七页点击后延迟关闭引导
                inputView?.onGuideFinished()
                KeyboardGuideManager.INSTANCE.markGuideShownForUser()
                // The overlay stays visible for 800 ms and then hides.
                binding.root.postDelayed({
                    hideGuide()
                }, 800)
                // Returns before the index check, so currentPage stays 6 after the guide ends.
                return
            }
        }
        // With seven pages, indexes 0 to 5 go up here and the next page is drawn.
        if (currentPage < totalPages - 1) {
            currentPage++
            showCurrentPage()
        } else {
            // 最后一页后关闭引导
            hideGuide()
        }
    }

    /**
     * 隐藏引导
     */
    fun hideGuide() {
        // Does nothing before createView has set the binding.
        if (!::binding.isInitialized) return
        // The infinite animator is cancelled and cleared, so it does not keep running on a hidden
        // view.
        fingerAnimator?.cancel()
        fingerAnimator = null
        binding.flRoot.makeGone()
    }

    /**
     * Pages 0 to 6 align the highlight and the finger by TOP|END, and each margin goes through
     * ScreenAdaptationUtils.dpToPx before it is stored. Any other index gets a fallback page with
     * no highlight, so applyHighlight hides it.
     */
    fun getPageConfig(page: Int): PageConfig {
        return when (page) {
            0 -> PageConfig( // 复制文本页面
                backgroundTopRes = R.drawable.bg_guide_keyboard_page1,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page1,
                highlightRes = R.drawable.ic_highlight_page1,
                // 底部：距离右边16px，距离顶部20px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(16f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(20f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧52px，距离顶部123px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(52f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(123f),
                fingerGravity = Gravity.TOP or Gravity.END,
            )

            1 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page2,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page2,
                highlightRes = R.drawable.ic_highlight_page2,
                // 底部：距离右边7px，距离顶部56px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(7f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(56f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧11px，距离顶部93px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(11f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(93f),
                fingerGravity = Gravity.TOP or Gravity.END,
            )

            2 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page3,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page3,
                highlightRes = R.drawable.ic_highlight_page3,
                // 底部：距离右侧17px，距离顶部78px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(17f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(78f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧252px，距离顶部102px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(252f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(102f),
                fingerGravity = Gravity.TOP or Gravity.END,
            )

            3 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page4,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page4,
                highlightRes = R.drawable.ic_highlight_page4,
                // 底部：距离右侧63px，距离顶部113px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(63f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(113f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧169px，距离顶部146px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(169f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(146f),
                fingerGravity = Gravity.TOP or Gravity.END,
            )

            // Page 4 flips the finger vertically with scaleY -1.
            4 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page5,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page5,
                highlightRes = R.drawable.ic_highlight_page5,
                // 底部：距离右侧118px，距离顶部168px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(118f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(168f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧142px，距离顶部199px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(142f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(199f),
                fingerGravity = Gravity.TOP or Gravity.END,
                fingerScaleY = -1f, // 手指图片垂直镜像
            )

            5 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page6,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page6,
                highlightRes = R.drawable.ic_highlight_page6,
                // 底部：距离右侧63px，距离顶部90px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(63f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(90f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧169px，距离顶部126px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(169f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(126f),
                fingerGravity = Gravity.TOP or Gravity.END,
            )

            // Page 6 flips the finger horizontally with scaleX -1.
            6 -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page7,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page7,
                highlightRes = R.drawable.ic_highlight_page7,
                // 底部：距离右侧4px，距离顶部164px
                highlightMarginEnd = ScreenAdaptationUtils.dpToPx(4f),
                highlightMarginTop = ScreenAdaptationUtils.dpToPx(164f),
                highlightGravity = Gravity.TOP or Gravity.END,
                fingerRes = R.drawable.ic_keyboard_finger,
                // 图片距离：右侧56px，距离顶部198px
                fingerMarginEnd = ScreenAdaptationUtils.dpToPx(56f),
                fingerMarginTop = ScreenAdaptationUtils.dpToPx(198f),
                fingerGravity = Gravity.TOP or Gravity.END,
                fingerScaleX = -1f, // 手指图片水平镜像
            )

            else -> PageConfig(
                backgroundTopRes = R.drawable.bg_guide_keyboard_page1,
                backgroundTopHeight = ScreenAdaptationUtils.dpToPx(317f),
                backgroundBottomRes = R.drawable.ic_9patch_page2,
                fingerRes = R.drawable.ic_keyboard_finger
            )
        }
    }
}
