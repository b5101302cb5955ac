/*
 * Runs the AI tools topic page inside the keyboard. Once views exist it creates the pager helper,
 * subscribes forever to three view-model streams and registers as a chat-target listener, then
 * asks the view model for the tools home list. Loaded category groups go into the pager. A tapped
 * category opens the pin-top editor, shows a not-open toast, opens a permission screen, starts the
 * view model's experience-count check, or switches the navigation bar. Typed text queries reply
 * types, which go to AiPageManager's type page. Each instance stays subscribed until
 * removeObservers is called.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.ToolType
import com.sx.aikeyboard.ai.feature.tools.AIToolsMainViewModel
import com.sx.aikeyboard.keyboard.InputView
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.ReplyType
import com.sx.framework.android.permission.PermissionsChecker
import com.sx.ime.databinding.ViewAiTopicMainBinding
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter

class AIToolsTopicView(context: Context, inputView: InputView
) : BaseInputPage<ViewAiTopicMainBinding>(context, inputView),UserStateListener {
    /**
     * Lazy, so the view model is built on first use from the application context; getContext()!!
     * throws if the page has no context at that moment.
     */
    private val viewModel by lazy {
        ViewModelFactory.createViewModel<AIToolsMainViewModel>(getContext()!!.applicationContext)
    }
    /**
     * Holds the last text accepted by onTextInput, so showReplyTypes can pass it to the type page
     * with the reply types.
     */
    private var topicText: String = ""
    private var pagerHelper: AiTopicPagerHelper? = null
    /**
     * Assigned only in onCategoryClicked, after the edit-pin-top case; a true permission value
     * arriving before any such click would throw UninitializedPropertyAccessException in
     * onTopicPermissionChecked.
     */
    lateinit var selectCategory: Category
    /**
     * Kept as fields so removeObservers can remove the exact instances that observeViewModel
     * registered.
     */
    private val toolsListObserver = Observer<List<CategoryGroup>> { onToolsListLoaded(it) }
    private val replyTypesObserver = Observer<List<ReplyType>> { onReplyTypesLoaded(it) }
    private val topicPermissionObserver = Observer<Boolean> { onTopicPermissionChecked(it) }

    override fun onUserChanged(selectionRequested: Boolean, user: User?) {
        // The home list is reloaded only when the new user differs from the view model's current
        // target; the target is then updated in every case.
        if (user !=  viewModel.targetUser) loadToolsHome()
        viewModel.onChatTargetSelected(user)
    }

    override fun onStartInputView(editorInfo: EditorInfo, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        // Returns early when no binding exists yet, because the scroll and navigation reset both
        // need the views.
        if (_binding ==  null) return
        binding.scrollView.scrollTo(0, 0)
        resetNavigation()
    }

    override fun onBindingCreated(viewBinding: ViewAiTopicMainBinding) {
        super.onBindingCreated(viewBinding)
        viewModel.refreshUserProfileWhenViewResume()
        loadToolsHome()
    }
    private fun loadToolsHome() {
        viewModel.queryToolsHomeList()
    }
    private fun observeViewModel() {
        viewModel.toolsListLiveData.observeForever(toolsListObserver)
        viewModel.replyTypeLivedata.observeForever(replyTypesObserver)
        viewModel.checkHasTopicPermissionLiveData.observeForever(topicPermissionObserver)
        ChatTargetFullScreenView.addTargetListener(this)
    }

    /**
     * Called when a new page replaces this one, so this one stops hearing its view model and the
     * chat target.
     */
    fun removeObservers() {
        viewModel.toolsListLiveData.removeObserver(toolsListObserver)
        viewModel.replyTypeLivedata.removeObserver(replyTypesObserver)
        viewModel.checkHasTopicPermissionLiveData.removeObserver(topicPermissionObserver)
        ChatTargetFullScreenView.removeTargetListener(this)
    }
    private fun initViews(binding: ViewAiTopicMainBinding) {
        binding.flLoading.setOnClickListener {

        }
        pagerHelper = AiTopicPagerHelper()
    }
    private fun onToolsListLoaded(groupList: List<CategoryGroup>) {
        showCategoryGroups(groupList)
    }

    private fun onReplyTypesLoaded(replyTypes: List<ReplyType>) {
        showReplyTypes(replyTypes)
    }
    private fun onTopicPermissionChecked(hasPermission: Boolean) {
        // False results are ignored; only true opens the detail page for the last selected
        // category.
        if (!hasPermission) return
        AiPageManager.showToolsDetail(selectCategory)
    }
    /**
     * 显示分类列表
     */
    private fun showCategoryGroups(categoryGroups: List<CategoryGroup>) {
        binding.flLoading.makeGone()
        // If initViews has not run, pagerHelper is null and nothing is bound, but the loading view
        // is still hidden.
        pagerHelper?.bind(binding, categoryGroups) {
          onCategoryClicked(it)
        }
    }
    /**
     * 分类点击处理
     */
    private fun onCategoryClicked(category: Category) {
        // 检查是否是编辑常用选项
        if (category.isEditCommonlyUsed) {
            TheRouter.build("/keyboard/editPinTop").navigation()
            return
        }
        // Set before the operation-type and permission checks, so it changes even when those
        // checks return early.
        selectCategory = category

        if (category.operationType.isEmpty()) {
            showToast("当前版本暂未开放，敬请期待")
            return
        }
        // 权限检查
        if (category.isNeedPermission) {
            val context = com.sx.framework.kotlin.multiplatform.core.global.AppContext.applicationContext
            when {
                // The calorie assistant needs both read-media and camera permission; every other
                // permission-needing category needs only read-media.
                category.isCalorieAssistant -> {
                    val hasPermission = PermissionsChecker.hasReadMediaPermission(getContext()!!) && 
                                       PermissionsChecker.hasCameraPermission(getContext()!!)
                    if (!hasPermission) {
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // non-activity context. After the return, the user must tap the category
                        // again once permission is granted.
                        TheRouter.build("/permission/picture")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("permission_type", "permission_camera_and_album")
                            .navigation()
                        return
                    }
                }
                else -> {
                    val hasPermission = PermissionsChecker.hasReadMediaPermission(getContext()!!)
                    if (!hasPermission) {
                        TheRouter.build("/permission/picture")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withString("permission_type", "PERMISSION_ALBUM")
                            .navigation()
                        return
                    }
                }
            }
        }

        // 某些工具不需要显示标题栏，直接进入
        if (isDirectTool(category)) {
            viewModel.checkExperiencesCountForTool()
        } else {
            inputView.topNavigationBar.switchToTitleOnlyMode(category)
        }
    }
    fun onTextInput(text: String) {
        // Returns unless the current category's isNeedChatTarget is exactly false or the
        // chat-target screen is showing; with no current category, null != false is true, so input
        // is dropped unless that screen shows.
        if (TopNavigationBar.getCurrentCategory()?.isNeedChatTarget != false &&
            !ChatTargetFullScreenView.isShowing()) return
        topicText = text
        viewModel.queryReplyTypeByTopicText(topicText)
        // The loading view stays visible until reply types arrive and showReplyTypes hides it.
        binding.flLoading.makeVisible()
    }

    private fun showReplyTypes(replyTypes: List<ReplyType>) {
        binding.flLoading.makeGone()
        AiPageManager.showTypePage(topicText, replyTypes)
    }

    /**
     * 检查是否是直接跳转的工具
     */
    private fun isDirectTool(category: Category): Boolean {
        // Only these five tool types skip the title-only bar; an unknown type string falls to the
        // title bar path unless fromString maps it to one of them.
        return ToolType.fromString(category.type) in listOf(
            ToolType.SHORT_VIDEO,
            ToolType.MOMENTS_IMAGE,
            ToolType.AI_QA,
            ToolType.CALORIE_ANALYZE,
            ToolType.LEGAL_ASSISTANT,
        )
    }
    override fun onViewCreated(viewBinding: ViewAiTopicMainBinding) {
        super.onViewCreated(viewBinding)
        // Views are set up before observing, because observeForever can deliver a stored value at
        // once, and pagerHelper must already exist to bind it.
        initViews(viewBinding)
        observeViewModel()
    }

    override fun createBinding(): ViewAiTopicMainBinding {
        return ViewAiTopicMainBinding.inflate(
            (getContext()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater)
    }

    /**
     * 重置导航栏
     */
    private fun resetNavigation() {
        // Only resets when a binding exists, since resetNavigation can be reached before the views
        // are created.
        if (_binding != null) {
            binding.navigationBar.selectItem(0, false)
        }
    }
}
