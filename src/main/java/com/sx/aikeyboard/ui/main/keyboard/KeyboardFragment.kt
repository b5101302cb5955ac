/*
 * Builds the keyboard tab's home list by turning the view model's KeyboardHomeData into display
 * items (target contacts, optional tutorials, function sections) for one adapter. The adapter
 * reports clicks back through the three listener interfaces this fragment implements. Clicks open
 * a video, the chat preview, or dialogs that are looked up by tag in the parent fragment manager,
 * so only one of each is shown at a time. Target user changes pass from the edit sheet to the info
 * dialog and end in add, update or delete calls on the view model.
 */
package com.sx.aikeyboard.ui.main.keyboard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sx.aikeyboard.databinding.FragmentKeyboardBinding
import com.sx.aikeyboard.multiplatform.navigateToPreviewChat
import com.sx.aikeyboard.multiplatform.navigateToVideo
import com.sx.aikeyboard.ui.main.keyboard.adapter.KeyboardAdapter
import com.sx.aikeyboard.ui.main.keyboard.dialog.FunctionItemDialog
import com.sx.aikeyboard.ui.main.keyboard.listener.OnFunctionItemClickListener
import com.sx.aikeyboard.ui.main.keyboard.listener.OnTargetUserSectionClickListener
import com.sx.aikeyboard.ui.main.keyboard.listener.OnTutorialClickListener
import com.sx.aikeyboard.ui.main.keyboard.model.FunctionItem
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardDisplayItem
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardHomeData
import com.sx.aikeyboard.ui.main.target.ChatTargetEditBottomSheetDialog
import com.sx.aikeyboard.ui.main.target.ChatTargetInfoDialog
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.fragment.LazyMVVMFragment
import com.sx.multiplatform.domain.model.user.User

class KeyboardFragment : LazyMVVMFragment<FragmentKeyboardBinding, KeyboardViewModel>(),
    OnFunctionItemClickListener,
    OnTargetUserSectionClickListener,
    OnTutorialClickListener {

    private lateinit var keyboardContext: Context
    /**
     * Created on first use, when it binds to binding.recyclerView, so it must not be touched
     * before the view binding exists; setupRecyclerView and onResume reach it only after that.
     */
    private val keyboardAdapter by lazy {
        KeyboardAdapter(this, this, this).apply {
            bindRecyclerView(binding.recyclerView)
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the adapter to refresh the target profile section each time the fragment resumes.
        keyboardAdapter.notifyTargetProfileChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        keyboardContext = requireContext()
        // Replaces only the top padding with the status bar height so content starts below it.
        binding.clRoot.setPadding(
            binding.clRoot.paddingLeft,
            getStatusBarHeight(keyboardContext),
            binding.clRoot.paddingRight,
            binding.clRoot.paddingBottom
        )

        setupRecyclerView()
        // The result arrives through keyboardHome, which is observed in onAutoObserve.
        viewModel.queryKeyboardHomeFromLocalOrRemote()
    }

    override fun onAutoObserve() {
        super.onAutoObserve()
        viewModel.keyboardHome.observe(this) { data ->
            handleHomeData(data)
        }
    }

    private fun handleHomeData(data: KeyboardHomeData?) {
        // A null emission is ignored, so the list keeps showing its previous items.
        if (data != null) {
            val items = buildDisplayItems(data)
            keyboardAdapter.submitList(items)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = keyboardAdapter
            // Converts 32 dp to pixels (density 3.0 gives 96 px) and adds it to the existing
            // bottom padding; with clipToPadding off, rows scroll through that space instead of
            // being cut off at its edge.
            val pl = (32 * resources.displayMetrics.density).toInt()
            clipToPadding = false
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom+pl,
            )
        }

    }

    private fun buildDisplayItems(data: KeyboardHomeData): List<KeyboardDisplayItem> {
        val items = mutableListOf<KeyboardDisplayItem>()

        // 目标联系人
        items.add(KeyboardDisplayItem.TargetProfileSection(data.targetProfileList.orEmpty()))

        // 教程
        if (!data.tutorialList.isNullOrEmpty()) {
            items.add(KeyboardDisplayItem.TutorialSection(data.tutorialList))
        }

        // Sections with sub-categories are passed through unchanged; the others are copied with
        // items set to a fresh list, so a null items list becomes an empty one.
        data.functionSections?.forEach { section ->

            // 设置了子分类 直接展示
            if (!section.subCategories.isNullOrEmpty()) {
                items.add(KeyboardDisplayItem.FunctionSection(section))
            } else {
                val mergedItems = mutableListOf<FunctionItem>()
                section.items?.let { mergedItems.addAll(it) }
                section.subCategories?.forEach { sub ->
                    sub.items?.let { mergedItems.addAll(it) }
                }
                val merged = section.copy(items = mergedItems.toList())
                items.add(KeyboardDisplayItem.FunctionSection(merged))

            }
        }
        return items
    }

    override fun onTutorialClick(url: String, title: String) {
        navigateToVideo(url,title)
    }

    override fun loadData() {

    }

    // 点击功能模块项，打开功能模块内容弹窗
    override fun onFunctionItemClick(functionItem: FunctionItem, position: Int) {
        // Items without a url do nothing when clicked.
        val url = functionItem.url ?: return
        showFunctionItemDialog(url)
    }

    // 添加目标好友
    override fun onAddTargetUserClick() {
        navigateToPreviewChat()
    }

    // 编辑目标好友
    override fun onTargetUserEdit(targetUser: User) {
        showTargetEditDialog(targetUser)
    }

    // 删除目标好友
    override fun onTargetUserDelete(targetUser: User) {
        // Deletion also opens the edit sheet; the actual delete runs in that sheet's onDelete
        // callback.
        showTargetEditDialog(targetUser)
    }

    private fun showTargetEditDialog(user: User) {
        val existing = parentFragmentManager.findFragmentByTag("ChatTargetEditBottomSheetDialog")
        // Reuses a sheet already registered under this tag, which keeps the user it was created
        // with; only a new instance receives this user. The listener is set again on every call.
        val dialog = existing as ChatTargetEditBottomSheetDialog?
            ?: ChatTargetEditBottomSheetDialog.newInstance(user)
        if (!dialog.isAdded) {
            dialog.show(parentFragmentManager, "ChatTargetEditBottomSheetDialog")
        }
        dialog.setListener(object : ChatTargetEditBottomSheetDialog.OnItemClickListener {
            override fun onSave(user: User) {
                showTargetInfoDialog(user)
            }

            override fun onDelete(id: String) {
                viewModel.deleteTargetUserById(id)
            }
        })
    }

    private fun showTargetInfoDialog(user: User) {
        val existing = parentFragmentManager.findFragmentByTag("ChatTargetInfoDialog")
        val dialog = existing as ChatTargetInfoDialog?
            ?: ChatTargetInfoDialog.newInstance(user)
        if (!dialog.isAdded) {
            dialog.show(parentFragmentManager, "ChatTargetInfoDialog")
        }
        dialog.setOnItemClickListener(object : ChatTargetInfoDialog.OnItemClickListener {
            override fun onConfirm(user: User) {
                // A user without an id is treated as new and added; a user with an id updates the
                // stored entry.
                if (user.id == null) {
                    viewModel.addTargetUser(user)
                } else {
                    viewModel.updateTargetUser(user)
                }
            }

            override fun onReedit(user: User) {
                showTargetEditDialog(user)
            }
        })
    }

    private fun showFunctionItemDialog(url: String) {
        val existing = parentFragmentManager.findFragmentByTag("FunctionItemDialog")
        // Looks up the dialog by tag as the other dialogs do, so repeated clicks while it is added
        // do not stack copies.
        val dialog = existing as FunctionItemDialog? ?: FunctionItemDialog.newInstance(url)
        if (!dialog.isAdded) {
            dialog.show(parentFragmentManager, "FunctionItemDialog")
        }
    }

}
