/*
 * Shows relationship groups as an outer list in which each group holds an inner list of
 * relationships, and the last entry of each inner list opens a dialog for adding a custom
 * relationship. The view model's LiveData rebuilds the outer list, and each group bind creates an
 * inner adapter that is recorded in allAdapters. A tap can therefore clear selections across every
 * group before it marks the tapped item, so at most one item is selected at a time. That item is
 * kept in selectedRelationship, which enables the complete button. Completing, or confirming a
 * non-empty custom name, posts a RelationshipEvent on the default EventBus and finishes the
 * activity.
 */
package com.sx.aikeyboard.ui.main.keyboard.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.ActivityRelationshipBinding
import com.sx.aikeyboard.databinding.ItemAddRelationshipBinding
import com.sx.aikeyboard.databinding.ItemRelationshipBinding
import com.sx.aikeyboard.databinding.ItemSelectRelationshipStageBinding
import com.sx.aikeyboard.ui.main.target.AddRelationshipDialog
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.utils.getStatusBarHeight
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.SelectionWrapper
import com.sx.multiplatform.domain.event.RelationshipEvent
import com.sx.multiplatform.domain.model.config.RelationsData
import com.sx.multiplatform.domain.model.config.RelationshipGroups
import com.sx.multiplatform.domain.model.config.convertToRVList
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

@AndroidEntryPoint
class RelationShipActivity : Hilt_RelationShipActivity() {
    lateinit var binding: ActivityRelationshipBinding
    
    @Inject
    lateinit var viewModel: RelationShipViewModel
    lateinit var context: Context

    // 跟踪所有模块中的选中项
    private val allAdapters = mutableListOf<BindingAdapter>()
    /**
     * The single chosen relationship across all groups. Null means nothing is chosen and keeps the
     * complete button disabled. It survives outer rebuilds, so bindSubRecyclerView restores the
     * mark by equality.
     */
    private var selectedRelationship: RelationsData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityRelationshipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // With edge-to-edge drawing the content extends behind the system bars, so the status bar
        // height is added to the top padding and the navigation bar height to the bottom padding.
        binding.clRoot.setPadding(
            binding.clRoot.paddingLeft,
            binding.clRoot.paddingTop + getStatusBarHeight(context),
            binding.clRoot.paddingRight,
            binding.clRoot.paddingBottom + getNavigationBarHeight(context)
        )
        // Observers and click handlers are attached before the group request is made.
        initObservers()
        initClick()
        viewModel.getRelationshipGroup()
    }

    private fun initObservers() {
        viewModel.relationShipLiveData.observe(this) { list ->
            initRecyclerView(list)
        }
    }

    private fun initRecyclerView(list: List<RelationshipGroups>) {
        allAdapters.clear()
        binding.recyclerView.setup {
            addType<RelationshipGroups> { R.layout.item_select_relationship_stage }
            onBind {
                val firstSubList= _data as RelationshipGroups
                val stageBinding = getBinding<ItemSelectRelationshipStageBinding>()

                stageBinding.tvTitle.text = firstSubList.groupName
                val subList = firstSubList.relations.convertToRVList()
                // 设置子RecyclerView
                bindSubRecyclerView(stageBinding.recyclerView, subList)

            }
        }.models = list
    }


    private fun bindSubRecyclerView(recyclerView: RecyclerView, list: List<RelationsData>) {
        // 在setup之后获取adapter引用
        val adapter = recyclerView.setup {
            // The layout is picked by position. For a list of 5, position 4 gets the add layout
            // and positions 0 to 3 get normal rows, so the last element's data is never shown as a
            // name.
            addType<SelectionWrapper<RelationsData>> { position ->
                // 如果是最后一个列表项，添加类型为R.layout.item_add_relationship
                if (position == list.lastIndex) {
                    R.layout.item_add_relationship
                } else {
                    R.layout.item_relationship
                }
            }

            onBind {
                // 根据条目类型分别处理
                    when (itemViewType) {
                        R.layout.item_add_relationship -> {
                            // 处理最后一项（添加项）
                            val addRelationshipBinding = getBinding<ItemAddRelationshipBinding>()
                            addRelationshipBinding.clRoot.setOnClickListener {
                                // An empty result is ignored, which leaves the screen open.
                                showAddRelationshipDialog {
                                    if (it.isNotEmpty()) {
                                        
                                        // Builds a RelationsData from the entered text, with
                                        // "custom" as its third argument, and posts it directly
                                        // without going through the complete button.
                                        EventBus.getDefault().post(RelationshipEvent(RelationsData("", it, "custom")))
                                        this@RelationShipActivity.finish()
                                    }
                                }
                            }
                        }

                        R.layout.item_relationship -> {
                            // 处理普通列表项
                            val wrapper = _data as SelectionWrapper<RelationsData>
                            val itemBinding = getBinding<ItemRelationshipBinding>()
                    itemBinding.tvStage.text = wrapper.data.name

                    // 设置选中状态
                    itemBinding.flRoot.isSelected = wrapper.isSelected

                    // 根据选中状态显示/隐藏星标
                    if (wrapper.isSelected) {
                        itemBinding.ivStar.makeVisible()
                        itemBinding.tvStage.setTypeface(itemBinding.tvStage.typeface, Typeface.BOLD)

                    } else {
                        itemBinding.ivStar.makeGone()
                        itemBinding.tvStage.setTypeface(itemBinding.tvStage.typeface, Typeface.NORMAL)
                    }

                    // 点击事件处理
                    itemBinding.flRoot.setOnClickListener {
                        // Runs before the new mark is set, so a selection in any other group is
                        // cleared first.
                        clearAllSelections()

                        // 设置当前项为选中状态
                        wrapper.isSelected = true


                        // 记录选中的关系
                        selectedRelationship = wrapper.data

                            // Only this row is redrawn here. Rows that lost their mark were
                            // already redrawn by clearAllSelections.
                            this.adapter.notifyItemChanged(bindingAdapterPosition)
                            // 更新完成按钮状态
                        updateCompleteButtonState()
                    }
                }
            }
        }
        }
        allAdapters.add(adapter)
        // 转换模型列表
        val modelsList = list.map { SelectionWrapper(it, selectedRelationship != null && it == selectedRelationship) }
        adapter.models = modelsList
    }

    /**
     * 清除所有模块中的所有选择
     */
    private fun clearAllSelections() {
        for (adapter in allAdapters) {
            // Adapters without models are skipped.
            val models = adapter.models ?: continue
            for (index in models.indices) {
                val item = models[index]
                if (item is SelectionWrapper<*>) {
                    if (item.isSelected) {
                        item.isSelected = false
                        // Only rows whose flag actually changed are redrawn, by index within that
                        // adapter.
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    private fun initClick() {
        binding.ivClose.setOnClickListener {
            finish()
        }

        binding.tvComplete.setOnClickListener {
            // The button is only enabled while selectedRelationship is non-null, so this posts the
            // chosen item.
            EventBus.getDefault().post(RelationshipEvent(selectedRelationship))
            this@RelationShipActivity.finish()
        }
        // Called once at start, while selectedRelationship is still null, so the button begins
        // disabled.
        updateCompleteButtonState()
    }
    private fun showAddRelationshipDialog(itemClick: (String) -> Unit) {
        // An existing dialog is reused by its tag, and show is skipped while it is already added,
        // so repeated taps do not stack dialogs.
        var dialog = supportFragmentManager.findFragmentByTag("AddRelationshipDialog") as AddRelationshipDialog?
        if (dialog == null) {
            dialog = AddRelationshipDialog.newInstance(
                title = "添加关系", // 对话框标题
                hintText = "输入关系", // 输入框提示
                inputText = "", // 初始值为空
                from = "from_add_relationship" // 入口标识
            )
        }

        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, "AddRelationshipDialog")
        }
        
        // 设置对话框点击事件
        dialog.setOnItemClickListener(object : AddRelationshipDialog.OnItemClickListener {
            override fun onConfirm(inputText: String) {
                // 确保只返回前4位字符
                val truncatedText = if (inputText.length >= 4) inputText.substring(0, 4) else inputText
                itemClick.invoke(truncatedText)
            }

        })
    }

    /**
     * 更新完成按钮状态
     */
    private fun updateCompleteButtonState() {
        val isEnabled = selectedRelationship != null
        binding.tvComplete.isEnabled = isEnabled
    }
}
