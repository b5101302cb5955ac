/*
 * Shows the pictures of one album category, lets the user switch category through a dropdown list,
 * and on a tap stores the picture's file, asks the view model to upload it and dismisses.
 * onViewCreated wires the clicks and the dropdown, starts the picture query, then observes the
 * view model's selectUri. Each emitted Uri goes to the listener, and a null emission falls back to
 * the stored file. isAlbumSelectorExpanded is shared by the dropdown, the root tap and item taps,
 * while currentAlbumType decides what loadPictures fetches and what the header shows.
 */
package com.sx.aikeyboard.ui.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ai.feature.reply.adapter.AlbumSelectorAdapter
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.databinding.DialogSelectPictureBinding
import com.sx.aikeyboard.databinding.ItemChatSelectImageBinding
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.model.AlbumInfo
import com.sx.android.framework.core.album.model.AlbumType
import com.sx.android.framework.core.album.model.PictureItem
import com.sx.framework.android.permission.PermissionsChecker
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

// 从相册中挑选图片，选中后上传七牛云，并通过监听器回调结果。
@AndroidEntryPoint
class SelectPictureDialog  : Hilt_SelectPictureDialog() {

    /**
     * Hilt fills this field before the view callbacks run; observeSelectUri and onItemClick both
     * read it.
     */
    @Inject
    lateinit var  viewModel: SelectPictureViewModel

    private lateinit var binding: DialogSelectPictureBinding
    /**
     * With no listener set, the safe calls in handleSelectedUri drop every result.
     */
    private var listener: OnImageSelectedListener? = null
    /**
     * Starts at SCREENSHOTS and changes only through onAlbumSelected.
     */
    private var currentAlbumType: AlbumType = AlbumType.SCREENSHOTS
    private val logTag = "SelectPictureDialog"
    /**
     * Starts null, so the first album chosen from the dropdown always triggers a reload, even if
     * it matches currentAlbumType.
     */
    private var lastAlbumType: AlbumType? = null
    /**
     * Holds the file of the last tapped picture so handleSelectedUri can hand it over when the
     * view model emits null.
     */
    private var selectFile: File? = null
    /**
     * Becomes true once expandAlbumSelector passes its permission check, before the albums are
     * loaded; while true, item taps and root taps only collapse the dropdown.
     */
    private var isAlbumSelectorExpanded = false
    private lateinit var albumSelectorAdapter: AlbumSelectorAdapter
    private lateinit var context: Context
    /**
     * handleSelectedUri calls at most one of these per emission: the Uri when it is non-null,
     * otherwise the stored file if one exists.
     */
    interface OnImageSelectedListener {
        fun onImageUriSelected(uri: Uri)
        fun onImageFileSelected(file: File)
    }

    companion object {
        const val TAG = "SelectPictureDialog"

        /**
         * Takes no arguments; the caller attaches the listener afterwards with
         * setOnImageSelectedListener.
         */
        fun newInstance(): SelectPictureDialog {
            return SelectPictureDialog()
        }
    }

    fun setOnImageSelectedListener(listener: OnImageSelectedListener) {
        this.listener = listener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = requireContext()
        binding = DialogSelectPictureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting up the dropdown here also writes the album name into the header before any
        // picture loads.
        setupClickListeners()
        loadPictures()
        observeSelectUri()
    }

    fun observeSelectUri() {
        // Passing the fragment as lifecycle owner means values are delivered only while the dialog
        // is active.
        viewModel.selectUri.observe(this) { uri ->
            handleSelectedUri(uri)
        }
    }

    private fun handleSelectedUri(uri: Uri?) {
        if (uri != null) {
            listener?.onImageUriSelected(uri)
        } else {
            selectFile?.let {
                listener?.onImageFileSelected(it)
            }
        }
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener { onBackClicked(it) }
        binding.rlRoot.setOnClickListener { onRootClicked(it) }
        setupAlbumSelector()
    }

    private fun onBackClicked(view: View) {
        dismiss()
    }

    /**
     * A tap on the background closes an open dropdown and does nothing otherwise.
     */
    private fun onRootClicked(view: View) {
        if (isAlbumSelectorExpanded) {
            collapseAlbumSelector()
        }
    }

    private fun setupRecyclerView(
        adapter: BindingAdapter,
        recyclerView: RecyclerView
    ) {
        // Every PictureItem maps to the same item layout, whatever its position.
        adapter.addType<PictureItem> { position -> getItemLayoutId(this, position) }
        adapter.onBind { bindItemView(this) }
        adapter.onClick(R.id.cl_root) { onItemClick(this, it) }
    }

    private fun getItemLayoutId(item: PictureItem, position: Int): Int = R.layout.item_chat_select_image

    private fun bindItemView(holder: com.drake.brv.BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<PictureItem>()
        val binding = holder.getBinding<ItemChatSelectImageBinding>()
        // Loads the item's display URI centre-cropped, showing the placeholder both while loading
        // and on error.
        Glide.with(holder.itemView.context)
            .load(item.getDisplayUri())
            .centerCrop()
            .placeholder(com.sx.ime.AppResources.drawable.ic_placeholder_image)
            .error(com.sx.ime.AppResources.drawable.ic_placeholder_image)
            .into(binding.ivImage)
    }

    private fun onItemClick(holder: com.drake.brv.BindingAdapter.BindingViewHolder, viewId: Int) {
        val pictureInfo = holder.getModel<PictureItem>()

        // With the dropdown open, the first tap only closes it and selects nothing.
        if (isAlbumSelectorExpanded) {
            collapseAlbumSelector()
            return
        }
        // Stored before the upload starts so a null selectUri result can still deliver this file.
        selectFile = pictureInfo.file
        // 上传图片到七牛云
        viewModel.uploadPictureToQiNiuCloud(holder.context, pictureInfo.file)
        // Dismisses without waiting for the upload to finish.
        dismiss()
    }

    fun setupAlbumSelector() {
        binding.llAlbumSelector.addPressVibrate()
        binding.llAlbumSelector.setOnClickListener { onAlbumSelectorClicked(it) }
        binding.rvAlbumSelector.layoutManager = LinearLayoutManager(binding.root.context)
        // Choosing an album applies it and then closes the dropdown.
        albumSelectorAdapter = AlbumSelectorAdapter { onAlbumChosen(it) }
        binding.rvAlbumSelector.adapter = albumSelectorAdapter
        updateAlbumName()
    }

    private fun onAlbumSelectorClicked(view: View) {
        toggleAlbumSelector()
    }

    private fun onAlbumChosen(selectedAlbum: AlbumInfo) {
        onAlbumSelected(selectedAlbum)
        collapseAlbumSelector()
    }

    fun toggleAlbumSelector() {
        if (isAlbumSelectorExpanded) collapseAlbumSelector() else expandAlbumSelector()
    }

    fun expandAlbumSelector() {
        if (isAlbumSelectorExpanded) return
        // Without read-media permission nothing happens and the flag stays false.
        if (PermissionsChecker.hasReadMediaPermission(binding.root.context)) {
            // Set before the album query so toggleAlbumSelector treats the dropdown as open while
            // it loads.
            isAlbumSelectorExpanded = true
            launchIo {
                try {
                    val allAlbums = AlbumManager.getAllAlbumInfos(binding.root.context)
                    launchMain {
                        albumSelectorAdapter.updateAlbums(allAlbums, currentAlbumType)
                        animateAlbumSelector(true)
                    }
                } catch (e: Exception) {
                    // On failure the dropdown still opens, with an empty list.
                    e.printStackTrace()
                    launchMain {
                        albumSelectorAdapter.updateAlbums(emptyList(), currentAlbumType)
                        animateAlbumSelector(true)
                    }
                }
            }
        }
    }

    fun collapseAlbumSelector() {
        if (!isAlbumSelectorExpanded) return
        isAlbumSelectorExpanded = false
        animateAlbumSelector(false)
    }

    fun animateAlbumSelector(isExpanded: Boolean) {
        // The arrow turns to 180 degrees when open and back to 0 when closed, over 200 ms.
        binding.ivArrowDown.animate()
            .rotation(if (isExpanded) 180f else 0f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()

        if (isExpanded) {
            binding.rvAlbumSelector.visibility = View.VISIBLE
            // Starts transparent; the slide-in fades it to full opacity.
            binding.rvAlbumSelector.alpha = 0f
            val targetHeight = binding.llAlbumSelector.height
            // Posted so the list has been laid out and its height can be read for the slide
            // distance.
            binding.rvAlbumSelector.post { animateAlbumSelectorIn() }
        } else {
            val heightOfRecyclerView = binding.rvAlbumSelector.height
            // A height of 0 means the list has not been measured yet, so 200 px is used instead.
            val translateDistance = if (heightOfRecyclerView > 0) heightOfRecyclerView.toFloat() else 200f
            // Slides up by its own height while fading out, then the end action hides it.
            binding.rvAlbumSelector.animate()
                .alpha(0f)
                .translationY(-translateDistance)
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { hideAlbumSelectorList() }
                .start()
        }
    }

    private fun animateAlbumSelectorIn() {
        val heightOfRecyclerView = binding.rvAlbumSelector.height
        val translateDistance = if (heightOfRecyclerView > 0) heightOfRecyclerView.toFloat() else 200f
        // Places the list one height above its slot, for example -480 for a height of 480, then
        // slides it down to 0.
        binding.rvAlbumSelector.translationY = -translateDistance
        binding.rvAlbumSelector.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun hideAlbumSelectorList() {
        binding.rvAlbumSelector.visibility = View.GONE
        // Resets the offset so the next expand starts from a known position.
        binding.rvAlbumSelector.translationY = 0f
    }

    fun updateAlbumName() {
        binding.tvAlbumName.text = currentAlbumType.displayName
    }

    fun loadPictures() {
        // Without permission no query runs; only the permission message is shown.
        if (!PermissionsChecker.hasReadMediaPermission(binding.root.context)) {
            binding.tvLoading.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "需要存储权限"
            binding.recyclerView.visibility = View.GONE
            return
        }
        // The loading text stays visible and the list stays hidden until showPictures or the error
        // branch runs.
        binding.tvLoading.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        launchIo {
            try {
                val pictures = AlbumManager.getPicturesByAlbumType(binding.root.context, currentAlbumType)
                launchMain { showPictures(pictures) }
            } catch (e: Exception) {
                launchMain {
                    binding.tvLoading.visibility = View.GONE
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.tvEmpty.text = "加载失败，请重试"
                    binding.recyclerView.visibility = View.GONE
                }
            }
        }
    }

    fun showPictures(pictures: List<PictureItem>) {
        binding.tvLoading.visibility = View.GONE
        if (pictures.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.tvEmpty.text = "暂无图片"
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.tvEmpty.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // Setup runs again on each call and the models are replaced with the new list.
            binding.recyclerView
                .setup { setupRecyclerView(this, it) }
                .models = pictures
            // Jumps back to the top so a newly chosen album starts at its first picture.
            binding.recyclerView.scrollToPosition(0)
        }
    }

    fun reloadPictures() {
        loadPictures()
    }

    fun onAlbumSelected(albumInfo: AlbumInfo) {
        // Choosing the same category as last time skips the reload.
        if (lastAlbumType == albumInfo.type) {
            Log.d(logTag, "PictureSelectorPage: Album type unchanged, skipping refresh")
            return
        }
        // Updated before reloadPictures because loadPictures reads currentAlbumType.
        currentAlbumType = albumInfo.type
        lastAlbumType = albumInfo.type
        updateAlbumName()
        reloadPictures()
    }
}
