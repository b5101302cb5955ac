/*
 * The view model's toolHomeState is collected for the view's lifetime. Each Success state is
 * converted by ToolsDataConverter into rows for the adapter, and other states are ignored.
 */
package com.sx.aikeyboard.ui.main.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sx.aikeyboard.databinding.FragmentToolsBinding
import com.sx.aikeyboard.multiplatform.navigateToAiChat
import com.sx.aikeyboard.ui.main.tools.adapter.ToolsAdapter
import com.sx.aikeyboard.ui.main.tools.util.ToolsDataConverter
import com.sx.android.framework.base.fragment.BaseFragment
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.multiplatform.domain.model.tool.ToolItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * 工具页：ToolViewModel 的工具首页数据交给 ToolsAdapter 显示，点击工具打开 AI 聊天（/chat/ai_chat）。
 */
class ToolsFragment : BaseFragment() {

    /**
     * Inflated once per fragment instance, so a second onCreateView returns the same view tree.
     */
    val binding: FragmentToolsBinding by lazy {
        FragmentToolsBinding.inflate(layoutInflater)
    }

    val viewModel: ToolViewModel by inject()

    /**
     * A tapped tool is passed to navigateToAiChat as JSON from ToolItem's serializer; banner taps
     * do nothing.
     */
    private val toolsAdapter = ToolsAdapter(
        onToolClick = { tool -> navigateToAiChat(JsonUtil.json.encodeToString(ToolItem.serializer(), tool)) },
        onBannerClick = { }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvTools.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTools.adapter = toolsAdapter
        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed and starts
        // again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.toolHomeState.collect { state ->
                if (state is ToolHomeState.Success) {
                    toolsAdapter.updateItems(ToolsDataConverter.toRecyclerViewItems(state.toolHome))
                }
            }
        }
        // Called after the collector is launched, and again for each new view.
        viewModel.loadToolHomeInfo()
    }
}
