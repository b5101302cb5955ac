/*
 * Runs an AI chat screen: it shows the chat in a RecyclerView with a header, and it lets the user
 * type text, attach a photo from the camera or the picture dialog, and send it. onCreate sets
 * system-bar padding and an IME insets listener, reads the optional tool from the intent, and
 * wires the header, list, listeners and LiveData observers before it asks for the chat history.
 * User actions go to AIChatViewModel, and the observers push its state back into the views. A
 * three-state send button (IDLE, SEND, CLOSE) is shared by the text watcher, the send click, the
 * insets listener and the image callbacks. Permission requests show an explanation panel that is
 * hidden as soon as the result comes back.
 */
package com.sx.aikeyboard.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ai.common.model.ImageAnalyse
import com.sx.aikeyboard.ai.common.model.ScreenshotProgress
import com.sx.aikeyboard.databinding.ActivityAiChatBinding
import com.sx.aikeyboard.databinding.LayoutAiChatHeaderBinding
import com.sx.aikeyboard.ui.chat.adapter.AIChatAdapter
import com.sx.aikeyboard.utils.Utils
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.postScrollToPosition
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.domain.model.chat.AIChatDirectionState
import com.sx.business.domain.model.chat.AIChatDisplayMessage
import com.sx.business.domain.model.chat.AIChatReplyState
import com.sx.framework.android.permission.PermissionsChecker
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.model.tool.ToolItem
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.sqrt

@AndroidEntryPoint
class AIChatActivity : Hilt_AIChatActivity() {

    // ========== region 2. ViewBinding / 上下文 ==========

    // Set by ViewBindingAutoInjector (AutoViewBindingActivity), not by the Hilt component.
    lateinit var binding: ActivityAiChatBinding
    /**
     * Set to this activity in onCreate and used for Glide, the permission checks, the bar-height
     * helpers and the upload calls.
     */
    private lateinit var context: Context

    // ========== endregion ==========

    // ========== region 3. ViewModel / Adapter ==========

    private val viewModel: AIChatViewModel by viewModels()
    /**
     * Lazy, so the adapter is built on first use, which is setHeader inside setupHeader during
     * onCreate.
     */
    private val aiChatAdapter: AIChatAdapter by lazy { createAdapter() }

    // ========== endregion ==========

    // ========== region 4. Activity Result Launchers ==========

    private lateinit var takePictureLauncher: ActivityResultLauncher<Intent>

    // ========== endregion ==========

    // ========== region 5. 可变状态 ==========

    private var currentPhotoFile: File? = null
    /**
     * Holds the last screenshot URL reported by the ViewModel; a null value is stored as an empty
     * string.
     */
    private var mScreenshotUrl: String = ""

    // RecyclerView 触摸按下位置（用于点击收起键盘的"非滑动"判定）
    private var lastTouchDownX = 0f
    /**
     * Written on ACTION_DOWN and compared on ACTION_UP to tell a tap from a drag.
     */
    private var lastTouchDownY = 0f

    // ========== endregion ==========

    // ========== region 6. UI 初始化 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window draws behind the system bars, so the status and navigation bar heights are
        // added as padding by hand below.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // binding must already be assigned before this point; reading an unset lateinit property
        // throws.
        setContentView(binding.root)
        context = this

        // Activity result launchers must be registered before the activity reaches STARTED, so
        // registration happens here in onCreate.
        registerTakePictureLauncher()

        // ADJUST_RESIZE lets the window respond to the keyboard; onApplyInsets then sets the
        // bottom padding from the IME inset.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // 系统栏适配
        binding.clRoot.setPadding(
            binding.clRoot.paddingLeft,
            binding.clRoot.paddingTop + getStatusBarHeight(context),
            binding.clRoot.paddingRight,
            binding.clRoot.paddingBottom + getNavigationBarHeight(context)
        )
        // The permission panel overlays the screen, so it gets the same status and navigation bar
        // padding as the root layout.
        binding.llPermissionDesc.setPadding(
            binding.llPermissionDesc.paddingLeft,
            binding.llPermissionDesc.paddingTop + getStatusBarHeight(context),
            binding.llPermissionDesc.paddingRight,
            binding.llPermissionDesc.paddingBottom + getNavigationBarHeight(context)
        )

        // IME Insets：底部菜单跟随键盘高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.clRoot) { v, insets ->
            onApplyInsets(v, insets)
        }

        // 接收传递的 tool 参数
        intent?.getStringExtra("ai_chat_tool")?.let { toolJson ->
            viewModel.tool = JsonUtil.json.decodeFromString(ToolItem.serializer(), toolJson)
        }
        // Without the extra, the ViewModel's default tool is used; a null config leaves the title
        // empty.
        binding.tvTitle.text = viewModel.tool.config?.toolName

        // Order matters: the header is handed to the adapter before the adapter is attached, and
        // chat history is requested only after all observers are registered.
        setupHeader()
        setupRecyclerView()
        setupListeners()
        observeViewModel()
        viewModel.getChatHistory()
    }

    override fun onDestroy() {
        // onDestroy also runs on configuration changes, when the ViewModel survives, so a running
        // AI request is cancelled then as well.
        super.onDestroy()
        // 取消 AI 请求
        viewModel.cancelPreviousAIRequest()
    }

    // ========== endregion ==========

    // ========== region 7. Permission Handling ==========

    fun requestPermission(
        permission: IPermission,
        toastMessage: String,
        onGranted: () -> Unit = {}
    ) {
        // Only one permission is requested, so a non-empty deniedList means that permission was
        // refused. The explanation panel is hidden on every result; onGranted runs only when
        // nothing was denied.
        XXPermissions.with(this).permission(permission).request(object : OnPermissionCallback {
            override fun onResult(grantedList: MutableList<IPermission>, deniedList: MutableList<IPermission>) {
                binding.llPermissionDesc.makeGone()
                if (deniedList.isNotEmpty()) {
                    showToast(toastMessage)
                    return
                }
                onGranted()
            }
        })
    }

    /**
     * Shown before the system dialog so the reason appears alongside it; requestPermission's
     * callback hides it again.
     */
    private fun showPermissionDesc(type: PermissionType) {
        binding.llPermissionDesc.makeVisible()
        when (type) {
            PermissionType.CAMERA -> {
                binding.tvPermissionTitle.text = "相机权限申请说明"
                binding.tvPermissionDesc.text = "为了拍摄照片，需获取相机权限，不授权将无法使用上述功能"
            }
            PermissionType.ALBUM -> {
                binding.tvPermissionTitle.text = "存储权限申请说明"
                binding.tvPermissionDesc.text =
                    "为了拍摄照片、读取相册照片、上传音视频等内容，需获取存储权限，不授权将无法使用上述功能"
            }
        }
    }

    /**
     * Granting the camera permission from the toolbar icon opens the camera at once.
     */
    private fun onCameraPermissionGranted() {
        launchCamera()
    }

    /**
     * Granting the media permission opens the picture dialog.
     */
    private fun onAlbumPermissionGranted() {
        showSelectPictureDialog()
    }

    /**
     * Granting the camera permission from the image panel behaves the same as from the toolbar
     * icon.
     */
    private fun onCameraPanelPermissionGranted() {
        launchCamera()
    }

    // ========== endregion ==========

    // ========== region 8. Camera / Image ==========

    private fun launchCamera() {
        // The output file is created first and kept in currentPhotoFile, because the result
        // callback only gets a result code. The camera app writes to it through a FileProvider
        // content URI whose authority is the package name plus ".fileProvider", so it must match
        // the provider declared for this app. Any exception, including a missing provider, is
        // logged and shown as a toast.
        try {
            val photoFile = createImageFile()
            currentPhotoFile = photoFile
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                "$packageName.fileProvider",
                photoFile
            )
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }
            if (intent.resolveActivity(packageManager) != null) {
                takePictureLauncher.launch(intent)
            } else {
                showToast("未找到相机应用")
            }
        } catch (e: Exception) {
            logDebug("启动相机失败: ${e.message}")
            showToast("启动相机失败: ${e.message}")
        }
    }

    /**
     * createTempFile adds random digits after the prefix, giving a name such as
     * JPEG_<millis>_<digits>.jpg under filesDir/Pictures. The directory is created first if it is
     * missing.
     */
    private fun createImageFile(): File {
        val timeStamp = System.currentTimeMillis()
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = File(filesDir, DIR_NAME_PICTURES)
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        return File.createTempFile(imageFileName, FILE_EXTENSION_JPG, storageDir)
    }

    private fun showSelectPictureDialog() {
        // An existing dialog is reused by tag, so a dialog already in the fragment manager, for
        // example after recreation, is not shown twice.
        val dialog = (supportFragmentManager.findFragmentByTag(TAG_SELECT_PICTURE_DIALOG) as com.sx.aikeyboard.ui.chat.SelectPictureDialog?)
            ?: com.sx.aikeyboard.ui.chat.SelectPictureDialog.newInstance()
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, TAG_SELECT_PICTURE_DIALOG)
        }
        // The listener is set again on every call, so a reused dialog also reports back to this
        // activity. Both paths show the preview, switch to SEND and start the upload; they differ
        // only in whether a Uri or a File is uploaded.
        dialog.setOnImageSelectedListener(object : com.sx.aikeyboard.ui.chat.SelectPictureDialog.OnImageSelectedListener {
            override fun onImageUriSelected(imageUri: Uri) {
                binding.flSendImage.makeVisible()
                viewModel.setSendButtonState(AIChatSendButtonState.SEND)
                Glide.with(context).load(imageUri).into(binding.ivSendImage)
                viewModel.uploadChatImageToQiNiuCloudWithUri(context, imageUri)
            }

            override fun onImageFileSelected(imageFile: File) {
                binding.flSendImage.makeVisible()
                viewModel.setSendButtonState(AIChatSendButtonState.SEND)
                Glide.with(context).load(imageFile).into(binding.ivSendImage)
                viewModel.uploadChatImageToQiNiuCloud(context, imageFile)
            }
        })
    }

    // ========== endregion ==========

    // ========== region 9. Event Handlers ==========

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Clearing the messages also brings back the header's suggestion list.
     */
    private fun onClearClicked(view: View) {
        viewModel.clearMessage()
        showHeader()
    }

    private fun onCameraClick(view: View) {
        // Camera entry from the toolbar icon; when permission is missing, the explanation panel is
        // shown and then the system request.
        if (PermissionsChecker.hasCameraPermission(context)) {
            launchCamera()
        } else {
            showPermissionDesc(PermissionType.CAMERA)
            requestPermission(
                PermissionLists.getCameraPermission(),
                "您已拒绝相机权限，部分功能不可用",
                onGranted = ::onCameraPermissionGranted
            )
        }
    }

    private fun onSendClick(view: View) {
        // The button works as a state machine. IDLE opens the image panel and moves to CLOSE;
        // CLOSE hides the panel and returns to IDLE; null, before any value is set, moves straight
        // to CLOSE. SEND sends the message, unless an image is attached but its upload URL has not
        // arrived yet.
        when (viewModel.sendBtnState.value) {
            AIChatSendButtonState.IDLE -> {
                binding.llSelectImage.makeVisible()
                viewModel.setSendButtonState(AIChatSendButtonState.CLOSE)
            }

            AIChatSendButtonState.SEND -> {
                // Example: the user picks a photo, so isSendImage is true while the upload is
                // still running and the URL list is empty, so only the toast appears. Once the URL
                // arrives, the same tap sends it.
                if (viewModel.isSendImage && viewModel.pendingSendImageUrl.isEmpty()) {
                    showToast("正在上传图片，请稍候...")
                } else {
                    // The content may be an empty string when only an image is being sent.
                    val message = AIChatDisplayMessage(
                        content = binding.etMessage.text.toString(),
                        imageUrl = viewModel.pendingSendImageUrl,
                        isMe = true
                    )
                    // A new list is assigned instead of clearing the old one, because the message
                    // just sent still holds the old list as its imageUrl; clearing it would empty
                    // the sent message's images. It is assigned before sendMessage, whose coroutine
                    // clears pendingSendImageUrl.
                    viewModel.pendingSendImageUrl = mutableListOf()
                    viewModel.sendMessage(message)
                    // Clearing the text fires afterTextChanged, which already sets IDLE because
                    // pendingSendImageUrl is now empty; the next line sets IDLE as well.
                    binding.etMessage.text.clear()
                    viewModel.setSendButtonState(AIChatSendButtonState.IDLE)
                }
            }

            AIChatSendButtonState.CLOSE -> {
                viewModel.setSendButtonState(AIChatSendButtonState.IDLE)
                binding.llSelectImage.makeGone()
            }

            null -> {
                viewModel.setSendButtonState(AIChatSendButtonState.CLOSE)
            }
        }
    }

    private fun onAlbumClick(view: View) {
        // Album entry from the image panel; it needs the read-media-images permission before the
        // picker dialog opens.
        if (PermissionsChecker.hasReadMediaPermission(context)) {
            showSelectPictureDialog()
        } else {
            showPermissionDesc(PermissionType.ALBUM)
            requestPermission(
                PermissionLists.getReadMediaImagesPermission(),
                "您已拒绝存储权限，部分功能不可用",
                onGranted = ::onAlbumPermissionGranted
            )
        }
    }

    private fun onCameraPanelClick(view: View) {
        // Same check as onCameraClick, but for the camera entry in the image panel, with its own
        // grant callback.
        if (PermissionsChecker.hasCameraPermission(context)) {
            launchCamera()
        } else {
            showPermissionDesc(PermissionType.CAMERA)
            requestPermission(
                PermissionLists.getCameraPermission(),
                "您已拒绝相机权限，部分功能不可用",
                onGranted = ::onCameraPanelPermissionGranted
            )
        }
    }

    private fun onCancelSendImageClick(view: View) {
        // The preview and uploaded image are dropped. If text is still present, the button stays
        // in SEND.
        binding.flSendImage.makeGone()
        viewModel.deleteImage()
        if (binding.etMessage.text.isBlank()) {
            viewModel.setSendButtonState(AIChatSendButtonState.IDLE)
        }
    }

    private fun updateSendButtonIcon(state: AIChatSendButtonState) {
        // Runs from the sendBtnState observer. IDLE also hides the image preview, and SEND hides
        // the image panel. CLOSE only changes the icon, because the panel is opened by
        // onSendClick.
        when (state) {
            AIChatSendButtonState.IDLE -> {
                binding.ivSend.setImageResource(R.drawable.ic_chat_input_add)
                binding.flSendImage.makeGone()
            }

            AIChatSendButtonState.SEND -> {
                binding.ivSend.setImageResource(R.drawable.ic_chat_input_send)
                binding.llSelectImage.makeGone()
            }

            AIChatSendButtonState.CLOSE -> {
                binding.ivSend.setImageResource(R.drawable.ic_chat_input_close)
            }
        }
    }

    // ========== endregion ==========

    // ========== region 10. UI Update Helpers ==========

    private fun hideHeader() {
        // If the header has not been bound yet, hiding is retried once after the next layout pass.
        // hideHeaderWhenReady does nothing if the header is still missing, so this never loops.
        val headerHolder = aiChatAdapter.getHeaderViewHolder()
        if (headerHolder != null) {
            headerHolder.recyclerView.makeGone()
            headerHolder.tvOrientationTitle.makeGone()
        } else {
            binding.recyclerView.post { hideHeaderWhenReady() }
        }
    }

    private fun showHeader() {
        // Unlike hideHeader, this does not retry when the header holder does not exist yet.
        val headerHolder = aiChatAdapter.getHeaderViewHolder()
        if (headerHolder != null) {
            headerHolder.recyclerView.makeVisible()
            headerHolder.tvOrientationTitle.makeVisible()
        }
    }

    private fun onMessagesChanged(messages: List<AIChatDisplayMessage>) {
        // Every list update is followed by a posted scroll, so new replies stay in view.
        aiChatAdapter.setMessageList(messages)
        postScrollToLastItem()
    }

    private fun onDirectionStateChanged(state: AIChatDirectionState) {
        if (state.showAIChatDirection) {
            showHeader()
        } else {
            hideHeader()
        }
    }

    private fun onReplyStateChanged(state: AIChatReplyState) {
        // Only ERROR triggers feedback; other reply states change nothing here.
        if (state == AIChatReplyState.ERROR) {
            showToast("响应超时，请重新上传")
        }
    }

    private fun onScreenshotUrlChanged(url: String?) {
        // Both null and the literal "error" count as failures. Only null is stored as an empty
        // string; "error" is stored as it is.
        if (url == null || url == "error") {
            showToast("网络不给力，请稍后再试～")
        }
        mScreenshotUrl = url ?: ""
    }

    private fun onImageAnalyseChanged(analyse: ImageAnalyse) {
        // Only the Uploaded progress hides the upload overlay; every other progress value leaves
        // it as it is.
        when (analyse.progress) {
            ScreenshotProgress.Uploaded -> binding.flUploadProgress.makeGone()
            else -> {}
        }
    }

    /**
     * The bottom padding is replaced, not added to, so it overrides the navigation bar padding
     * added in onCreate. Example: with a 900 px keyboard the bottom padding becomes 900; when the
     * keyboard closes it falls back to the navigation bar height.
     */
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val bottomInset: Int
        // An open keyboard closes the image panel; a button left in CLOSE goes back to IDLE so its
        // icon matches.
        if (imeInsets.bottom > 0) {
            binding.llSelectImage.makeGone()
            if (viewModel.sendBtnState.value == AIChatSendButtonState.CLOSE) {
                viewModel.setSendButtonState(AIChatSendButtonState.IDLE)
            }
            // 键盘弹出时滚动到最新消息，确保输入内容可见
            postScrollToLastItem()
            bottomInset = imeInsets.bottom
        } else {
            bottomInset = getNavigationBarHeight(context)
        }

        v.setPadding(
            v.paddingLeft,
            v.paddingTop,
            v.paddingRight,
            bottomInset
        )
        return insets
    }

    private fun scrollToLastItem() {
        // Posted through the RecyclerView so the scroll happens after the adapter's pending
        // layout; itemCount is passed as the target.
        binding.recyclerView.postScrollToPosition(aiChatAdapter.itemCount)
    }

    /**
     * Posting to the root delays the scroll until views queued for layout, such as the keyboard
     * resize or new items, have been measured.
     */
    private fun postScrollToLastItem() = binding.root.post { scrollToLastItem() }

    // ========== endregion ==========

    // ========== region 11. Listener / Observer Setup ==========

    private fun setupListeners() {
        // Each view delegates to a named handler so the click logic stays in the Event Handlers
        // region.
        binding.ivClose.setOnClickListener { onCloseClicked(it) }
        binding.ivClear.setOnClickListener { onClearClicked(it) }
        binding.ivCamera.setOnClickListener { onCameraClick(it) }

        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Non-blank text forces SEND and sets the icon at once. Blank text returns to IDLE
            // only if no uploaded image URL is pending; otherwise it stays SEND. Example: after an
            // upload, deleting all the text keeps the send icon.
            override fun afterTextChanged(s: Editable?) {
                when {
                    s != null && s.isNotBlank() -> {
                        viewModel.setSendButtonState(AIChatSendButtonState.SEND)
                        binding.ivSend.setImageResource(R.drawable.ic_chat_input_send)
                    }

                    viewModel.pendingSendImageUrl.isEmpty() -> {
                        viewModel.setSendButtonState(AIChatSendButtonState.IDLE)
                    }

                    else -> {
                        viewModel.setSendButtonState(AIChatSendButtonState.SEND)
                    }
                }
            }
        })

        binding.ivSend.setOnClickListener { onSendClick(it) }

        aiChatAdapter.setListener(object : AIChatAdapter.OnItemClickListener {
            override fun onRetry(position: Int, message: AIChatDisplayMessage) {
                // Regeneration is handed to the ViewModel with the message that was tapped.
                viewModel.reGenerate(message)
            }

            override fun onNegativeReview(position: Int, message: AIChatDisplayMessage) {
                // The flag is flipped locally and the row redrawn first. It is saved only when the
                // message has an id, so a message without one changes only on screen.
                message.isBad = !message.isBad
                aiChatAdapter.notifyItemChanged(position)
                message.messageId?.let { messageId ->
                    viewModel.updateMessageBadStatus(messageId.toLong(), message.isBad)
                }
            }

            override fun onCopy(position: Int, message: AIChatDisplayMessage) {
                // A null content is copied as an empty string.
                Utils.copyToClipboard(this@AIChatActivity, message.content ?: "")
            }

            override fun onOrientationSelected(text: String) {
                // A suggestion from the header is sent as a user message without an image.
                viewModel.sendMessage(AIChatDisplayMessage(content = text, isMe = true))
            }
        })

        // The album and camera entries live in the image panel opened by the IDLE send state.
        binding.llAlbum.setOnClickListener { onAlbumClick(it) }
        binding.llCamera.setOnClickListener { onCameraPanelClick(it) }
        binding.ivCancelSendImage.setOnClickListener { onCancelSendImageClick(it) }
    }

    // ========== endregion ==========

    // ========== region 12. Adapter / RecyclerView ==========

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        // 滑动中抬起手指不视为点击
        var isScrolling = false
        val recyclerView = binding.recyclerView
        // setHasStableIds throws once the adapter has observers, so it must be called before the
        // adapter is attached on the next line.
        aiChatAdapter.setHasStableIds(true)
        recyclerView.adapter = aiChatAdapter

        // Both DRAGGING and SETTLING count as scrolling, so lifting a finger during a fling does
        // not hide the keyboard.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })

        // A touch counts as a tap when the list is idle and the finger moved less than 20 px in a
        // straight line. Example: dx 3, dy 4 gives 5, so the keyboard hides; dx 12, dy 16 gives
        // exactly 20, so it does not.
        recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchDownX = event.x
                    lastTouchDownY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    val dx = abs(event.x - lastTouchDownX)
                    val dy = abs(event.y - lastTouchDownY)
                    val distance = sqrt((dx * dx + dy * dy).toDouble())

                    if (!isScrolling && distance < 20) {
                        hideKeyboard(this)
                    }
                }
            }
            // Returning false leaves the event to the RecyclerView, so scrolling and item clicks
            // still work.
            false
        }

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    private fun createAdapter(): AIChatAdapter = AIChatAdapter()

    private fun setupHeader() {
        // The RecyclerView is passed as parent only for layout params; attachToRoot is false
        // because the adapter places the header itself.
        val headerBinding = LayoutAiChatHeaderBinding.inflate(
            layoutInflater,
            binding.recyclerView,
            false
        )
        // The tool is read here, after onCreate has replaced it from the intent, so the header
        // shows the tool that was passed in.
        aiChatAdapter.setHeader(headerBinding.root, viewModel.tool)
    }

    private fun hideHeaderWhenReady() {
        if (aiChatAdapter.getHeaderViewHolder() != null) {
            hideHeader()
        }
    }

    // ========== endregion ==========

    // ========== region 13. ViewModel Observers（集中订阅） ==========

    private fun observeViewModel() {
        // Every observer is bound to this activity's lifecycle, so updates stop after destroy and
        // the latest values are redelivered on restart.
        observeSendButtonState()
        observeMessages()
        observeDirectionUiState()
        observeReplyState()
        observeScreenshotUrl()
        observeImageAnalyseProgress()
    }

    private fun observeSendButtonState() {
        viewModel.sendBtnState.observe(this) { updateSendButtonIcon(it) }
    }

    private fun observeMessages() {
        viewModel.messages.observe(this) { onMessagesChanged(it) }
    }

    private fun observeDirectionUiState() {
        viewModel.aiChatDirectionUIState.observe(this) { onDirectionStateChanged(it) }
    }

    private fun observeReplyState() {
        viewModel.aiReplyState.observe(this) { onReplyStateChanged(it) }
    }

    private fun observeScreenshotUrl() {
        viewModel.screenshotUrl.observe(this) { onScreenshotUrlChanged(it) }
    }

    private fun observeImageAnalyseProgress() {
        viewModel.imageAnalyseProgress.observe(this) { onImageAnalyseChanged(it) }
    }

    // ========== endregion ==========

    // ========== region 14. Activity Result Launchers ==========

    private fun registerTakePictureLauncher() {
        // A plain StartActivityForResult is used because the photo location is passed in the
        // intent's EXTRA_OUTPUT rather than returned.
        takePictureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onTakePictureResult(result)
        }
    }

    private fun onTakePictureResult(result: ActivityResult) {
        // Cancelled captures do nothing. If the activity was recreated and currentPhotoFile is
        // null, the result is ignored as well; only a file that exists is previewed and uploaded.
        if (result.resultCode == Activity.RESULT_OK) {
            currentPhotoFile?.let { file ->
                if (file.exists()) {
                    binding.flSendImage.makeVisible()
                    viewModel.setSendButtonState(AIChatSendButtonState.SEND)
                    Glide.with(context).load(file).into(binding.ivSendImage)
                    viewModel.uploadChatImageToQiNiuCloud(context, file)
                } else {
                    showToast("拍照失败，请重试")
                }
            }
        }
    }

    // ========== endregion ==========

    companion object {
        /**
         * The extension passed to createTempFile as its suffix; the file name becomes the prefix,
         * random digits, then this.
         */
        private const val FILE_EXTENSION_JPG = ".jpg"
        /**
         * Sub-folder of the app's private filesDir where captured photos are written.
         */
        private const val DIR_NAME_PICTURES = "Pictures"
        /**
         * Fragment tag used both to find and to show the picture dialog, so a single instance is
         * reused.
         */
        private const val TAG_SELECT_PICTURE_DIALOG = "SelectPictureDialog"
    }
}
