/*
 * Bottom-sheet UI for the chat flow: a relationship-stage prompt with two buttons, and a
 * deprecated dialog that lists users in a two-column grid, lets one be picked and, on confirm,
 * opens ConsultAIScreen for them. In the dialog each User becomes a GirlItem drawn by
 * GirlSelectionItem, and the picked item lives in a remembered MutableState that confirmSelection
 * reads to find the matching User by id. Stage labels in both sheets come from
 * relationshipStageName, which looks keys up in AppBaseConfigCache. confirmSelection closes the
 * sheet first, then pushes the new screen onto the navigator's parent, then reports the picked
 * user.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.user.User
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_checkbox_checked
import zenlenia.composeapp.generated.resources.ic_profile_human_back
import zenlenia.composeapp.generated.resources.ic_profile_rectangle_text

/**
 * Runs when the dialog's button is pressed, in a fixed order: onDismiss, then a push onto the
 * parent navigator, then triggerRelationshipState. With no navigator or no parent, nothing is
 * pushed but the callback still fires. The user is found by comparing selectedGirl's id with each
 * User's id, so with no selection or no match both the pushed screen's target and the callback
 * argument are null.
 */
private fun confirmSelection(
    onDismiss: () -> Unit,
    navigator: Navigator?,
    data: List<User>?,
    userSex: String?,
    wxId: String?,
    triggerRelationshipState: (User?) -> Unit,
    selectedGirl: MutableState<GirlItem?>,
) {
    onDismiss()
    navigator?.parent?.let {
        val girlId = selectedGirl.value?.id
        val selectedUser = data?.firstOrNull { it.id == girlId }
        // The screen gets the whole list even when target is null. A null wxId becomes an empty
        // question, and autoSend is set to true.
        val screen = ConsultAIScreen(
            target = selectedUser,
            targetList = (data ?: emptyList()),
            question = wxId ?: "",
            autoSend = true,
            gender = userSex,
        )
        it.push(screen)
    }
    // Looked up again outside the let block so the callback still gets the user when no parent
    // navigator exists and nothing was pushed.
    val selectedUser = data?.firstOrNull { it.id == selectedGirl.value?.id }
    triggerRelationshipState(selectedUser)
}

/**
 * One grid cell: a white rounded card with a round avatar and a one-line name. When isSelected it
 * gets an orange border, an orange name and a corner checkmark. It holds no state of its own; the
 * caller owns the selection and changes it in onClick.
 */
@Composable
fun GirlSelectionItem(
    girl: GirlItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 3dp horizontal padding comes before buttonStyleClickable in the chain, so that modifier
    // and the row sit inside the inset rather than at the card's outer edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .drawBehind {
                // drawBehind comes after clip, and the 4dp stroke is centred on the card's edge,
                // so its outer half is clipped away and about 2dp of border shows, following the
                // same 18dp corners.
                if (isSelected) {
                    drawRoundRect(
                        color = Color(0xFFFF9800),
                        style = Stroke(width = 4.dp.toPx()),
                        cornerRadius = CornerRadius(18.dp.toPx())
                    )
                }
            }
            .padding(horizontal = 3.dp)
            .buttonStyleClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In the grid here nothing else fixes the cell height, so the 21dp top and bottom
            // padding around the 25dp avatar sets it to about 67dp.
            Image(
                painter = rememberImagePainter(girl.avatar),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 21.dp, bottom = 21.dp)
                    .size(25.dp)
                    .clip(CircleShape)
            )

            Spacer(Modifier.width(6.dp))

            SText(
                girl.name,
                color = if (isSelected) Color(0xFFFF6F00) else Color(0xFF1C1C1E),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )

        }

        // 右下角选中标记
        if (isSelected) {
            // Drawn after the Row in the Box, so it overlays the card at the bottom-right corner.
            Image(
                painter = painterResource(Res.drawable.ic_checkbox_checked),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 11.dp, bottom = 7.dp)
                    .size(15.dp)
            )
        }

    }
}


/**
 * 关系阶段弹窗 - Compose Multiplatform版本
 * 使用底部弹窗样式实现
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RelationshipStatusPopup(
    userStage: String?,
    userSex: String? = "M",
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)

    // A swipe-away or an outside tap calls onConfirm, not onDismiss or onCancel. Both buttons also
    // call onConfirm, so onConfirm runs on every way of closing this sheet, while onCancel and
    // onDismiss each run from one button only.
    ModalBottomSheet(
        onDismissRequest = onConfirm,
        sheetState = sheetState,
        shape = shape,
        contentWindowInsets = {
            BottomSheetPropertiesFactory.createFullScreen()
        }
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(360.dp),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.padding(top = 21.dp, bottom = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Only userSex "F" shows 男生; "M", null and any other value show 女生.
                    SText(
                        text = "你还没有心动${if (userSex == "F") "男生" else "女生"}处于",
                        modifier = Modifier.padding(bottom = 10.dp),
                        fontSize = 16.sp,
                        textStyle = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                    )

                    // userStage is looked up as given, without the lowercasing ConsultationDialog
                    // applies.
                    SText(
                        text = relationshipStageName(userStage),
                        modifier = Modifier.padding(bottom = 38.dp),
                        fontSize = 18.sp,
                        textStyle = androidx.compose.material3.MaterialTheme.typography.bodyLarge.copy(
                            color = Color(0xFFFFA500),
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Image(
                        painter = painterResource(Res.drawable.ic_profile_human_back),
                        contentDescription = null,
                        modifier = Modifier.size(95.dp),
                    )

                    Spacer(modifier = Modifier.height(50.dp))

                    // 按钮区域
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 25.dp, end = 25.dp),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Calls onCancel before onConfirm.
                        Button(
                            onClick = {
                                onCancel()
                                onConfirm()
                            }, modifier = Modifier.weight(1f).padding(end = 21.dp),
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFE5D8)),
                            contentPadding = PaddingValues(vertical = 15.dp)
                        ) {
                            SText(text = "取消", fontSize = 16.sp)
                        }

                        // Calls onConfirm before onDismiss.
                        Button(
                            onClick = {
                                onConfirm()
                                onDismiss()
                            }, modifier = Modifier.weight(1f),
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFFFF9800), contentColor = Color.White
                            ), contentPadding = PaddingValues(vertical = 16.dp)
                        ) {
                            SText(
                                text = "确定",
                                fontSize = 16.sp,
                            )
                        }
                    }

                }
            }
        }

    }
}

/**
 * 按阶段标识查找关系阶段名称，找不到时返回"未知阶段"
 */
fun relationshipStageName(stage: String?): String {
    // The first stage whose component1() equals stage wins. A null stage can only match a stage
    // whose component1() is null; with no match the fixed fallback text is returned.
    return AppBaseConfigCache.getRelationshipStages().find { it.component1() == stage }?.name
        ?: "未知阶段"
}


/**
 * Sheet asking which user a consultation is about. Each User becomes a GirlItem, with a missing id
 * turned into "", a missing nickname into 未知 and a missing avatar into "". The items fill a
 * two-column grid with the first one preselected, and the button passes the choice to
 * confirmSelection. A swipe-away calls only onDismiss, while the button also navigates and calls
 * triggerRelationshipState.
 */
@Deprecated("")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsultationDialog(
    navigator: Navigator?,
    data: List<User>?,
    userSex: String? = "M",
    removeBackground: Boolean? = false,
    wxId: String? = "",
    onDismiss: () -> Unit, // 关闭回调
    triggerRelationshipState: ((User?) -> Unit)? = {},
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp)

    // Here a dismiss request goes straight to onDismiss, unlike RelationshipStatusPopup.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = shape,
        contentWindowInsets = {
            BottomSheetPropertiesFactory.createFullScreen()
        }
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().height(360.dp),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        ) {
            //整体布局
            Box(Modifier.fillMaxSize(), Alignment.TopStart) {
                // The stage badge shows only when removeBackground is exactly false; true and null
                // both hide it.
                if (removeBackground == false) {
                    Box(Modifier.align(Alignment.TopStart), Alignment.Center) {
                        Image(
                            painter = painterResource(Res.drawable.ic_profile_rectangle_text),
                            contentDescription = null
                        )
                        // Uses the last user's status, lowercased. If data, that user or its
                        // status is null, the string 未知阶段 itself becomes the lookup key, so the
                        // label falls back to 未知阶段 unless some stage has that key.
                        SText(
                            text = relationshipStageName(data?.lastOrNull()?.relationshipStatus?.lowercase() ?: "未知阶段"),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 12.13.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
                }

                // 内容布局
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 21.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 问题描述
                    SText(
                        text = "你要咨询的问题是关于哪位${if (userSex == "M") "女生" else "男生"}？",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = Color(0xFF1C1C1E),
                    )

                    // 数据准备
                    val girlItems = data?.map { user ->
                        GirlItem(
                            id = user.id ?: "",
                            name = user.nickname ?: "未知",
                            avatar = user.avatarUrl ?: ""
                        )
                    }

                    // Only a non-null empty list shows this message, reading 女生 for userSex "M"
                    // and 男生 otherwise. return@Surface then leaves the Surface content, so neither
                    // the grid nor the button is composed. A null data skips this branch and shows
                    // an empty grid with no selection, and the button is still shown.
                    if (girlItems != null && girlItems.isEmpty()) {
                        SText(
                            "暂无${if (userSex == "M") "女生" else "男生"}信息",
                            Modifier.padding(16.dp).weight(1f),
                        )
                        return@Surface
                    }

                    // 用mutableStateOf封装选中项
                    val selectedGirl = remember { mutableStateOf(girlItems?.firstOrNull()) }

                    // The selection above is remembered without keys, so it keeps its first value
                    // across recompositions even if data changes. weight(1f) gives the grid the
                    // height that the 360dp surface has left after the title and button, and
                    // longer lists scroll inside that space.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxWidth().weight(1f).padding(start = 18.dp, top = 21.dp, end = 18.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                    ) {
                        // An item counts as selected when it equals selectedGirl's value under ==.
                        // A tap writes that item into the state, and the cells recompose with the
                        // new highlight.
                        items(girlItems ?: emptyList()) { item ->
                            val isSelected = selectedGirl.value == item
                            GirlSelectionItem(
                                girl = item,
                                isSelected = isSelected,
                                onClick = {
                                    selectedGirl.value = item
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }


                    // triggerRelationshipState may be null, so a no-op is passed in its place. The
                    // padding comes before height in the chain, so the visible button is 54dp tall
                    // with 44dp of space below it, 98dp in all.
                    Button(
                        onClick = {
                            confirmSelection(
                                onDismiss,
                                navigator,
                                data,
                                userSex,
                                wxId,
                                triggerRelationshipState ?: {},
                                selectedGirl,
                            )
                        },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(203.dp)
                            .padding(bottom = 44.dp)
                            .height(54.dp),
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFF9800),
                            contentColor = Color.White
                        ),
                    ) {
                        SText(
                            text = "确定",
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
    }
}
