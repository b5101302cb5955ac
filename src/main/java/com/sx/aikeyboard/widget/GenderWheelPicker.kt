/*
 * Shows a two-entry wheel for the codes "M" and "F", labelled 男 and 女, with snap-to-row scrolling
 * over a tinted band that marks the centered row. The list state drives both the styling and the
 * reporting: its first visible index picks which label looks selected and, through a snapshot
 * flow, which code goes to onGenderSelected. The two spacer composables are blank rows of the same
 * 50dp height as the wheel rows.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.font.FontWeight

/**
 * 性别滚轮的透明占位项
 */
@Composable
fun LazyItemScope.GenderWheelSpacerItem() {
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
 * 性别滚轮的另一个透明占位项
 */
@Composable
fun LazyItemScope.GenderWheelSpacerItemAlt() {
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
fun GenderWheelPicker(
    modifier: Modifier = Modifier,
    selectedGender: String,
    onGenderSelected: (String) -> Unit
) {
    val genders = listOf("M", "F")
    // An unknown selectedGender gives indexOf -1, which is raised to 0, so the wheel then opens on
    // "M".
    val state = rememberLazyListState(initialFirstVisibleItemIndex = genders.indexOf(selectedGender).coerceAtLeast(0))

    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(57.dp)
                .background(Color(0x14807474), RoundedCornerShape(12.dp))
                .align(Alignment.Center)
        )

        // 250dp holds five 50dp rows, and two blank rows come before the entries, so genders[i]
        // sits in the middle row when i is the first visible item. That is why
        // firstVisibleItemIndex is read as a genders index.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            state = state,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = rememberSnapFlingBehavior(state)
        ) {
            // Spacer
            items(2) { Spacer(modifier = Modifier.height(50.dp)) }

            // Main Items
            items(genders.size) { index ->
                val gender = genders[index]
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // A row counts as selected when its genders index equals the first visible
                    // index, which gives it darker, larger, medium-weight text.
                    SText(
                        text = if (gender == "M") "男" else "女",
                        color = if (state.firstVisibleItemIndex == index) Color(0xFF2C2C2E) else Color(
                            0xFF666666
                        ),
                        fontSize = if (state.firstVisibleItemIndex == index) 22.sp else 21.sp,
                        fontWeight = if (state.firstVisibleItemIndex == index) FontWeight.Medium else FontWeight.Normal
                    )
                }
            }

            // Spacer
            items(2) { Spacer(modifier = Modifier.height(50.dp)) }
        }
    }

    // Six 50dp rows in a 250dp viewport leave 50dp of scroll, so the first visible index only
    // reaches 0 or 1 and stays inside genders. snapshotFlow also emits the starting index, so the
    // callback fires once when the wheel appears.
    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleItemIndex }.collect { firstVisibleItemIndex ->
            onGenderSelected(genders[firstVisibleItemIndex])
        }
    }
}
