/*
 * A keyboard input page that lists the device's pictures from one album in a three-column grid. A
 * drop-down list lets the user switch albums. The chosen picture either goes to a caller-supplied
 * callback, followed by a step back (TOOLS_DETAIL source), or is handed to AiReplyPageController
 * for analysis. Album queries run through launchIo and their results are applied through
 * launchMain. Shared fields track the shown album, the last picked album and whether the drop-down
 * is open. setSource or reset switches mode and album, then reloads the grid.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sx.aikeyboard.ai.feature.reply.adapter.AlbumSelectorAdapter
import com.sx.aikeyboard.ai.feature.reply.adapter.PictureSelectorAdapter
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.model.AlbumInfo
import com.sx.android.framework.core.album.model.AlbumType
import com.sx.android.framework.core.album.model.PictureItem
import com.sx.framework.android.permission.PermissionsChecker
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.databinding.ViewAiPictureSelectorBinding

class PictureSelectorPage(context: Context, inputView: InputView) :
    BaseInputPage<ViewAiPictureSelectorBinding>(context, inputView)
{
    private lateinit var adapter: PictureSelectorAdapter
    private lateinit var albumSelectorAdapter: AlbumSelectorAdapter
    /**
     * The album whose pictures are shown. loadPictures also compares against it to drop results
     * that arrive after the album has changed.
     */
    private var currentAlbumType: AlbumType = AlbumType.SCREENSHOTS
    /**
     * The album last picked from the drop-down. selectAlbum skips the reload when a pick matches
     * it. Null makes the next pick always reload.
     */
    private var lastAlbumType: AlbumType? = null
    /**
     * Set to true as soon as an opening tap passes the permission check, before the album list
     * arrives. A second tap during the query therefore closes the list.
     */
    private var albumSelectorOpen = false
    private val logTag = "ScreenshotSelectorPage"


    /**
     * Decides where back navigation goes, what a picture tap does and whether the container height
     * is changed.
     */
    private var fromType: PageSource = PageSource.REPLY
    /**
     * Receives the picked file's absolute path and its Uri. It is only invoked for the
     * TOOLS_DETAIL source.
     */
    private var pictureCallback: ((String, Uri?) -> Unit)? = null

    override fun createBinding(): ViewAiPictureSelectorBinding {
        // getContext()!! must be non-null by the time the binding is created, or this throws.
        val inflater = getContext()!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return ViewAiPictureSelectorBinding.inflate(inflater)
    }

    override fun onViewCreated(viewBinding: ViewAiPictureSelectorBinding)
    {
        super.onViewCreated(viewBinding)
        setupPictureGrid()
        loadPictures()
    }

    /**
     * For example, setSource(TOOLS_DETAIL, cb) shows the ALL album, while any other source shows
     * SCREENSHOTS. The grid is reloaded and the drop-down closed either way.
     */
    fun setSource(fromType: PageSource, uriCallback: ((String, Uri?) -> Unit)? = null) {
        this.fromType = fromType
        this.pictureCallback = uriCallback
        // Set initial album type: ALL for TOOLS_DETAIL, SCREENSHOTS for others
        currentAlbumType = if (fromType == PageSource.TOOLS_DETAIL) AlbumType.ALL else AlbumType.SCREENSHOTS
        // Reset lastAlbumType to ensure reload happens
        lastAlbumType = null
        updateAlbumName()
        reloadPictures()
        closeAlbumSelector()
    }

    override fun showView() {
        super.showView()
        // Register MediaStore observer when page becomes visible
        AlbumManager.registerMediaObserver(AppContext.applicationContext)

        // In TOOLS_DETAIL mode the container is set to 390 now and set again after the next layout
        // pass through post. hideView then restores the earlier state.
        if(fromType == PageSource.TOOLS_DETAIL) {
            inputView.setTopLevelContainerHeight(390f)
            binding.root.post() {
                expandContainer()
            }
        }
    }

    override fun hideView() {
        super.hideView()
        if(fromType == PageSource.TOOLS_DETAIL) {
            inputView.restorePreviousState()
        }
    }

    private fun expandContainer() {
        inputView.setTopLevelContainerHeight(390f)
    }

    private fun setupPictureGrid()
    {
        binding.ivBack.addPressVibrate()
        // A tap on the background only closes an open drop-down and otherwise does nothing.
        binding.rlRoot.setOnClickListener {
            // 点击空白处时关闭专辑选择器
            if (albumSelectorOpen) {
                closeAlbumSelector()
                return@setOnClickListener
            }
        }
        // The first back tap closes an open drop-down. Only a tap with the drop-down closed
        // navigates, and the target depends on fromType.
        binding.ivBack.setOnClickListener {
            if (albumSelectorOpen) {
                closeAlbumSelector()
                return@setOnClickListener
            }
            if(fromType == PageSource.TOOLS_DETAIL) {
                AiPageManager.goBack()
            }
            else {
                AiReplyPageController.showHomePage()

            }
        }

        // 专辑选择器
        setupAlbumSelector()

        // 图片网格
        val layoutManager = GridLayoutManager(binding.root.context, 3)
        binding.recyclerView.layoutManager = layoutManager
        // While the drop-down is open, a picture tap just closes it and nothing is picked.
        adapter = PictureSelectorAdapter() { item ->
            if (albumSelectorOpen) {
                closeAlbumSelector()
            } else {
                onPictureClick(item)
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupAlbumSelector()
    {
        binding.llAlbumSelector.addPressVibrate()
        binding.llAlbumSelector.setOnClickListener {
            if (albumSelectorOpen) {
                closeAlbumSelector()
                return@setOnClickListener
            }

            // Without media permission the tap is ignored, and albumSelectorOpen stays false.
            if (!PermissionsChecker.hasReadMediaPermission(binding.root.context)) {
                return@setOnClickListener
            }

            albumSelectorOpen = true
            launchIo {
                try {
                    val albums = AlbumManager.getAllAlbumInfos(binding.root.context)
                    launchMain {
                        albumSelectorAdapter.updateAlbums(albums, currentAlbumType)
                        animateAlbumSelector(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    launchMain {
                        albumSelectorAdapter.updateAlbums(emptyList(), currentAlbumType)
                        animateAlbumSelector(true)
                    }
                }
            }
        }

        // 专辑列表
        binding.rvAlbumSelector.layoutManager = LinearLayoutManager(binding.root.context)
        // Picking an album reloads the grid only if it differs from lastAlbumType. The drop-down
        // closes in both cases.
        albumSelectorAdapter = AlbumSelectorAdapter { albumInfo ->
            selectAlbum(albumInfo)
            closeAlbumSelector()
        }
        binding.rvAlbumSelector.adapter = albumSelectorAdapter

        updateAlbumName()
    }

    private fun updateAlbumName() {
        binding.tvAlbumName.text = currentAlbumType.displayName
    }

    /**
     * Rotates the arrow to 180° when opening and back to 0° when closing. Opening makes the list
     * visible but transparent, then waits one post so its height is measured before it slides in.
     */
    private fun animateAlbumSelector(expanded: Boolean)
    {
        // 箭头旋转动画
        binding.ivArrowDown.animate()
            .rotation(if (expanded) 180f else 0f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()

        if (expanded) {
            // 展开：先设为可见并透明
            binding.rvAlbumSelector.visibility = View.VISIBLE
            binding.rvAlbumSelector.alpha = 0f

            // 获取容器高度（未使用）
            val containerHeight = binding.llAlbumSelector.height

            binding.rvAlbumSelector.post {
                showAlbumSelectorAnimated()
            }
        } else {
            // 收起：向上滑动 + 淡出
            val translationStartY = if (binding.rvAlbumSelector.height > 0) {
                binding.rvAlbumSelector.height.toFloat()
            } else {
                200f
            }

            binding.rvAlbumSelector.animate()
                .alpha(0f)
                .translationY(-translationStartY)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // Runs after the fade-out ends. It hides the list and resets translationY to
                    // 0, so the next open starts from a known position.
                    hideAlbumSelector()
                }
                .start()
        }
    }

    private fun showAlbumSelectorAnimated()
    {
        // 从上方向下滑入：初始位置为向上偏移（-列表高度），最终位置为0
        val startTranslationY = if (binding.rvAlbumSelector.height > 0) {
            -binding.rvAlbumSelector.height.toFloat()
        } else {
            -200f // 默认向上偏移200px
        }

        binding.rvAlbumSelector.translationY = startTranslationY
        binding.rvAlbumSelector.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun hideAlbumSelector()
    {
        binding.rvAlbumSelector.visibility = View.GONE
        binding.rvAlbumSelector.translationY = 0f
    }

    private fun closeAlbumSelector()
    {
        // Closing when already closed is a no-op, which lets setSource and reset call this
        // unconditionally.
        if (!albumSelectorOpen) return
        albumSelectorOpen = false
        animateAlbumSelector(false)
    }

    private fun selectAlbum(info: AlbumInfo)
    {
        // Uses lastAlbumType rather than currentAlbumType. After setSource or reset has cleared
        // it, picking the album already shown still reloads.
        if (lastAlbumType == info.type) {
            Log.d(logTag, "PictureSelectorPage: Album type unchanged, skipping refresh")
            return
        }
        currentAlbumType = info.type
        lastAlbumType = info.type
        updateAlbumName()
        reloadPictures()
    }

    private fun reloadPictures() {
        loadPictures()
    }

    private fun loadPictures() {
        // Check storage permission
        if (!PermissionsChecker.hasReadMediaPermission(binding.root.context)) {
            binding.tvLoading.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "需要存储权限"
            binding.recyclerView.visibility = View.GONE
            return
        }

        // Show loading state
        binding.tvLoading.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        // For example, if the user switches from SCREENSHOTS to ALL while screenshots are loading,
        // the late screenshot result carries SCREENSHOTS. That no longer equals currentAlbumType,
        // so it is discarded.
        val albumType = currentAlbumType
        launchIo {
            try {
                // Reads currentAlbumType before the IO work starts; results and errors are applied
                // back on the main thread only while that album is still the current one.
                val pictures = AlbumManager.getPicturesByAlbumType(binding.root.context, albumType)
                launchMain {
                    if (albumType == currentAlbumType) {
                        onPicturesLoaded(pictures)
                    }
                }
            } catch (e: Exception) {
                launchMain {
                    if (albumType == currentAlbumType) {
                        binding.tvLoading.visibility = View.GONE
                        binding.tvEmpty.visibility = View.VISIBLE
                        binding.tvEmpty.text = "加载失败，请重试"
                        binding.recyclerView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The loading text is hidden in both branches. A non-empty list replaces the adapter's data
     * and scrolls to the top so the new album starts at its first picture.
     */
    private fun onPicturesLoaded(pictures: List<PictureItem>) {
        binding.tvLoading.visibility = View.GONE
        if (pictures.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "暂无图片"
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            adapter.updatePictures(pictures)
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Returns the page to the SCREENSHOTS album and reloads. fromType and pictureCallback stay as
     * they were.
     */
    fun reset() {
        // Reset to the screenshots album
        currentAlbumType = AlbumType.SCREENSHOTS
        // Reset lastAlbumType to ensure reload happens
        lastAlbumType = null
        updateAlbumName()
        reloadPictures()
        closeAlbumSelector()
    }

    /**
     * Stored as a var lambda so the grid's tap handler goes through it. By default it forwards to
     * handlePictureSelected.
     */
    private var onPictureClick: (PictureItem) -> Unit = { item ->
        handlePictureSelected(item)
    }

    private fun handlePictureSelected(item: PictureItem) {
        // Every source other than TOOLS_DETAIL opens file analysis with the picked File and
        // ignores pictureCallback.
        when (fromType) {
            PageSource.TOOLS_DETAIL -> {
                // Pass file path and Uri to the callback, then go back to AI page
                val uriString = item.file.absolutePath
                pictureCallback?.invoke(uriString, item.uri)
                AiPageManager.goBack()
            }
            else -> {
                AiReplyPageController.showAnalyseFile(item.file)
            }
        }
    }
}
