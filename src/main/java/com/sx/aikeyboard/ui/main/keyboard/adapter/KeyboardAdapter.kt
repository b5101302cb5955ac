/*
 * Shows the keyboard home screen as one RecyclerView list with three kinds of row: target-user
 * profiles, tutorials and function sections, chosen by view type from the KeyboardDisplayItem
 * subclass. submitList first refreshes the cached user list used by the profile row, reapplies the
 * tutorial row's top margin and asks the tutorial row to rebind, then passes the list to
 * ListAdapter for diffing. The tutorial view holder stores its binding on the adapter so the
 * margin can be set outside a bind. A function section holder uses parentRecyclerView, set through
 * bindRecyclerView, to scroll the outer list back to itself after a sub-category tab is picked.
 * Nested lists use BRV's setup DSL, and images load through Glide.
 */
package com.sx.aikeyboard.ui.main.keyboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drake.brv.utils.setup
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.ItemAddTargetUserBinding
import com.sx.aikeyboard.databinding.ItemFunctionSectionBinding
import com.sx.aikeyboard.databinding.ItemKeyboardTargetUserSectionBinding
import com.sx.aikeyboard.databinding.ItemKeyboardTutorialSectionBinding
import com.sx.aikeyboard.databinding.ItemTargetUserBinding
import com.sx.aikeyboard.databinding.ItemTutorialBinding
import com.sx.aikeyboard.multiplatform.navigateToEditPinTop
import com.sx.aikeyboard.ui.main.keyboard.listener.OnFunctionItemClickListener
import com.sx.aikeyboard.ui.main.keyboard.listener.OnTargetUserSectionClickListener
import com.sx.aikeyboard.ui.main.keyboard.listener.OnTutorialClickListener
import com.sx.aikeyboard.ui.main.keyboard.model.KeyboardDisplayItem
import com.sx.aikeyboard.ui.main.keyboard.model.Tutorial
import com.sx.business.data.model.convertToRVList
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter

/**
 * 键盘主界面适配器
 * 使用 ListAdapter + DiffUtil 优化，根据类型渲染不同 UI
 * 1. TargetProfileSection - 目标用户部分
 * 2. TutorialSection - 教程部分
 * 3. FunctionSection - 功能部分
 */
class KeyboardAdapter(
    private val onFunctionItemClickListener: OnFunctionItemClickListener? = null,
    private val onTargetUserSectionClickListener: OnTargetUserSectionClickListener? = null,
    private val onTutorialClickListener: OnTutorialClickListener? = null
) : ListAdapter<KeyboardDisplayItem, RecyclerView.ViewHolder>(KeyboardAdapter.KeyboardDisplayItemDiffCallback()) {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder, plus the
     * tutorial row's top margin in dp.
     */
    companion object {
        private const val TYPE_TARGET_USER_SECTION = 1
        private const val TYPE_TUTORIAL_SECTION = 2
        private const val TYPE_FUNCTION_SECTION = 3
        private const val TUTORIAL_SECTION_TOP_MARGIN_DP = 23f
    }

    /**
     * Users shown by the profile row, taken from targetProfiles.convertToRVList(); both submitList
     * and TargetProfileSectionViewHolder.bind overwrite it, and the profile list's addType reads
     * its lastIndex to choose which row uses the add-user layout.
     */
    private var convertToRVList: List<User> = emptyList()

    /**
     * Scans every position through getItemViewType and rebinds the first target-user row; if there
     * is no such row it returns without notifying.
     */
    fun notifyTargetProfileChanged() {
        val targetProfileIndex = (0 until itemCount).firstOrNull {
            getItemViewType(it) == TYPE_TARGET_USER_SECTION
        } ?: return
        notifyItemChanged(targetProfileIndex)
    }

    /**
     * Rounds by adding 0.5 before truncating, e.g. 23dp at density 2.75 gives 63.25 + 0.5 = 63.75,
     * which becomes 63px.
     */
    fun dpToPx(dp: Float, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Reads currentList, so when called from submitList before super.submitList it finds the
     * tutorial row of the list already shown; indexOfFirst gives -1 when there is none, and
     * nothing is notified.
     */
    fun notifyTutorialChanged() {
        val tutorialIndex = currentList.indexOfFirst { it is KeyboardDisplayItem.TutorialSection }
        if (tutorialIndex >= 0) {
            notifyItemChanged(tutorialIndex)
        }
    }

    /**
     * Binding of the most recently bound tutorial holder; it stays null until the first tutorial
     * bind, and until then applyTutorialTopMargin does nothing.
     */
    private var keyboardTutorialSectionBinding: ItemKeyboardTutorialSectionBinding? = null

    /**
     * 父RecyclerView引用
     */
    var parentRecyclerView: RecyclerView? = null

    /**
     * Must be called for the outer scroll after a tab click to happen; while parentRecyclerView is
     * null that step is skipped.
     */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        parentRecyclerView = recyclerView
    }

    /**
     * The holder casts rely on getItemViewType mapping the same item to the matching holder type;
     * function sections also get the position for the last-section check.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is KeyboardDisplayItem.TargetProfileSection -> (holder as TargetProfileSectionViewHolder).bind(item)
            is KeyboardDisplayItem.TutorialSection -> (holder as TutorialSectionViewHolder).bind(item)
            is KeyboardDisplayItem.FunctionSection -> (holder as FunctionSectionViewHolder).bind(item, position)
        }
    }

    /**
     * The when has no else branch, so it must cover every KeyboardDisplayItem subclass.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is KeyboardDisplayItem.TargetProfileSection -> TYPE_TARGET_USER_SECTION
            is KeyboardDisplayItem.TutorialSection -> TYPE_TUTORIAL_SECTION
            is KeyboardDisplayItem.FunctionSection -> TYPE_FUNCTION_SECTION
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself; any id not
     * in the companion object throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TARGET_USER_SECTION -> {
                val binding = ItemKeyboardTargetUserSectionBinding.inflate(inflater, parent, false)
                TargetProfileSectionViewHolder(binding)
            }

            TYPE_TUTORIAL_SECTION -> {
                val binding = ItemKeyboardTutorialSectionBinding.inflate(inflater, parent, false)
                TutorialSectionViewHolder(binding)
            }

            TYPE_FUNCTION_SECTION -> {
                val binding = ItemFunctionSectionBinding.inflate(inflater, parent, false)
                FunctionSectionViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * Runs only when the list holds a TargetProfileSection, and the as? cast cannot fail because
     * find already matched that type. These steps run before super.submitList, so the diff starts
     * afterwards; a null list skips them.
     */
    override fun submitList(list: List<KeyboardDisplayItem>?) {
        list?.find { it is KeyboardDisplayItem.TargetProfileSection }?.let {
            it as? KeyboardDisplayItem.TargetProfileSection
        }?.let { targetSection ->
            convertToRVList = targetSection.targetProfiles.convertToRVList()
            applyTutorialTopMargin()
            notifyTutorialChanged()
        }
        super.submitList(list)
    }

    /**
     * Resets the top margin to 23dp each time, so repeated calls give the same result; the params
     * are assigned back and requestLayout is called so the new margin is measured.
     */
    private fun applyTutorialTopMargin() {
        keyboardTutorialSectionBinding?.let { binding ->
            val layoutParams = binding.clRoot.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = dpToPx(TUTORIAL_SECTION_TOP_MARGIN_DP, binding.root.context)
            binding.clRoot.layoutParams = layoutParams
            binding.clRoot.requestLayout()
        }
    }

    /**
     * 功能部分ViewHolder
     */
    inner class FunctionSectionViewHolder(private val binding: ItemFunctionSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Created on the first bind and kept, so a recycled holder reuses the same inner adapters.
         */
        private var functionItemAdapter: FunctionItemAdapter? = null
        private var subCategoryTabAdapter: SubCategoryTabAdapter? = null

        /**
         * Sets the title, shows the edit icon only on the last function section, then shows either
         * plain items or sub-category tabs.
         */
        fun bind(item: KeyboardDisplayItem.FunctionSection, currentListPosition: Int) {
            // 设置标题
            binding.tvSectionTitle.text = item.functionSection.title ?: ""

            // 判断是否为功能部分位置，决定是否显示编辑按钮
            // 按钮显示与否取决于是否为最后一个功能部分
            val isLastFunctionSectionPosition = isFunctionSectionPosition(currentListPosition)
            // The else branch clears the listener so a recycled holder does not keep the click
            // from a previous last section.
            if (isLastFunctionSectionPosition) {
                binding.ivEditPinTop.visibility = View.VISIBLE
                binding.ivEditPinTop.setOnClickListener {
                    openPinEditor()
                }
            } else {
                binding.ivEditPinTop.visibility = View.GONE
                binding.ivEditPinTop.setOnClickListener(null)
            }

            // 初始化功能项Adapter
            if (functionItemAdapter == null) {
                // Grid of three columns with the item animator removed, set up once per holder.
                functionItemAdapter = FunctionItemAdapter(onFunctionItemClickListener)
                binding.rvFunctionItems.apply {
                    // 使用GridLayoutManager，3列
                    layoutManager = GridLayoutManager(context, 3)
                    adapter = functionItemAdapter
                    // 禁用动画
                    itemAnimator = null
                }
            }

            // 检查是否有二级栏目
            val subCategories = item.functionSection.subCategories

            // Without sub-categories the tabs are hidden and the section's own items are shown; a
            // null items list submits nothing, and the return skips the height sizing below.
            if (subCategories.isNullOrEmpty()) {
                // 没有二级栏目，直接显示默认的items
                binding.rvSubCategoryTabs.visibility = View.GONE
                item.functionSection.items?.let { items ->
                    functionItemAdapter?.submitList(items)
                    binding.rvFunctionItems.requestLayout()
                }
                return
            }

            // 有二级栏目，显示TabList
            binding.rvSubCategoryTabs.visibility = View.VISIBLE

            // 构建tab列表
            val tabItems = subCategories.map { subCategory ->
                SubCategoryTabItem(
                    categoryName = subCategory.categoryName ?: "",
                    subCategory = subCategory
                )
            }

            // 初始化tab的adapter
            if (subCategoryTabAdapter == null) {
                // Tab click submits that sub-category's items, then posts a scroll of the inner
                // grid to its first item and, in a nested post, a scroll of the outer list to this
                // holder; bindingAdapterPosition is read when that runs, so it reflects the
                // holder's current position.
                subCategoryTabAdapter = SubCategoryTabAdapter { subCategory, _ ->
                    // 更新功能项列表
                    functionItemAdapter?.submitList(subCategory.items)

                    binding.rvFunctionItems.post {
                        // 左右滚动到顶
                        binding.rvFunctionItems.scrollToPosition(0)

                        // 父RecyclerView滚动到当前功能部分
                        parentRecyclerView?.post {
                            // Stops if the outer list has no LinearLayoutManager.
                            val manager = parentRecyclerView?.layoutManager as? LinearLayoutManager ?: return@post

                            manager.scrollToPosition(bindingAdapterPosition)
                        }
                    }
                }
                binding.rvSubCategoryTabs.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = subCategoryTabAdapter
                }
            }

            // Every bind replaces the tabs and then selects tab 0 and loads its items, so a rebind
            // returns the section to its first tab.
            subCategoryTabAdapter?.submitList(tabItems)

            // 默认选中第一个tab并加载其items
            if (tabItems.isNotEmpty()) {
                subCategoryTabAdapter?.selectPosition(0)
                functionItemAdapter?.submitList(tabItems[0].subCategory.items)
            }

            // 根据最多的items数量来调整高度
            val maxItemCount = listOfNotNull(
                item.functionSection.items?.size,
                subCategories.maxOfOrNull { it.items?.size ?: 0 }
            ).maxOrNull() ?: 0
            // Ceiling division into three columns, e.g. 7 items give (7 + 2) / 3 = 3 rows and 6
            // give 2; the count is the larger of the section's own items and the biggest
            // sub-category, and zero still gives one row.
            val rows = if (maxItemCount != 0) (maxItemCount + 2) / 3 else 1

            // 60dp per row, e.g. 3 rows at density 3 give 180px × 3 = 540px, set as the fixed grid
            // height.
            val height = dpToPx(60f, binding.root.context) * rows

            val layoutParams = binding.rvFunctionItems.layoutParams
            layoutParams.height = height
            binding.rvFunctionItems.layoutParams = layoutParams
            binding.rvFunctionItems.requestLayout()
        }

        /**
         * Compares with the last FunctionSection index in currentList; with no function sections
         * that index is -1 and no position matches.
         */
        fun isFunctionSectionPosition(position: Int): Boolean {
            val lastFunctionIndex = currentList.indexOfLast { it is KeyboardDisplayItem.FunctionSection }
            return position == lastFunctionIndex
        }

        /**
         * Delegates to navigateToEditPinTop.
         */
        fun openPinEditor() {
            navigateToEditPinTop()
        }
    }

    /**
     * 教程部分ViewHolder
     */
    inner class TutorialSectionViewHolder(private val binding: ItemKeyboardTutorialSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stores this binding on the adapter first so applyTutorialTopMargin acts on it, then
         * fills the nested tutorial list.
         */
        fun bind(item: KeyboardDisplayItem.TutorialSection) {
            keyboardTutorialSectionBinding = binding
            applyTutorialTopMargin()
            binding.recyclerView.bindTutorials(item.tutorials)
        }


        /**
         * setup runs on every bind and models replaces the whole tutorial list; each row loads its
         * cover image and reports taps.
         */
        fun RecyclerView.bindTutorials(tutorials: List<Tutorial>) {
            setup {
                addType<Tutorial> { R.layout.item_tutorial }
                onBind {
                    val tutorial = getModel<Tutorial>()
                    val tutorialBinding = getBinding<ItemTutorialBinding>()

                    // 加载教程封面图
                    Glide.with(tutorialBinding.ivTutorialCover).load(tutorial.coverUrl).into(
                        tutorialBinding.ivTutorialCover
                    )

                    // 点击事件
                    tutorialBinding.ivTutorialCover.setOnClickListener {
                        // Taps are ignored unless the tutorial has both a url and a title.
                        val url = tutorial.url ?: return@setOnClickListener
                        val title = tutorial.title ?: return@setOnClickListener
                        onTutorialClickListener?.onTutorialClick(url, title)
                    }
                }
            }.models = tutorials
        }
    }

    /**
     * 目标用户部分ViewHolder
     */
    inner class TargetProfileSectionViewHolder(private val binding: ItemKeyboardTargetUserSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Wires the header buttons, refreshes convertToRVList and the tutorial margin, then shows
         * either the empty state or the user list.
         */
        fun bind(item: KeyboardDisplayItem.TargetProfileSection) {
            binding.btnExperienceKeyboard.setOnClickListener {
                onTargetUserSectionClickListener?.onAddTargetUserClick()
            }
            // The VIP tag routes to "/payment/membership" through TheRouter.
            binding.ivVipTag.setOnClickListener {
                // VIP点击
                TheRouter
                    .build("/payment/membership")
                    .navigation()
            }

            // Recomputed here from the bound item, because the addType lambda below reads
            // convertToRVList for its lastIndex.
            convertToRVList = item.targetProfiles.convertToRVList()
            applyTutorialTopMargin()
            // 添加目标用户
            binding.ivAddTargetUser.setOnClickListener {
                // The add icon calls onTargetUserDelete with a User from User.createEmpty(), as
                // the empty-state button and the add row do.
                onTargetUserSectionClickListener?.onTargetUserDelete(User.createEmpty())
            }

            // 显示空状态或列表
            if (item.targetProfiles.isEmpty()) {
                // An empty profile list hides the list and shows the empty-state layout instead.
                binding.rvTargetUsers.visibility = View.GONE
                binding.clEmptyTarget.visibility = View.VISIBLE

                // 根据当前用户性别设置头像
                val user = UserCache.getUser()
                // A cached male user gets the boy drawable; a user who is not male, or no cached
                // user, gets the girl drawable.
                val selfAvatarResId = if (user != null && user.isMale) {
                    com.sx.aikeyboard.R.drawable.ic_add_target_self_boy
                } else {
                    com.sx.aikeyboard.R.drawable.ic_add_target_self_girl
                }
                binding.ivEmptySelfAvatar.setImageResource(selfAvatarResId)

                // 空状态点击添加用户
                binding.ivEmptyAddTarget.setOnClickListener {
                    onTargetUserSectionClickListener?.onTargetUserDelete(User.createEmpty())
                }
            } else {
                binding.rvTargetUsers.visibility = View.VISIBLE
                binding.clEmptyTarget.visibility = View.GONE

                // 绑定目标用户列表
                binding.rvTargetUsers.setup {
                    // Chooses a layout per position: the entry at convertToRVList.lastIndex uses
                    // the add-user layout and every other entry uses the target-user layout.
                    addType<User> { index ->
                        if (item.targetProfiles.isNotEmpty()) {
                            if (index == convertToRVList.lastIndex) R.layout.item_add_target_user else R.layout.item_target_user
                        } else {
                            R.layout.item_add_target_user
                        }
                    }
                    onBind {
                        val user = getModel<User>()
                        // itemViewType here is the layout id returned by addType, so the branches
                        // match on layout resources.
                        when (this.itemViewType) {
                            R.layout.item_target_user -> {
                                val userBinding = getBinding<ItemTargetUserBinding>()

                                // 使用Glide加载头像
                                Glide.with(userBinding.ivAvatar)
                                    .load(user.avatarUrl)
                                    .into(userBinding.ivAvatar)

                                // 设置昵称、年龄、关系
                                userBinding.tvNickname.text = user.nickname
                                // Age is shown as text through string interpolation.
                                userBinding.tvAge.text = "${user.age}"
                                // Shows the custom relationship name if set, else the name of the
                                // stage found by relationshipStatus, else null.
                                userBinding.tvRelationship.text = user.customRelationshipName
                                    ?: AppBaseConfigCache.findStageForId(user.relationshipStatus)?.name

                                // 点击编辑
                                userBinding.flEdit.setOnClickListener {
                                    onTargetUserSectionClickListener?.onTargetUserEdit(user)
                                }
                            }

                            R.layout.item_add_target_user -> {
                                val addBinding = getBinding<ItemAddTargetUserBinding>()
                                // The whole add row triggers the same empty-user callback.
                                addBinding.clRoot.setOnClickListener {
                                    onTargetUserSectionClickListener?.onTargetUserDelete(User.createEmpty())
                                }
                            }
                        }
                    }
                }.models = convertToRVList
            }
        }
    }

    /**
     * Treats any two items of the same subclass as the same row, so identity comes from section
     * kind only and areContentsTheSame decides whether it rebinds.
     */
    class KeyboardDisplayItemDiffCallback : DiffUtil.ItemCallback<KeyboardDisplayItem>() {
        override fun areItemsTheSame(oldItem: KeyboardDisplayItem, newItem: KeyboardDisplayItem): Boolean {
            return when {
                oldItem is KeyboardDisplayItem.TargetProfileSection && newItem is KeyboardDisplayItem.TargetProfileSection -> true
                oldItem is KeyboardDisplayItem.TutorialSection && newItem is KeyboardDisplayItem.TutorialSection -> true
                oldItem is KeyboardDisplayItem.FunctionSection && newItem is KeyboardDisplayItem.FunctionSection -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: KeyboardDisplayItem, newItem: KeyboardDisplayItem): Boolean {
            // Uses equals, so a row rebinds only when its item's equals reports a change.
            return oldItem == newItem
        }
    }
}
