/*
 * Builds a chat-target picker from nested RecyclerViews. bindChatTargets fills the outer list with
 * rows from data.convertToRVList(). Each row is either a user row or a default-groups row, chosen
 * by whether defaultTargetGroups is empty. User rows hold a grid of user cells. Group rows hold a
 * list of groups, and each group holds its own list of text cells. Every cell marks itself
 * selected by comparing ids with model.charTargetUser. A tap either passes the user to the
 * caller's callback or routes to "/main" to show the add dialog.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.sx.aikeyboard.ai.components.target.ChatTargetViewModel
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.business.domain.model.user.DefaultTargetGroup
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.ime.AppResources
import com.sx.ime.databinding.ItemChatTargetBinding
import com.sx.ime.databinding.ItemChatTargetEmptyBinding
import com.sx.ime.databinding.ItemChatTargetListDefaultBinding
import com.sx.ime.databinding.ItemChatTargetListUserBinding
import com.sx.ime.databinding.ItemChatTargetListUserChildBinding
import com.sx.ime.databinding.ItemChatTargetListUserTextBinding
import com.sx.ime.databinding.ViewChatTargetBinding
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter

internal class ChatTargetPanel {
    /**
     * Binds one cell of the user grid. Both the empty layout and the normal layout use User
     * models. A user whose id is null is shown as an "add" placeholder. Tapping the placeholder
     * opens the add flow and releases ChatTargetFullScreenView instead of reporting a user.
     */
    private fun bindTargetCell(
        model: ChatTargetViewModel,
        panel: ChatTargetPanel,
        onClick: (User) -> Unit,
        holder: BindingAdapter.BindingViewHolder,
    ) {
        val user = holder.getModel<User>()
        when (holder.itemViewType) {
            AppResources.layout.item_chat_target_empty -> {
                val binding = holder.getBinding<ItemChatTargetEmptyBinding>()
                binding.llAdd.addPressVibrate()
                binding.llAdd.setOnClickListener {
                    panel.openAddTargetDialog()
                    ChatTargetFullScreenView.release()
                }
            }

            AppResources.layout.item_chat_target -> {
                val binding = holder.getBinding<ItemChatTargetBinding>()
                val colorStateList =
                    ContextCompat.getColorStateList(holder.context, AppResources.color.text_color_normal)
                // Ids alone match when both are null. For example, with no current target,
                // charTargetUser?.id is null, and the placeholder's id is also null. The extra
                // null check stops the placeholder from being highlighted in that case.
                var selected = user.id == model.charTargetUser?.id
                selected = selected && user.id != null
                binding.tvTarget.text =
                    if (user.id == null)
                        "添加对象"
                    else
                        user.nickname
                binding.tvTarget.isSelected = selected
                if (user.id == null) {
                    // The placeholder gets a fixed colour rather than the state list, so its text
                    // colour does not follow the selected state.
                    binding.tvTarget.setTextColor(Color.parseColor("#ffCA7B1D"))
                } else {
                    binding.tvTarget.setTextColor(colorStateList)

                }
                binding.llRoot.isSelected = selected
                binding.ivCorner.setVisibleOrGone(selected)
                binding.ivAdd.setVisibleOrGone(user.id == null)
                binding.llRoot.addPressVibrate()
                binding.llRoot.setOnClickListener {
                    if (user.id == null) {
                        panel.openAddTargetDialog()
                        ChatTargetFullScreenView.release()
                    } else {
                        onClick.invoke(user)
                    }
                }
            }
        }
    }

    /**
     * Binds a text cell inside a default group. Selection here is plain id equality. So when
     * charTargetUser is null, a user whose id is null also counts as selected.
     */
    private fun bindUserTextItem(
        model: ChatTargetViewModel,
        onClick: (User) -> Unit,
        holder: BindingAdapter.BindingViewHolder,
    ) {
        val user = holder.getModel<User>()
        val binding = holder.getBinding<ItemChatTargetListUserTextBinding>()
        val selected = user.id == model.charTargetUser?.id
        binding.tvTarget.text = user.nickname
        binding.llRoot.addPressVibrateAndAnimate()
        binding.llRoot.setOnClickListener {
            onClick.invoke(user)
        }
        binding.llRoot.isSelected = selected
        binding.tvTarget.isSelected = selected
        binding.ivCorner.setVisibleOrGone(selected)
    }

    /**
     * Routes to "/main" with shouldShowAddDialog set, in both branches with
     * FLAG_ACTIVITY_NEW_TASK. When AppContext has no current activity, CLEAR_TOP and CLEAR_TASK
     * are also set, so the target starts in a cleared task. Otherwise it is launched with NEW_TASK
     * alone.
     */
    fun openAddTargetDialog() {
        if (AppContext.currentActivity == null) {
            TheRouter.build("/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withBoolean("shouldShowAddDialog", true)
                .navigation()
        } else {
            TheRouter.build("/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withBoolean("shouldShowAddDialog", true)
                .navigation()
        }
    }

    /**
     * Binds one default group: its title, plus a nested list of its targets drawn as text cells.
     * The nested RecyclerView is set up again on every bind of this row.
     */
    private fun bindGroupItem(
        model: ChatTargetViewModel,
        onClick: (User) -> Unit,
        holder: BindingAdapter.BindingViewHolder
    ) {
        val group = holder.getModel<DefaultTargetGroup>()
        val binding = holder.getBinding<ItemChatTargetListUserChildBinding>()
        binding.tvTitle.text = group.groupName
        binding.recyclerView.setup {
            addType<User>(AppResources.layout.item_chat_target_list_user_text)
            onBind {
                bindUserTextItem(model, onClick, this)
            }
        }.models = group.targets
    }

    /**
     * Entry point for the whole panel. It makes sure row spacing exists, registers
     * ChatTargetListResult rows whose layout is picked per item by resolveResultLayout, and then
     * replaces the models with the converted list.
     */
    fun bindChatTargets(
        viewBinding: ViewChatTargetBinding,
        viewModel: ChatTargetViewModel,
        data: ChatTargetListResult,
        itemClick: (User) -> Unit,
    ) {
        viewBinding.recyclerView.let { rv ->
            ensureItemDecoration(rv)
            rv.setup {
                addType<ChatTargetListResult>(::resolveResultLayout)
                onBind {
                    bindResultItem(this@ChatTargetPanel, viewModel, itemClick, this)
                }
            }.models = data.convertToRVList()
        }
    }

    companion object {
        /**
         * A row with any default groups uses the default-list layout, and every other row uses the
         * user-list layout. The position argument is not consulted.
         */
        private fun resolveResultLayout(result: ChatTargetListResult, position: Int): Int {
            return if (result.defaultTargetGroups.isNotEmpty()) {
                AppResources.layout.item_chat_target_list_default
            } else {
                AppResources.layout.item_chat_target_list_user
            }
        }

        /**
         * Dispatches on the layout chosen by resolveResultLayout. User rows make their title
         * visible and fill their inner grid with customUsers. Default rows fill their inner list
         * with defaultTargetGroups.
         */
        private fun bindResultItem(
            panel: ChatTargetPanel,
            model: ChatTargetViewModel,
            onClick: (User) -> Unit,
            holder: BindingAdapter.BindingViewHolder
        ) {
            val result = holder.getModel<ChatTargetListResult>()
            when (holder.itemViewType) {
                AppResources.layout.item_chat_target_list_user -> {
                    val binding = holder.getBinding<ItemChatTargetListUserBinding>()
                    binding.tvTitle.setVisibleOrGone(true)
                    val recyclerView = (holder.getBinding<ItemChatTargetListUserBinding>()).recyclerView
                    panel.bindUserList(recyclerView, result.customUsers, model, onClick)
                }

                AppResources.layout.item_chat_target_list_default -> {
                    val binding = holder.getBinding<ItemChatTargetListDefaultBinding>()
                    val recyclerView = binding.recyclerView
                    panel.bindGroupList(recyclerView, result.defaultTargetGroups, model, onClick)
                }
            }
        }
    }

    /**
     * Picks the grid shape from the first user only. A null id there means the list is drawn as
     * one column of empty-state cells. Otherwise it is a two-column grid of target cells. The list
     * must not be empty, because first() throws on an empty list; bindUserList returns before
     * calling this in that case.
     */
    private fun setupUserAdapter(
        list: List<User>,
        view: RecyclerView,
        model: ChatTargetViewModel,
        panel: ChatTargetPanel,
        onClick: (User) -> Unit,
        setup: BindingAdapter,
        it: RecyclerView
    ) {
        if (list.first().id == null) {
            view.layoutManager = GridLayoutManager(view.context, 1)
            setup.addType<User>(AppResources.layout.item_chat_target_empty)
        } else {
            view.layoutManager = GridLayoutManager(view.context, 2)
            setup.addType<User>(AppResources.layout.item_chat_target)
        }
        setup.onBind {
            bindTargetCell(model, panel, onClick, this)
        }
    }

    /**
     * Adds the spacing decoration only when the RecyclerView has none, so binding the same view
     * again does not stack extra gaps.
     */
    fun ensureItemDecoration(recyclerView: RecyclerView) {
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // 除最后一项外，每项底部留 18dp 间距
                    val position = parent.getChildAdapterPosition(view)
                    // With 3 items, last is 2. Positions 0 and 1 get an 18dp bottom gap, and
                    // position 2 gets none.
                    val last = (parent.adapter?.itemCount ?: 0) - 1
                    if (position == last) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        outRect.set(0, 0, 0, 18.dp2px())
                    }
                }
            })
        }
    }

    /**
     * Registers the group layout and routes each group's bind to bindGroupItem, which builds that
     * group's inner list.
     */
    private fun setupGroupAdapter(
        model: ChatTargetViewModel,
        onClick: (User) -> Unit,
        setup: BindingAdapter,
        it: RecyclerView
    ) {
        setup.addType<DefaultTargetGroup>(AppResources.layout.item_chat_target_list_user_child)
        setup.onBind {
            bindGroupItem(model, onClick, this)
        }
    }

    /**
     * Fills a user grid. An empty list returns without calling setup, which leaves whatever
     * adapter and models the view already had.
     */
    fun bindUserList(
        view: RecyclerView,
        list: List<User>,
        model: ChatTargetViewModel,
        onClick: (User) -> Unit
    ) {
        if (list.isEmpty()) {
            return
        }
        view.setup {
            setupUserAdapter(list, view, model, this@ChatTargetPanel, onClick, this, it)
        }.models = list
    }

    /**
     * Fills the list of default groups after making sure the spacing decoration is present. Unlike
     * bindUserList, it sets the models even when the list is empty.
     */
    fun bindGroupList(
        view: RecyclerView,
        list: List<DefaultTargetGroup>,
        model: ChatTargetViewModel,
        onClick: (User) -> Unit
    ) {
        ensureItemDecoration(view)
        view.setup {
            setupGroupAdapter(model, onClick, this, it)
        }.models = list
    }

}
