/*
 * Hosts an AI chat for one tool category inside the keyboard, driven by an AIToolsDetailViewModel
 * that is built from a Hilt entry point. setCategory sets the title, hint and add button, clears
 * old state, and starts the view model's history load. Typed text comes back through EventBus
 * confirm events and is forwarded only when the event's tool type matches the current category.
 * The view model's LiveData drive the loading state, the message list (rendered by
 * ChatMessageBinder with save, share and retry callbacks), navigation back to the tools page, and
 * the calorie image picker.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.ai.common.model.ToolType
import com.sx.aikeyboard.ai.feature.tools.AIToolsDetailViewModel
import com.sx.aikeyboard.events.InputBackEvent
import com.sx.aikeyboard.events.InputConfirmEvent
import com.sx.aikeyboard.events.ShortVideoInputConfirmEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.postScrollToPosition
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.business.domain.model.ai.Category
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.ime.databinding.ViewAiChatMainBinding
import dagger.hilt.android.EntryPointAccessors
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AI聊天输入面板
 *
 * 复用 AIToolsDetailViewModel，使用独立的布局和适配器
 */
class AiChatPanel(
    context: Context,
    inputView: InputView
) : BaseInputPage<ViewAiChatMainBinding>(context, inputView) {

    /**
     * Stays null until setCategory runs, so every reader uses null-safe access: the input hint
     * falls back to a fixed text and type matching runs on ToolType.fromString(null).
     */
    private var category: Category? = null
    /**
     * Created on first use and reused for every message emission, so renders go through a single
     * binder.
     */
    private val messageBinder by lazy { ChatMessageBinder() }
    /**
     * Built lazily on first access, which happens in onViewCreated through the observers; that
     * same instance then serves every call in this panel.
     */
    private val viewModel: AIToolsDetailViewModel by lazy {
        createViewModel(context)
    }

    /**
     * The inflater comes from the system service of getContext(), not from the constructor's
     * context.
     */
    override fun createBinding(): ViewAiChatMainBinding {
        val inflater = getContext()?.let {
            it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // Throws when getContext returns null; the binding needs a real inflater.
        return ViewAiChatMainBinding.inflate(inflater!!)
    }

    /**
     * Observers and the EventBus registration come before the click listeners, so the view model's
     * state is already watched before any tap can reach it.
     */
    override fun onViewCreated(viewBinding: ViewAiChatMainBinding) {
        super.onViewCreated(viewBinding)
        observeViewModel()
        viewBinding.bindClickListeners()
        observeMessages()
    }

    /**
     * The height is set once now, and the posted call sets it again on a later main-loop pass,
     * after work already queued for the showing view.
     */
    override fun showView() {
        super.showView()
        inputView.setTopLevelContainerHeight(390f)
        binding.root.post {
            inputView.setTopLevelContainerHeight(390f)
        }
    }

    /**
     * The container is reset at once, but the data is cleared later and only if the panel is off
     * screen by then, so a quick hide and re-show keeps the conversation.
     */
    override fun hideView() {
        super.hideView()
        inputView.resetTopLevelContainer()

        // 稍微延迟清除数据
        binding.root.postDelayed({
            // 页面仍在屏幕上时，不清空消息
            if (!isVisibleOnScreen) {
                viewModel.clear()
                ImageGenerationViewHolder.clearCache()
            }
        }, 17L)
    }

    /**
     * Back gets a press vibration and the add button a vibration with animation. The add button
     * asks the view model for a calorie check, and a grant comes back through
     * checkCalorieAnalyzePermissionLiveData.
     */
    private fun ViewAiChatMainBinding.bindClickListeners() {
        ivBack.addPressVibrate()
        ivAddButton.addPressVibrateAndAnimate()

        flLoading.setOnClickListener(this@AiChatPanel::onLoadingClick)
        ivBack.setOnClickListener(this@AiChatPanel::onBackClick)
        tvInput.setOnClickListener { onInputClick(this, it) }
        ivAddButton.setOnClickListener { viewModel.checkExperiencesCountForCalorieAnalyze() }
    }

    // 拦截加载层的点击
    private fun onLoadingClick(it: View?) {
    }

    // 点击返回
    private fun onBackClick(it: View?) {
        ToolsRouter.goBack()
    }

    /**
     * 点击输入框，打开输入
     */
    private fun onInputClick(
        viewBinding: ViewAiChatMainBinding,
        view: View
    ) {
        // Example: with no category or no defaultPlaceholder, the input opens with the hint
        // "请输入内容".
        val toolType = ToolType.fromString(category?.type)
        val defaultPlaceholder = category?.defaultPlaceholder ?: "请输入内容"
        val inputType = InputType.Input(toolType, hintText = defaultPlaceholder)

        // 以 tvInput 当前文本作为输入内容
        inputView.showInput(inputType, viewBinding.tvInput.text.toString())
        // The container height set in showView is reset while the full input view takes over.
        inputView.resetTopLevelContainer()
    }

    /**
     * The order matters: old messages and function history are cleared, the category is stored and
     * the views are updated before init and loadHistory, so the loaded history lands in an empty
     * list.
     */
    private fun ViewAiChatMainBinding.bindCategory(category: Category) {
        // 清空旧消息
        viewModel.clearMessages()

        this@AiChatPanel.category = category

        val toolConfig = AIToolTypeConfig.fromCategory(
            categoryType = category.type,
            categoryName = category.name,
            categoryDescription = category.description
        )

        tvTitle.text = toolConfig.title
        tvInput.hint = toolConfig.inputHint
        // Only calorie-analyze categories show the add button that starts image selection.
        ivAddButton.visibility = if (category.isCalorieAnalyzeType) {
            View.VISIBLE
        } else {
            View.GONE
        }

        viewModel.clearFunctionHistory(category)

        // The context value is not used here; a missing context just skips init, history and
        // polling.
        getContext()?.let {
            viewModel.init(category, toolConfig.welcomeText)
            viewModel.loadHistory()

            // MOMENTS_IMAGE 类型需要启动轮询
            if (ToolType.fromString(category.type) == ToolType.MOMENTS_IMAGE) {
                viewModel.startPolling()
            }
        }
    }

    /**
     * 发送文本输入给 ViewModel
     */
    private fun sendText(text: String?) {
        // Input is dropped without notice when getContext() returns null.
        getContext()?.let { ctx ->
            viewModel.handleUserInput(ctx, text)
        }
    }

    /**
     * 设置分类数据（外部调用）
     */
    fun setCategory(category: Category) {
        binding.bindCategory(category)
    }

    /**
     * 发送用户输入（图片链接和问题）到 AI
     */
    fun sendUserInput(imageUrl: String, question: String) {
        // The image URL and question go to the same handleUserInput entry as typed text.
        getContext()?.let { context ->
            viewModel.handleUserInput(context, question, imageUrl)
        }
    }

    /**
     * observeForever observers fire whatever the lifecycle state is, so these callbacks run even
     * while the panel is hidden.
     */
    private fun observeViewModel() {
        registerEventBus()

        // 观察请求成功状态，用于重置键盘状态
        viewModel.requestSuccessLiveData.observeForever { success ->
            if (success == true) {
                // After a successful request, the keyboard goes back to the AI tools panel and
                // tools page.
                inputView.showPanel(AiMode.AI_TOOLS)
                ToolsRouter.showToolsPage()
            }
        }

        // 观察加载状态
        viewModel.loadingLiveData.observeForever { isLoading ->
            binding.tvInput.isEnabled = !isLoading
            binding.ivAddButton.isEnabled = !isLoading
            val alpha = if (isLoading) 0.5f else 1f
            binding.tvInput.alpha = alpha
            binding.ivAddButton.alpha = alpha
        }

        viewModel.checkCalorieAnalyzePermissionLiveData.observeForever { grant ->
            if (grant == true) {
                // Only an explicit true grant opens the album or camera choice; false or null does
                // nothing.
                showImageSourceSelector()
            }
        }
    }

    private fun observeMessages() {
        // Every emission hands the whole list to the binder, and a non-empty list also triggers a
        // scroll to the end.
        viewModel.messageListLiveData.observeForever { messages ->
            messageBinder.renderMessages(
                messages = messages,
                recyclerView = binding.recyclerView,
                onSaveVideo = ::onSaveVideoResult,
                onShareVideo = ::shareVideo,
                onSaveImage = ::onSaveImageResult,
                onImageShare = ::onImageShare,
                onSaveAnswer = ::saveAnswerImage,
                onShareAnswer = ::shareAnswerImage,
                onRetryVideo = ::onRetryVideo,
                onGeneratePrompt = ::onImagePrompt,
            )

            // 滚动到底部
            if (messages.isNotEmpty()) {
                binding.recyclerView.postScrollToPosition(messages.size)
            }
        }
    }

    private fun onImagePrompt(messageId: String, prompt: String) {
        // The messageId is ignored; the prompt is regenerated with isRetry set.
        viewModel.handleImageGeneration(prompt, isRetry = true)
    }

    private fun onRetryVideo(messageId: String) {
        val context = getContext() ?: return
        // The retry needs both a live context and the message id to find the download.
        viewModel.retryVideoDownload(context, messageId)
    }

    /**
     * Wired as the save-answer action; renders the reply as an image and saves it, reporting through
     * SaveResultCallback.
     */
    private fun saveAnswerImage(
        messageId: String,
        text: String,
        type: String,
        questionTitleText: String,
        imageUrl: String?
    ) {
        // Without a context the save is skipped and no toast is shown.
        val context = getContext() ?: return
        ReplyImageGenerator.saveReplyImage(
            context,
            questionTitleText,
            type,
            text,
            imageUrl,
            callback = SaveResultCallback()
        )
    }

    /**
     * Wired as the share-answer action; renders the reply as an image and shares it.
     */
    private fun shareAnswerImage(
        messageId: String,
        text: String,
        type: String,
        questionTitleText: String,
        imageUrl: String?
    ) {
        // Sharing uses the same rendering inputs as saving, but no result callback.
        val context = getContext() ?: return
        ReplyImageGenerator.shareReplyImage(
            context,
            questionTitleText,
            type,
            text,
            imageUrl
        )
    }

    /**
     * A plain nested class holds no reference to the panel. Both callbacks only show a toast, and
     * the URI and error text are not used.
     */
    class SaveResultCallback : AlbumSaveCallback {
        override fun onSaveComplete(uri: Uri) {
            showToast("保存成功")
        }

        override fun onSaveError(error: String) {
            showToast("保存失败")
        }
    }

    /**
     * 保存视频到相册
     */
    private fun onSaveVideoResult(messageId: String, videoUrl: String?) {
        // A null or blank URL means the video is not downloaded yet, so the user gets a wait
        // message.
        if (videoUrl.isNullOrBlank()) {
            showToast("视频正在下载中，请稍候")
        } else {
            val context = getContext() ?: return
            viewModel.saveVideoToAlbum(context, messageId, videoUrl)
        }
    }

    private fun shareVideo(messageId: String, url: String?) {
        if (url.isNullOrBlank()) {
            showToast("视频正在下载中，请稍候")
        } else {
            // Unlike saving, sharing needs no context.
            ShareHelper.shareVideo(url)
        }

    }

    /**
     * 保存图片到相册
     */
    private fun onSaveImageResult(messageId: String, imagePath: String) {
        val context = getContext() ?: return
        viewModel.saveImageToAlbum(context, messageId, imagePath)
    }

    private fun onImageShare(messageId: String, imagePath: String) {
        // The context is checked but not passed on; sharing goes through ShareHelper.
        getContext() ?: return
        ShareHelper.shareImageFile(imagePath)
    }

    /**
     * 选择图片来源：相册或相机
     */
    private fun showImageSourceSelector() {
        // Both sources end in handleImageSelected, so album and camera images take the same upload
        // path.
        ImageSourceSelector.show(
            onAlbumSelected = ::pickImage,
            onCameraSelected = ::openCamera
        )
    }

    /**
     * 打开相机拍照
     */
    private fun openCamera() {
        // The context is only checked for presence before the camera opens.
        if (getContext() == null) return

        FullScreenCamera.openCameraCallback(object : UriResultListener {
            override fun onUriResult(imagePath: String, imageUri: Uri) {
                handleImageSelected(imagePath, imageUri)
            }
        })
    }

    /**
     * 从相册选择图片
     */
    private fun pickImage() {
        ToolsRouter.showScreenshotSelector { imagePath, uri ->
            handleImageSelected(imagePath, uri)
        }
    }

    /**
     * Either value may be null; both are logged and passed to the view model, which uploads and
     * analyzes the image.
     */
    private fun handleImageSelected(imagePath: String?, imageUri: Uri?) {
        logDebug("handleImageSelected: imagePath=$imagePath, imageUri=$imageUri")
        val context = getContext() ?: return
        viewModel.uploadImageAndAnalyze(context, imagePath, imageUri)
    }

    /**
     * Runs on the main thread; only a back event from a text Input returns to the tools page, and
     * other origins are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputBackEvent) {
        val from = event.from
        when (from) {
            is InputType.Input -> {
                inputView.showPanel(AiMode.AI_TOOLS)
                ToolsRouter.showToolsPage()
            }
            else -> {}
        }
    }

    /**
     * Example: if the current category maps to MOMENTS_IMAGE, a confirm from an Input opened for a
     * different tool type is logged and dropped. Matching text is trimmed and sent even when
     * empty, then the tools page is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: InputConfirmEvent) {
        val from = event.from
        if (from !is InputType.Input) return

        val toolType = ToolType.fromString(category?.type)

        // 严格判断工具类型是否匹配，不匹配则忽略事件
        if (from.toolType != toolType) {
            logDebug("工具类型不匹配，忽略事件: event.toolType=${from.toolType.value}, currentCategory.type=${category?.type}")
            return
        }

        val input = event.text.trim()

        sendText(input)
        inputView.showPanel(AiMode.AI_TOOLS)
        ToolsRouter.showToolsPage()
    }

    /**
     * Uses the same origin and type filter as the text confirm, but the raw text and its parse
     * result go straight to the view model and the page is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: ShortVideoInputConfirmEvent) {
        val from = event.from
        if (from !is InputType.Input) return

        val toolType = ToolType.fromString(category?.type)

        // 严格判断工具类型是否匹配
        if (from.toolType != toolType) {
            logDebug("工具类型不匹配，忽略事件: event.toolType=${from.toolType.value}, currentCategory.type=${category?.type}")
            return
        }

        // 由 ViewModel 直接处理视频链接
        val context = getContext() ?: return
        val rawText = event.text
        val parseResult = event.parseResult
        viewModel.handleVideoUrlWithParseResult(context, rawText, parseResult)
    }

    companion object {
        /**
         * The application context finds the Hilt entry point, the class key selects a creator from
         * the factory registry, and a missing registration fails at once with error.
         */
        private fun createViewModel(context: Context) = context.applicationContext.let { context ->
            val viewModelEntryPoint = EntryPointAccessors.fromApplication(
                context, ViewModelEntryPoint::class.java
            )
            val viewModelCreator = ViewModelFactory.creators[AIToolsDetailViewModel::class]
                ?: error("No ViewModel registered for class: ${AIToolsDetailViewModel::class.qualifiedName}")
            viewModelCreator(viewModelEntryPoint) as AIToolsDetailViewModel
        }
    }
}
