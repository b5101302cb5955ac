/*
 * Base for input-method pages. createView asks the subclass for its binding through createBinding,
 * gives the root a match-parent width and then calls the onViewCreated hook. showView and hideView
 * switch the root's visibility and the shown flag. They also push or clear the top-level container
 * height on InputView, using the value recorded by setHeightRange or resetContainerHeight. The
 * binding is lateinit, so rootView, isVisibleOnScreen, showView and hideView throw before
 * createView has run, while rebindIfNeeded and hideIfShown check for it first. The context is held
 * only weakly, so getContext can return null.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.viewbinding.ViewBinding
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import java.lang.ref.WeakReference

/**
 *
 * 输入法功能页面基类
 *
 * 通过 [BaseInputPage] 统一管理视图绑定、容器高度和展示状态。
 *
 *
 * @param context 页面使用的上下文，以弱引用保存
 *
 */
/** The polish page's name for this base. */
typealias RootPanelView<VB> = BaseInputPage<VB>

abstract class BaseInputPage<VB : ViewBinding>(
    context: Context,
    /**
     * 页面所在的输入视图
     */
    val inputView: InputView,
) {
    private val contextRef: WeakReference<Context> by lazy { WeakReference(context) }
    // Null means no height was requested, and hideView and showView skip their InputView height
    // calls while it is null. hideView keeps the value, so the next showView applies it again.
    var containerHeight: KeyboardHeightConfig? = null

    /**
     * 当前页面的视图绑定对象，由 [createView] 通过 [createBinding] 创建
     */
    protected lateinit var mViewBinding: VB  // 使用 lateinit 声明未来会初始化的

    /** The pages read [mViewBinding] under this name. */
    protected val binding: VB get() = mViewBinding

    /** The binding, or null before createView has run. */
    protected val _binding: VB? get() = if (this::mViewBinding.isInitialized) mViewBinding else null

    /**
     * 判断视图是否可在屏幕上可见
     *
     */
    open val isVisibleOnScreen: Boolean
        get() {
            // isShown is false when this view or any ancestor is not visible, or when the view is
            // not attached. The checker therefore only runs for views that could be on screen.
            val target = rootView
            // 基础检查：视图不可见时可提前返回
            if (!target.isShown) return false
            return ViewVisibilityChecker.isVisible(target)
        }

    /**
     * 页面当前是否处于展示状态
     */
    protected var shown: Boolean = false  // 用于跟踪视图是否已显示

    /**
     *
     * 获取根视图
     *
     * 子类需提前通过 [createBinding] 初始化绑定，否则访问会抛出异常
     *
     */
    open val rootView: View
        get() = mViewBinding.root

    /**
     * 页面控制器委托给子类完成绑定创建
     */
    protected abstract fun createBinding(): VB

    /**
     *
     * 获取页面的 Context，可能已被回收
     */
    open fun getContext(): Context? {
        return contextRef.get()
    }

    /**
     * 绑定创建完成后的扩展钩子
     */
    protected open fun onViewCreated(viewBinding: VB) {}

    /**
     *
     * 页面已创建时由 [rebindIfNeeded] 回调，方便重新获取一些绑定资源等
     */
    protected open fun onBindingCreated(viewBinding: VB) {}

    /**
     * 记录容器高度；页面展示中时立即应用，并在下一帧再次应用
     */
    protected fun setHeightRange(keyboardHeightDp: Float?, topNavBarHeightDp: Float?) {
        val config = KeyboardHeightConfig(
            keyboardHeightDp = keyboardHeightDp,
            topNavBarHeightDp = topNavBarHeightDp
        )
        containerHeight = config
        // While the page is hidden, the config is only stored and showView applies it later. While
        // it is shown, the config is applied now and again from a task posted to the root.
        if (shown) {
            inputView.setTopLevelContainerHeight(config)
            val root = mViewBinding.root
            // applyHeight reads containerHeight when the task runs, not this config. A
            // resetContainerHeight or a newer setHeightRange in between therefore decides what, if
            // anything, gets applied.
            root.post { applyHeight(this) }
        }
    }

    /**
     * 在视图附着后执行实际高度设置
     */
    private fun applyHeight(page: BaseInputPage<*>) {
        val config = page.containerHeight
        // Returns without touching InputView when the height was reset after the task was posted.
        if (config == null) return
        page.inputView.setTopLevelContainerHeight(config)
    }

    /**
     * 清除已记录的理论高度，页面展示中时通知 InputView
     */
    protected fun resetContainerHeight() {
        containerHeight = null
        if (shown) {
            // When the page is hidden, only the field is cleared, because hideView already handled
            // InputView.
            inputView.clearTopLevelContainerHeight()
        }
    }

    /**
     * 创建并返回最终可展示的根视图，同时完成绑定和基础初始化
     *
     * @return 页面根视图
     */
    open fun createView(): View {
        val binding: VB =
            createBinding() // 调用子类实现的createBinding()方法创建ViewBinding实例，并赋值给成员变量mViewBinding
        this.mViewBinding = binding
        // Inflated without a parent, the root has no layout params: it fills the container's width.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onViewCreated(binding) // 调用onViewCreated()方法，传入binding参数
        return binding.root
    }


    /**
     * 开始输入时的扩展钩子，子类可在此刷新数据
     *
     * @param editorInfo 当前输入框信息
     * @param restarting 是否为重新启动
     */
    protected open fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {}

    /**
     * 开始输入时的入口，默认复用 [onStartInputView] 的逻辑
     */
    open fun onStartInput(editorInfo: EditorInfo, restarting: Boolean) {
        onStartInputView(editorInfo, restarting)
    }

    /**
     * 隐藏页面视图，若记录过高度则通知 InputView 清除
     */
    open fun hideView() {
        rootView.makeGone()
        shown = false
        // The field itself is kept, so a hide followed by a show restores the same height.
        if (containerHeight != null) {
            inputView.clearTopLevelContainerHeight()
        }
    }

    /**
     * 显示页面视图并应用已记录的高度
     */
    open fun showView() {
        rootView.makeVisible()
        shown = true
        // The container is shown on every call, even when no height was recorded.
        inputView.showTopLevelContainer()
        val containerHeight = this.containerHeight
        if (containerHeight != null) {
            inputView.setTopLevelContainerHeight(containerHeight)
            // Unlike applyHeight, this posted task reapplies the value captured here, even if
            // containerHeight is reset before it runs.
            mViewBinding.root.post { inputView.setTopLevelContainerHeight(containerHeight) }
        }
    }

    /**
     * 暂停时调用，默认转交 [onFinish]
     */
    open fun onPause() {
        // A subclass that overrides onPause without calling super skips onFinish.
        onFinish()
    }

    /**
     * 可选的结束钩子
     */
    protected open fun onFinish() {}

    /**
     * 批量设置按压震动反馈，确保按钮状态一致
     *
     * @param views 需要绑定的视图列表
     */
    protected open fun enablePressVibrate(views: Array<View>) {
        views.forEach { view ->
            view.addPressVibrate()
        }
    }

    /**
     * 如果页面已经创建过，则重新执行 ([onBindingCreated])
     */
    open fun rebindIfNeeded() {
        // Before createView there is no binding to hand over, so the call does nothing.
        if (this::mViewBinding.isInitialized) {
            onBindingCreated(mViewBinding)
        }
    }

    /**
     * 若页面已创建且正在展示，则将其隐藏
     */
    open fun hideIfShown() {
        // Checking the binding first keeps hideView from reaching rootView before createView has
        // run.
        if (this::mViewBinding.isInitialized && shown) {
            hideView()
        }
    }

    /**
     * 根据业务模式更新顶部导航栏
     *
     * @param mode 当前的业务模式，直接决定导航栏主题
     */
    protected fun updateNavigationTitle(mode: PageFrom) {
        // The when has no else branch, so it compiles only while these three subclasses cover
        // every PageFrom. A new subclass needs its own AiMode here.
        inputView.topNavigationBar.setUiState(
            when (mode) {
                is PageFrom.Better -> AiMode.AI_BETTER
                is PageFrom.Reply -> AiMode.AI_REPLY
                is PageFrom.Tools -> AiMode.AI_TOOLS
            }
        )
    }

    /**
     * 直接设置特定的导航模式
     */
    protected fun setNavigationMode(mode: AiMode) {
        inputView.topNavigationBar.setUiState(mode)
    }
}
