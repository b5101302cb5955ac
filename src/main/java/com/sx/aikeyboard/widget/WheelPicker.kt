/*
 * Provides an age wheel from 18 to 75, built as a 250dp snapping list of 50dp rows with blank
 * padding rows at both ends, drawn over a tinted band. buildAgeItems fills the list, AgeItem
 * styles each age from the shared list state, and a snapshot flow on the first visible index
 * reports the centered age.
 */
package com.sx.aikeyboard.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.snapshotFlow

/**
 * 滚轮的透明占位项
 */
@Composable
fun LazyItemScope.WheelSpacerItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), // 透明占位，不显示任何内容
        contentAlignment = Alignment.Center
    ) {
        // 空白占位
        SText(
            text = "",
            color = Color.Transparent,
            fontSize = 21.sp
        )
    }
}

@Composable
fun LazyItemScope.WheelSpacerItemAlt() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp), // 透明占位，不显示任何内容
        contentAlignment = Alignment.Center
    ) {
        // 空白占位
        SText(
            text = "",
            color = Color.Transparent,
            fontSize = 21.sp
        )
    }
}

/**
 * 滚轮年龄选择
 */
@Composable
fun AgeWheelPicker(
    modifier: Modifier = Modifier,
    selectedAge: Int,
    onAgeSelected: (Int) -> Unit
) {
    // This list covers 18 through 75 inclusive, which is 58 entries. selectedAge is clamped to
    // that range below, so indexOf never returns -1.
    val ages = (18..75).toList()
    val paddingCount = getPaddingCount()
    // Clamping happens before the lookup: 30 opens at index 12, 10 becomes 18 at index 0, and 90
    // becomes 75 at index 57.
    val lazyListState = rememberLazyListState(ages.indexOf(selectedAge.coerceIn(ages.first(), ages.last())))
    Box(modifier = modifier) {
        // 选中项背景
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    color = Color(0x14807474),
                    shape = RoundedCornerShape(12.dp)
                )
                .align(Alignment.Center)
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            state = lazyListState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(lazyListState)
        ) {
            buildAgeItems(ages,paddingCount, lazyListState, this)
        }
    }

    LaunchedEffect(lazyListState) {

        snapshotFlow {
            lazyListState.firstVisibleItemIndex
        }.collect { index ->
            when {
                index < paddingCount -> ages.size
                index >= ages.size + paddingCount -> ages.size
            }
            // 62 rows of 50dp in a 250dp viewport make 57 the last first visible index, so
            // ages[index] stays within the 58 ages and reaches 75 at the bottom.
            onAgeSelected(ages[index])
        }
    }
}

/**
 * With p padding rows and first visible index i, the centered row is list position i + 2, which is
 * age index i + 2 - p. AgeItem and the age callback both treat i as the centered age, which holds
 * only for 2.
 */
fun getPaddingCount(): Int {
    return 2
}

/**
 * Rows are added as leading padding, then one row per age, then trailing padding, so list position
 * paddingCount + i holds ages[i] and the last age can still scroll to the center.
 */
private fun buildAgeItems(
    ages: List<Int>,
    paddingCount: Int,
    lazyListState: LazyListState,
    scope: LazyListScope
) {

    scope.items(paddingCount) {
        WheelSpacerItemAlt()
    }

    scope.items(ages.size) { index ->
        AgeItem(ages, paddingCount, lazyListState, index)
    }

    scope.items(paddingCount) {
        WheelSpacerItem()
    }
}

/**
 * index counts from the start of the ages block, not the whole list, so it is compared directly
 * with the first visible index.
 */
@Composable
fun LazyItemScope.AgeItem(
    ages: List<Int>,
    paddingCount: Int,
    lazyListState: LazyListState,
    index: Int
) {
    when {
        index < paddingCount -> ages.size
        index >= ages.size + paddingCount -> ages.size
    }
    val age = ages[index]

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        SText(
            text = "${age}岁",
            color = if (lazyListState.firstVisibleItemIndex == index) Color(0xFF1C1C1E) else Color(0xFF666666),
            // 字体放大
            fontSize = if (lazyListState.firstVisibleItemIndex == index) 22.sp else 21.sp,
            fontWeight = if (lazyListState.firstVisibleItemIndex == index) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
