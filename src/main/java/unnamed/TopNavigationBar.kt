/*
 * Header of the keyboard AI panel. It shows either a tab strip of an avatar tab and four text
 * tabs, or a back button with a category title while a category is open. A tab tap goes through
 * onNavItemSelected into dispatchModeClick, which tells every NavigationListener the new AiMode;
 * setUiState goes the other way and only moves the highlight. The open category lives in the
 * companion object, so every instance shares it. Instances come only from create, and clicks are
 * wired once attachListener has run.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.setVisibleOrInvisible
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.Category
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewKeyboardTopNavigationBarBinding
import com.sx.multiplatform.domain.global.UserCache
import com.therouter.TheRouter
import java.util.concurrent.CopyOnWriteArrayList

class TopNavigationBar private constructor(
    private val binding: ViewKeyboardTopNavigationBarBinding,
) : AIPanelView {

    private var selectedMode: Int? = null
    private var keyboardOnly = false
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners while being
     * notified; a listener added twice is notified twice.
     */
    private val listeners by lazy { CopyOnWriteArrayList<NavigationListener>() }

    companion object {
        const val TAG = "TopNavigationBar"

        // Mode constants
        const val MODE_HOME = 0
        const val MODE_BETTER = 1
        const val MODE_REPLY = 2
        const val MODE_TOOLS = 3
        const val MODE_KEYBOARD = 4

        /**
         * Set only by switchToTitleOnlyMode; null means the tab strip is showing.
         */
        private var currentCategory: Category? = null

        fun getCurrentCategory(): Category? = currentCategory

        fun isToolsModeActive(): Boolean = currentCategory?.isToolsMode == true

        fun hasCategory(): Boolean = currentCategory != null

        fun create(context: Context): TopNavigationBar {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = ViewKeyboardTopNavigationBarBinding.inflate(layoutInflater)
            binding.flChatTarget.addView(ChatTargetFullScreenView.createBarView(context))

            // This order fixes the tab indexes the MODE_ constants match: the avatar is 0 and the
            // text chips are 1 to 4, so onNavItemSelected passes an index straight on as a mode.
            val items = buildList<KeyShape> {
                add(AvatarIconItem(context))
                addAll(listOf("帮表达", "帮回复", "工具", "键盘").map { TextChipItem(it) })
            }
            binding.dropletNavigationView.setItems(items)
            return TopNavigationBar(binding)
        }
    }

    /**
     * 切换回完整模式
     */
    override fun showFullMode() {
        // Loading is cleared before the category is dropped, so setKeyboardOnlyMode does not touch
        // the back button and title of a category that is about to go.
        setKeyboardOnlyMode(false)
        switchToTitleOnlyMode(category = null)
        // Index 1 is MODE_BETTER, so leaving title mode lands on the first text tab.
        binding.dropletNavigationView.selectItemAnimated(1)
    }

    override fun exitSelectMode() {
        // With no category open the chat target is shown; a category hides it only when its
        // isNeedChatTarget is false.
        val showChatTarget = currentCategory?.isNeedChatTarget ?: true
        binding.flChatTarget.setVisibleOrGone(showChatTarget)
    }

    /**
     * 切换为标题模式
     */
    override fun switchToTitleOnlyMode(category: Category?) {
        val prevCategory = currentCategory
        currentCategory = category
        val showTitle = category != null
        binding.dropletNavigationView.setVisibleOrGone(!showTitle)
        binding.viewSplit.setVisibleOrGone(!showTitle)
        binding.ivBack.setVisibleOrGone(showTitle)
        binding.tvTitle.setVisibleOrGone(showTitle)
        binding.tvTitle.text = category?.name
        // Pick the tab to highlight from the new and the previous category
        var index = MODE_BETTER
        // Opening a tools or better category highlights MODE_BETTER; returning to null from a
        // reply category gives MODE_REPLY; null after a better category keeps MODE_BETTER; null
        // after null or after a tools category gives MODE_TOOLS.
        if (category?.isToolsMode == true || category?.isBetterMode == true) {
            index = MODE_BETTER
        } else if (category?.isReplyMode == true || prevCategory?.isReplyMode == true) {
            index = MODE_REPLY
        } else if (prevCategory?.isBetterMode != true) {
            index = MODE_TOOLS
        }
        binding.dropletNavigationView.setSelectedIndex(index, false)
        // Listeners are told after the views have changed, and exitSelectMode runs last because it
        // reads the new currentCategory.
        listeners.forEach { it.switchToTitleOnlyMode(category) }
        exitSelectMode()
    }

    /**
     * 处理模式点击事件
     */
    fun dispatchModeClick(mode: Int) {
        when (mode) {
            MODE_HOME -> {
                // Without a login the home tab only shows a toast and opens the login route; the
                // early return leaves listeners and selectedMode untouched.
                if (!UserCache.isLoggedIn()) {
                    showToast("请先登录")
                    TheRouter.build("/login/judicator").navigation()
                    return
                }
                listeners.forEach { it.setUiState(AiMode.AI_HOME) }
            }

            MODE_BETTER -> {
                listeners.forEach { it.setUiState(AiMode.AI_BETTER) }
            }

            MODE_REPLY -> {
                listeners.forEach { it.setUiState(AiMode.AI_REPLY) }
            }

            MODE_TOOLS -> {
                listeners.forEach { it.setUiState(AiMode.AI_TOOLS) }
            }

            MODE_KEYBOARD -> {
                listeners.forEach { it.setUiState(AiMode.KEYBOARD) }
            }
        }
        // Any other int gets here too: no listener is told, but the value is still stored and
        // logged.
        selectedMode = mode
        Log.d(TAG, "performClick: $mode")
    }

    /**
     * 添加监听器
     */
    fun addListener(listener: NavigationListener) {
        listeners += listener
    }

    /**
     * Attach listener and set up click handlers
     */
    fun attachListener(listener: NavigationListener) {
        // Unlike addListener this also installs the click handlers; calling it again replaces the
        // handlers but registers the listener a second time.
        listeners += listener
        binding.ivBack.addPressVibrate()
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.dropletNavigationView.setOnItemSelectedListener { index, item -> onNavItemSelected(index, item) }
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: NavigationListener) {
        listeners -= listener
    }

    /**
     * 获取根视图
     */
    fun getRootView(): View = binding.root

    fun isKeyboardOnly(): Boolean = keyboardOnly

    fun onBackClick(view: View? = null) {
        // The view argument is ignored; its null default lets code trigger the back action without
        // a click.
        switchToTitleOnlyMode(category = null)
    }

    private fun onNavItemSelected(index: Int, item: KeyShape) {
        dispatchModeClick(mode = index)
    }

    override fun setKeyboardOnlyMode(keyboardOnly: Boolean) {
        this.keyboardOnly = keyboardOnly
        binding.flChatTarget.setVisibleOrGone(!keyboardOnly)
        binding.dropletNavigationView.collapsed = keyboardOnly
        // Back and title are only touched while a category is open, and are made invisible rather
        // than gone so the bar keeps its layout.
        if (currentCategory != null) {
            binding.ivBack.setVisibleOrInvisible(!keyboardOnly)
            binding.tvTitle.setVisibleOrInvisible(!keyboardOnly)
        }
        Log.d(TAG, "switchToKeyboardOnlyMode: $keyboardOnly")
    }

    override fun setUiState(mode: AiMode) {
        // KEYBOARD and every other AiMode fall to the last branch, which sets the keyboard tab
        // without the animated call.
        when (mode) {
            AiMode.AI_BETTER -> binding.dropletNavigationView.selectItemAnimated(MODE_BETTER)
            AiMode.AI_REPLY -> binding.dropletNavigationView.selectItemAnimated(MODE_REPLY)
            AiMode.AI_TOOLS -> binding.dropletNavigationView.selectItemAnimated(MODE_TOOLS)
            AiMode.AI_HOME -> {
                // Same login gate as dispatchModeClick; returning early also skips the VIP badge
                // refresh, which otherwise runs on every call.
                if (!UserCache.isLoggedIn()) {
                    showToast("请先登录")
                    TheRouter.build("/login/judicator").navigation()
                    return
                }
                binding.dropletNavigationView.selectItemAnimated(MODE_HOME)
            }

            else -> binding.dropletNavigationView.setSelectedIndex(MODE_KEYBOARD, false)
        }
        binding.dropletNavigationView.setAvatarVipStatus(UserCache.getUser()?.isVip == true)
        Log.d(TAG, "switchNavigationBar: ${mode.name}")
    }
}
