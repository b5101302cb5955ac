/*
 * Lets the user choose which keyboard functions are pinned and in what order, showing the pinned
 * set above a catalogue of categories. On first composition Content asks the view model to load
 * the sticky config and the keyboard home data. Whenever either flow emits, it rebuilds a
 * title-to-FunctionItem map and turns the config into PinTopItem lists held in remembered state.
 * The pinned items render as a fixed-height, non-scrolling three-column grid with long-press drag
 * reordering. Each add, delete or move replaces pinnedItems with a new list and then persists the
 * ordered idText list through updatePersonaStickyConfig.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.keyboard.FunctionItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_edit_pin_top
import unnamed.showShortToast
import org.jetbrains.compose.resources.painterResource

/**
 * Compose screen whose view model comes from Koin; all screen state beyond the view model's flows
 * lives in remembered state inside Content.
 */
class EditPinTopScreen : AbstractScreen(), KoinComponent {

    /**
     * Resolved lazily through Koin on first use; it provides both state flows read by Content and
     * the call that saves the pinned order.
     */
    private val viewModel: KeyboardViewModel by inject()

    /**
     * Log tag for the mapping diagnostics written while the lists are rebuilt.
     */
    private val tag = "EditPinTopScreen"

    /**
     * Builds the whole screen; the two dialogs are drawn inside the same Box after the list, so
     * they appear only while their flag and target are both set.
     */
    @Composable
    override fun Content() {
        // Both values start out null until the loads finish, which is why the code below reaches
        // them only through safe calls.
        val personaStickyConfig by viewModel.personaStickyConfig.collectAsState()
        val keyboardHomeBean by viewModel.keyboardHome.collectAsState()
        val hapticFeedback = LocalHapticFeedback.current

        // Keyed on Unit, so the two loads run once each time the screen enters composition; their
        // results come back through the flows collected above, not as return values.
        LaunchedEffect(Unit) {
            viewModel.getPersonaStickyConfigFromLocalOrRemote()
            viewModel.queryKeyboardHomeFromLocalOrRemote()
        }

        // 置顶项目，可拖动排序
        val pinnedItems = remember { mutableStateOf<List<PinTopItem>>(emptyList()) }
        // 按分类分组的列表
        val allCategories = remember { mutableStateOf<List<CategorySection>>(emptyList()) }
        // 已置顶的ID集合
        val pinnedIds = remember(pinnedItems.value) { pinnedItems.value.map { it.idText }.toSet() }

        // Reruns whenever either flow emits and overwrites both lists wholesale, so a config
        // emission replaces any local order the user has produced since.
        LaunchedEffect(personaStickyConfig, keyboardHomeBean) {
            // 构建功能URL映射表
            val functionMap = linkedMapOf<String, FunctionItem>()
            // Entries from top-level items and from subcategory items share one map keyed by
            // title; a later item with the same title replaces an earlier one, and items with a
            // null title are skipped.
            keyboardHomeBean?.functionSections?.forEach { section ->
                section.items?.forEach { item ->
                    item.title?.let { functionMap[it] = item }
                }
                // Subcategory items are merged into the same map, so a sticky item can find its
                // URL whether its function sits at the top level or one level down.
                section.subCategories?.forEach { subCategory ->
                    subCategory.items?.forEach { item ->
                        item.title?.let { functionMap[it] = item }
                    }
                }
            }
            // The count is the number of distinct titles, which can be lower than the number of
            // items visited.
            Log.d(tag, "构建功能映射表，共${functionMap.size}个项目")
            // When the config is still null, both lists keep their previous values, which are
            // empty on first composition.
            personaStickyConfig?.let { config ->
                Log.d(tag, "接收到配置，包含${config.stickyItems?.size}个置顶项目")

                // The lookup uses the sticky item's name as the title key, so urlValue is null
                // unless a name exactly matches a function title. A null itemType or name becomes
                // an empty string.
                val pinnedItemsMapped = config.stickyItems?.map { item ->
                    val mappedItem = functionMap[item.name]
                    // Logs each lookup, including misses, where the URL prints as null.
                    Log.d(tag, "置顶项 - 名称: ${item.name}, 找到URL: ${mappedItem?.url}")

                    PinTopItem(
                        idText = item.itemType ?: "",
                        nameValue = item.name ?: "",
                        urlValue = mappedItem?.url
                    )
                } ?: emptyList()
                // Assigning a new list rather than mutating triggers recomposition and recomputes
                // pinnedIds.
                pinnedItems.value = pinnedItemsMapped

                // Each category section keeps its order from the config, and a null item list
                // becomes an empty row set.
                val categoriesMapped = config.availableCategories?.map { categorySectionBean ->
                    Log.d(tag, "分类 - ${categorySectionBean.categoryName} 包含 ${categorySectionBean.items?.size} 个项目")
                    CategorySection(
                        title = categorySectionBean.categoryName ?: "",
                        itemList = categorySectionBean.items?.map { item ->
                            val mappedItem = functionMap[item.name]
                            // Logs the same lookup for catalogue items, so an item's URL matches
                            // the one it gets when pinned.
                            Log.d(tag, "项目: 名称=${item.name}, 找到URL: ${mappedItem?.url}")
                            // Built exactly like the pinned entries, so an item is recognised as
                            // pinned by equal idText.
                            PinTopItem(
                                idText = item.itemType ?: "",
                                nameValue = item.name ?: "",
                                urlValue = mappedItem?.url
                            )
                        } ?: emptyList()
                    )

                } ?: emptyList()
                // Replaces the catalogue in one step after every section has been mapped.
                allCategories.value = categoriesMapped
            }
        }

        // Sends only the ordered idText values; names and URLs are not persisted. Each caller
        // updates pinnedItems first, so the saved order is the new one.
        fun savePinnedConfig() {
            viewModel.updatePersonaStickyConfig(pinnedItems.value.map { it.idText })
        }

        // Shared by the pinned grid and the reorder state so the reorder library can locate items
        // by their on-screen positions.
        val gridState = rememberLazyGridState()
        // On each move callback the item is removed and reinserted. Example: [A,B,C] with from 0
        // and to 2 gives removeAt(0)=A leaving [B,C], then add(2, A) yields [B,C,A]. The new order
        // is saved every time the callback fires.
        var reorderState = rememberReorderableLazyGridState(gridState) { from, to ->
            // 拖动后更新顺序并保存
            pinnedItems.value = pinnedItems.value.toMutableList().apply {
                add(to.index, removeAt(from.index))
            }
            savePinnedConfig()
        }
        // The add flag and target are set together; the detail dialog shows only when both are
        // set.
        val showAddDialog = remember { mutableStateOf(false) }
        val addTarget = remember { mutableStateOf<PinTopItem?>(null) }
        // Delete flag and target work the same way, and both are cleared when that dialog closes.
        val showDeleteDialog = remember { mutableStateOf(false) }
        val deleteTarget = remember { mutableStateOf<PinTopItem?>(null) }

        // The background image is drawn first so the title bar and list lie on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // 背景图
            Image(
                painter = painterResource(Res.drawable.bg_edit_pin_top),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth
            )

            // The list takes all the height left below the title bar.
            Column(modifier = Modifier.fillMaxSize()) {
                // Back closes the hosting activity instead of popping a navigation stack.
                TitleBarWithStatusBar(
                    title = "",
                    onBack = {
                        finishCurrentActivity()
                    }
                )
                // The only scrolling container; the nested grid below has scrolling turned off, so
                // all vertical drags scroll this column.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(top = 7.dp)
                ) {
                    // Top gap above the pinned grid.
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    // 置顶网格
                    item(key = "pinned_grid") {
                        // Rounds up to whole rows of three: 4 items give (4+2)/3 = 2 rows, 3 items
                        // give 1 row.
                        val rowCount = (pinnedItems.value.size + 2) / 3
                        val itemHeight = 50.dp
                        val rowSpacing = 10.dp
                        val topPadding = 3.dp
                        // A lazy grid inside a LazyColumn needs a bounded height, so it is
                        // computed from the row count. For 2 rows: 50*2 + 10*1 + 3 = 113 dp.
                        val gridHeight = itemHeight * rowCount + rowSpacing * (rowCount - 1) + topPadding
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 15.dp)
                                .height(gridHeight),
                            state = gridState,
                            contentPadding = PaddingValues(top = topPadding),
                            verticalArrangement = Arrangement.spacedBy(rowSpacing),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            userScrollEnabled = false
                        ) {
                            // The key is idText and must match the ReorderableItem key so the
                            // dragged item is tracked across reorders.
                            itemsIndexed(pinnedItems.value, key = { _, item -> item.idText }) { _, item ->
                                ReorderableItem(reorderState, key = item.idText) {
                                    // Pinned cards always pass true as the added state, and the
                                    // long-press handle on the card starts the drag with haptic
                                    // feedback.
                                    CategoryItemCard(
                                        item,
                                        true,
                                        Modifier
                                            .fillMaxWidth()
                                            .height(itemHeight)
                                            .longPressDraggableHandle(onDragStarted = {
                                                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                            }),
                                        {
                                            // For a pinned card the first callback asks for
                                            // confirmation before removal instead of removing at
                                            // once.
                                            deleteTarget.value = item
                                            showDeleteDialog.value = true
                                        },
                                        {
                                            // The second callback opens the detail dialog for the
                                            // same item.
                                            addTarget.value = item
                                            showAddDialog.value = true
                                        }
                                    )
                                }
                            }
                        }
                    }
                    // Gap between the pinned grid and the first category.
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    // Each section contributes a header item followed by one item per row of
                    // three.
                    for (section in allCategories.value) {
                        // The header key is built from the section title so headers keep their
                        // identity across recompositions.
                        item(key = "category_title_${section.title}") {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(Color.White)
                                    .padding(horizontal = 15.dp)
                                    .padding(top = 10.dp)
                            ) {
                                // Section heading text taken from the category name.
                                SText(
                                    text = section.title,
                                    modifier = Modifier.padding(bottom = 11.dp),
                                    color = Color(0xFF1C1C1E),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                        // 每行三个
                        section.itemList.chunked(3).forEachIndexed { index, rowItems ->
                            item(key = "category_${section.title}_row_$index") {
                                // Rows come from chunked(3), so 7 items give rows of 3, 3 and 1,
                                // each with its own keyed lazy item.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Color.White)
                                        .padding(horizontal = 15.dp)
                                        .padding(bottom = 10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(7.dp)
                                ) {
                                    // Each card gets an equal weighted share of the row width.
                                    for (item in rowItems) {
                                        // Read from pinnedIds, which is recomputed whenever
                                        // pinnedItems changes, so the cards update right after an
                                        // add or delete.
                                        val isAdded = pinnedIds.contains(item.idText)
                                        Box(modifier = Modifier.weight(1f)) {
                                            // Catalogue cards show whether the item is already
                                            // pinned.
                                            CategoryItemCard(
                                                item,
                                                isAdded,
                                                Modifier
                                                    .fillMaxWidth()
                                                    .height(50.dp),
                                                {
                                                    // Tapping an item that is not yet pinned appends it
                                                    // to the end of the pinned order; tapping an already
                                                    // pinned item does nothing.
                                                    if (!isAdded) {
                                                        pinnedItems.value = pinnedItems.value + item
                                                        showShortToast("添加成功")
                                                        savePinnedConfig()
                                                    }
                                                },
                                                {
                                                    // The second callback opens the same detail dialog
                                                    // used by the pinned grid.
                                                    addTarget.value = item
                                                    showAddDialog.value = true
                                                }
                                            )
                                        }
                                    }
                                    // 不足三个时补位
                                    repeat(3 - rowItems.size) {
                                        // Fills the empty slots of a short last row so its cards
                                        // keep one-third width; a row of 1 gets 2 spacers.
                                        Spacer(Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                    // Bottom gap after the last category row.
                    item {
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }
            }

            // 添加弹窗
            if (showAddDialog.value && addTarget.value != null) {
                // Recomputed on each recomposition, so the dialog reflects the current pinned
                // list.
                val isAdded = pinnedItems.value.any { it.idText == addTarget.value?.idText }
                // Gets the target, its URL, whether it is already pinned, a dismiss callback and
                // an add callback.
                PinTopItemDetailDialog(
                    addTarget.value,
                    addTarget.value?.urlValue,
                    isAdded,
                    {
                        // Only the flag is cleared; the stale target is harmless because the
                        // dialog needs both the flag and the target.
                        showAddDialog.value = false
                    },
                    {
                        // Checks again for an existing idText before appending, so the same item
                        // is never pinned twice from the dialog.
                        addTarget.value?.let { target ->
                            if (pinnedItems.value.none { it.idText == target.idText }) {
                                pinnedItems.value = pinnedItems.value + target
                                showShortToast("添加成功")
                                savePinnedConfig()
                            }
                        }
                        showAddDialog.value = false
                    }
                )
            }

            // 删除确认弹窗
            if (showDeleteDialog.value && deleteTarget.value != null) {
                // Shows the item's name in the prompt, falling back to an empty string.
                DeleteConfirmDialog(
                    itemName = deleteTarget.value?.nameValue ?: "",
                    onDismiss = {
                        showDeleteDialog.value = false
                        deleteTarget.value = null
                    },
                    onConfirm = {
                        deleteTarget.value?.let { target ->
                            pinnedItems.value = pinnedItems.value.filter { it.idText != target.idText }
                            // Removes every entry with the target's idText, then confirms to the
                            // user.
                            showShortToast("删除成功")
                            // Persists the shortened order right after the filter.
                            savePinnedConfig()
                        }
                        showDeleteDialog.value = false
                        deleteTarget.value = null
                    }
                )
            }
        }
    }

    /**
     * Centred confirmation card with a title, a message naming the item, and cancel and delete
     * buttons wired to the two callbacks.
     */
    @Composable
    fun DeleteConfirmDialog(
        itemName: String,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
    ) {
        // Dismissing the dialog, for example with back or a tap outside, calls the same onDismiss
        // as the cancel button.
        Dialog(onDismissRequest = onDismiss) {
            // Fills the dialog window so the fixed-width card can be centred.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The card is a fixed 281 dp wide with rounded corners.
                Column(
                    modifier = Modifier
                        .width(281.dp)
                        .background(Color.White, shape = RoundedCornerShape(22.dp))
                        .padding(bottom = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 提示标题
                   SText(
                       text = "提示",
                       modifier = Modifier.padding(top = 22.dp),
                       color = Color(0xFF1C1C1E),
                       fontSize = 18.sp,
                       fontWeight = FontWeight.Medium
                   )
                    // 提示文字
                    SText(
                        text = "确定将【$itemName】从置顶中删除吗？",
                        modifier = Modifier.padding(start = 20.dp, top = 26.dp, end = 20.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    // 按钮区
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(
                            horizontal = 13.dp,
                        ).padding(top = 27.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Cancel button; indication null removes the ripple, so pressing gives no
                        // visual feedback.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .background(Color(0xFFF8F8F9), shape = RoundedCornerShape(23.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onDismiss() },
                            contentAlignment = Alignment.Center
                        ) {
                           // Label of the cancel button.
                           SText(
                               text = "取消",
                               color = Color(0xFF8E8E93),
                               fontSize = 15.sp
                           )
                        }
                        // Fixed gap between the two buttons, which share the remaining width
                        // equally.
                        Spacer(Modifier.width(11.dp))
                        // Confirm button; it only calls onConfirm, and the caller does the removal
                        // and closes the dialog.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .background(Color(0xFFFEE400), shape = RoundedCornerShape(23.dp))
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) { onConfirm() },
                            contentAlignment = Alignment.Center
                        ) {
                            // Label of the delete button.
                            SText(
                               text = "删除",
                               color = Color(0xFF1C1C1E),
                               fontSize = 15.sp
                           )
                        }
                    }
                }
            }
        }
    }
}
