package unnamed

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.common.model.ImageAnalyse
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ai.common.model.ScreenshotProgress
import com.sx.aikeyboard.ai.feature.reply.ScreenshotAnalyseViewModel
import com.sx.aikeyboard.events.NeedRefreshForPictureAnalyseTypeEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.registerEventBus
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewAiReplyAnalyseBinding
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keyboard page that shows a screenshot, uploads it through ScreenshotAnalyseViewModel, and
 * follows three of its LiveData with observers that have no lifecycle. startAnalyse swaps in a
 * fresh view model, re-attaches the observers, loads the image, starts the upload and starts a
 * one-second elapsed timer. Progress stages drive a bar: Compressing starts a simulated creep
 * toward 99, and later stages animate to fixed targets but never move backwards. A reply type with
 * directions is handed to AiReplyPageController; an "error" URL or a missing reply type stops the
 * timers and leaves the page. The timer and the simulation share mainHandler, so stopping the
 * timer clears both.
 */
class ScreenshotAnalysePage(
    context: Context,
    inputView: InputView
) : BaseInputPage<ViewAiReplyAnalyseBinding>(context, inputView) {

    private val logTag = "ScreenshotAnalysePage"

    /**
     * Created in init and replaced by each startAnalyse call; the observers are detached from the
     * old instance before the swap.
     */
    private var viewModel: ScreenshotAnalyseViewModel

    private var pageFrom: PageFrom = PageFrom.Reply()

    /**
     * Last URL emitted by the view model, including the "error" marker; onEvent reuses it to query
     * the reply type again.
     */
    private var screenshotUrl: String = ""

    /**
     * Kept as fields so removeObserver gets the same instances that observeForever registered; new
     * lambdas would not match and could not be removed.
     */
    private val replyTypeObserver = Observer<ImageReplyType?> { handleReplyType(it) }
    private val screenshotUrlObserver = Observer<String> { onScreenshotUrlChanged(it) }
    private val analyseProgressObserver = Observer<ImageAnalyse> { showAnalyseInfo(it) }

    // ============================================================
    // 定时器
    // ============================================================
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Seconds shown in tvAnalyseTime; reset to 0 whenever the timer stops.
     */
    private var elapsedSeconds = 0L
    /**
     * Non-null while the timer is running, which stops a second start from posting a duplicate
     * tick loop.
     */
    private var timerTask: Runnable? = null

    // ============================================================
    // 进度条：伪进度
    // ============================================================

    /** 当前展示的进度百分比（0~100） */
    private var progressValue = 0

    /** 伪进度动画（渐渐加） */
    private var progressAnimator: ValueAnimator? = null

    /** 伪进度定时器 */
    private var progressTask: Runnable? = null

    /** 当前进度阶段 */
    private var progressState: ScreenshotProgress? = null

    // ============================================================
    // 初始化
    // ============================================================
    init {
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ViewModelEntryPoint::class.java
        )
        // Throws IllegalStateException with the class name when no creator is registered for this
        // view model.
        val creator = checkNotNull(ViewModelFactory.creators[ScreenshotAnalyseViewModel::class]) {
            "No ViewModel registered for class: " + ScreenshotAnalyseViewModel::class.simpleName
        }
        viewModel = creator.invoke(entryPoint) as ScreenshotAnalyseViewModel
    }

    // ============================================================
    // 事件监听
    // ============================================================

    private fun observeViewModel() {
        // observeForever is not tied to a lifecycle, so these stay active until
        // removeViewModelObservers runs.
        viewModel.replyTypeByChatScreenshot.observeForever(replyTypeObserver)
        viewModel.screenshotUrl.observeForever(screenshotUrlObserver)
        viewModel.imageAnalyseProgress.observeForever(analyseProgressObserver)
    }

    private fun removeViewModelObservers() {
        viewModel.replyTypeByChatScreenshot.removeObserver(replyTypeObserver)
        viewModel.screenshotUrl.removeObserver(screenshotUrlObserver)
        viewModel.imageAnalyseProgress.removeObserver(analyseProgressObserver)
    }

    /**
     * 上报截屏 对应的 URL 结果
     * @param url
     */
    private fun onScreenshotUrlChanged(url:String){
        screenshotUrl = url
        // "error" is compared literally. On a match the page shows a toast, stops the timer and
        // the simulation, and leaves 500 ms later on the root's queue.
        if (url == "error") {
            showToast("网络不给力，请稍后再试～")
            setTimerRunning(false)
            binding.root.postDelayed({
                exitPage()
            }, 500)
        }
    }

    /**
     * 请求返回到的 进度追踪数据
     * 展示在 Views 的 ll_analyse_info ，仅在 debug 和 dev 环境下可见
     */
    private fun showAnalyseInfo(curAnalyse: ImageAnalyse) {
        // progress
        updateProgress(curAnalyse.progress)
        // info
        binding.llAnalyseInfo.setVisibleOrGone(AppEnv.isDevOrDebug())
        // 按原文本拼 info
        val builder = StringBuilder()
        // Only non-null fields are added, each starting with a newline, so the text starts with a
        // blank line; if every field is null it is empty.
        curAnalyse.originalSize?.let { builder.append("\n原始大小：$it") }
        curAnalyse.compressedSize?.let { builder.append("\n压缩后大小：$it") }
        curAnalyse.compressedSpent?.let { builder.append("\n压缩耗时：${it} ms") }
        curAnalyse.uploadSpent?.let { builder.append("\n上传耗时：${it} ms") }
        curAnalyse.analyseSpent?.let { builder.append("\n分析耗时：${it} ms") }
        binding.tvAnalyseInfo.text = builder.toString()
    }

    /**
     * 请求返回到 screenshotUrl 之后，通过其换取的信息
     */
    private fun handleReplyType(type: ImageReplyType?) {
        // The timer, and with it the progress simulation, stops whatever the result is.
        setTimerRunning(false)
        // A null type, null directions, or an empty list such as directions = [] all count as
        // failure and lead to the fail panel.
        if (type != null && type.directions?.isNotEmpty() == true) {
            AiReplyPageController.showScreenshotAnalyse(screenshotUrl, type)
        } else {
            // 说明没知道啥分析类型，退出
            PictureAnalyseFailView.showRoot()
            exitPage()
        }
    }

    // ============================================================
    // UI & 事件
    // ============================================================
    private fun bindListeners(binding: ViewAiReplyAnalyseBinding) {
        binding.ivBack.addPressVibrate()
        // 空点击事件，防止事件穿透
        binding.root.setOnClickListener { }
        binding.flLoading.setOnClickListener { }
        binding.ivBack.setOnClickListener { exitPage() }
    }

    override fun createBinding(): ViewAiReplyAnalyseBinding {
        // The !! throws if the page has no context when the binding is created.
        val inflater = getContext()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return ViewAiReplyAnalyseBinding.inflate(inflater)
    }

    override fun onViewCreated(viewBinding: ViewAiReplyAnalyseBinding) {
        super.onViewCreated(viewBinding)
        // Observers attach to the view model built in init; startAnalyse replaces it later.
        registerEventBus()
        observeViewModel()
        bindListeners(viewBinding)
    }

    // ============================================================
    // 初始化 start
    // ============================================================

    fun startAnalyse(file: File, from: PageFrom) {
        // Without a context the call does nothing: no upload and no timer.
        val ctx = getContext() ?: return
        val entryPoint = EntryPointAccessors.fromApplication(
            ctx.applicationContext,
            ViewModelEntryPoint::class.java
        )
        val creator = checkNotNull(ViewModelFactory.creators[ScreenshotAnalyseViewModel::class]) {
            "No ViewModel registered for class: " + ScreenshotAnalyseViewModel::class.simpleName
        }
        // Detaching first means the replaced view model's LiveData can no longer call into this
        // page.
        removeViewModelObservers()
        viewModel = creator.invoke(entryPoint) as ScreenshotAnalyseViewModel
        observeViewModel()
        this.pageFrom = from

        // From API 29 it tries a MediaStore content URI first and falls back to the file when no
        // row matches; below 29 it always uses the file.
        val useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        if (useMediaStore) {
            val uri = findMediaUri(file)
            if (uri != null) {
                Glide.with(ctx).load(uri).into(binding.ivAnalyse)
                viewModel.uploadToQiNiuCloudWithUri(ctx, uri, "reply_screenshot")
            } else {
                Glide.with(ctx).load(file).into(binding.ivAnalyse)
                viewModel.uploadToQiNiuCloud(ctx, file, "reply_screenshot")
            }
        } else {
            Glide.with(ctx).load(file).into(binding.ivAnalyse)
            viewModel.uploadToQiNiuCloud(ctx, file, "reply_screenshot")
        }

        // If the timer is already running this does not restart it, and elapsedSeconds keeps
        // counting.
        setTimerRunning(true)
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a URI
     * from its _ID; a row with _ID 42 gives EXTERNAL_CONTENT_URI/42. It returns null when there is
     * no context, the cursor is null, no row matches, or any exception is thrown.
     */
    private fun findMediaUri(file: File): Uri? {
        val ctx = getContext() ?: return null
        return try {
            ctx.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + " = ?",
                arrayOf(file.absolutePath),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // ============================================================
    // 定时器操作
    // ============================================================

    private fun setTimerRunning(active: Boolean) {
        if (active) {
            if (timerTask == null) {
                timerTask = object : Runnable {
                    @SuppressLint("SetTextI18n")
                    override fun run() {
                        // Shows the value before incrementing it, so the first tick reads 0 s, and
                        // each tick posts the next one a second later.
                        binding.tvAnalyseTime.text = "总耗时：$elapsedSeconds s"
                        elapsedSeconds++
                        mainHandler.postDelayed(this, 1000)
                    }
                }
                timerTask?.let { mainHandler.post(it) }
            }
        } else {
            // Clears every callback on mainHandler, including the progress simulation's task, not
            // only the timer.
            mainHandler.removeCallbacksAndMessages(null)
            elapsedSeconds = 0
            timerTask = null
            stopProgressSimulation()
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    // ============================================================
    // 进度条逻辑
    // ============================================================

    /** 根据阶段返回进度值 */
    private fun progressPercentOf(progress: ScreenshotProgress): Int {
        return when (progress) {
            // Compressing maps to 0 because the simulation drives that stage. Analyzing picks a
            // new random value from 30 to 40 on each call. Any other stage keeps the current
            // value.
            ScreenshotProgress.Compressing -> 0   // 由伪进度控制
            ScreenshotProgress.Uploading -> 10
            ScreenshotProgress.Uploaded -> 20
            ScreenshotProgress.Analyzing -> (30..40).random()
            ScreenshotProgress.Analyzed -> 100
            else -> progressValue
        }
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        val v = animator.animatedValue as Int
        binding.progress.progress = v
        binding.tvProgress.text = "$v%"
    }

    private fun animateProgressTo(from: Int, to: Int) {
        progressAnimator?.cancel()
        // Cancels any running animator first, so only one 200 ms animation writes to the bar at a
        // time.
        progressAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
            start()
        }
    }

    /** 根据 Q 更新伪进度条（渐渐加） */
    private fun updateProgress(q: ScreenshotProgress) {
        progressState = q
        when (q) {
            ScreenshotProgress.Compressing -> startProgressSimulation()
            // These branches do not stop the simulation, so its ticks can keep raising the value
            // between stage updates.
            ScreenshotProgress.Uploading,
            ScreenshotProgress.Uploaded,
            ScreenshotProgress.Analyzing,
            ScreenshotProgress.Analyzed -> {
                val target = progressPercentOf(q)
                // Progress only moves forward. At 45, an Analyzing target of 35 is ignored.
                // progressValue takes the target at once, so the next animation starts from the
                // target, not from where the animation currently is.
                if (progressValue < target) {
                    animateProgressTo(progressValue, target)
                    progressValue = target
                }
            }
            else -> stopProgressSimulation()
        }
    }

    private fun startProgressSimulation() {
        stopProgressSimulation()
        // Each Compressing stage restarts the bar at 0.
        progressValue = 0
        binding.progress.progress = 0
        binding.tvProgress.text = "0%"
        progressTask = object : Runnable {
            override fun run() {
                val add = (1..3).random()
                // Every 200 ms it adds 1 to 3 and caps at 99, so 98 + 3 gives 99; only the
                // Analyzed target can reach 100.
                val target = (progressValue + add).coerceAtMost(99)
                if (target != progressValue) {
                    animateProgressTo(progressValue, target)
                    progressValue = target
                }
                // At 99 the target equals the value, so nothing animates, but the task keeps
                // reposting until it is stopped or Analyzed sets the value to 100.
                if (progressValue < 100) mainHandler.postDelayed(this, 200)
            }
        }
        progressTask?.let { mainHandler.post(it) }
    }

    private fun stopProgressSimulation() {
        // progressValue is not reset here, so the bar keeps its last value.
        progressTask?.let { mainHandler.removeCallbacks(it) }
        progressTask = null
        progressAnimator?.cancel()
        progressAnimator = null
    }

    // ============================================================
    // 退出页
    // ============================================================

    private fun exitPage() {
        // Tells the view model to leave before switching to the home page and stopping the timer
        // and simulation.
        viewModel.leave()
        AiReplyPageController.showHomePage()
        setTimerRunning(false)
        stopProgressSimulation()
    }

    // ============================================================
    // Hook 回调
    // ============================================================
    override fun onFinish() {
        super.onFinish()
        exitPage()
    }

    override fun hideView() {
        super.hideView()
        // Hiding restores the keyboard height and stops the timer, but the observers and the event
        // bus registration stay in place.
        inputView.restoreKeyboardHeight()
        setTimerRunning(false)
        stopProgressSimulation()
    }

    override fun showView() {
        super.showView()
        // The height is set now and set again once the root has worked through its queued
        // messages.
        inputView.setTopLevelContainerHeight(390.0f)
        binding.root.post { inputView.setTopLevelContainerHeight(390.0f) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NeedRefreshForPictureAnalyseTypeEvent) {
        Log.d(logTag, "收到需要刷新图片分析结果事件: $event")
        viewModel.queryReplyTypeByChatScreenshot(screenshotUrl)
    }
}
