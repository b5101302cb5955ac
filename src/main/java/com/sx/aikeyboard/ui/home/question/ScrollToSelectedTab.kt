/*
 * Jumps a lazy list to the current selected-tab index without animation, suspending until that
 * scroll completes.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * 滚动到选中的标签
 */
class ScrollToSelectedTab(
    private val lazyListState: LazyListState,
    private val selectedTabIndex: MutableState<Int>
) {
    suspend operator fun invoke() {
        lazyListState.scrollToItem(selectedTabIndex.value)
    }
}
