/*
 * Shows a registration dialog that asks whether the user is more extroverted (ENFP) or introverted
 * (INTJ) and hands the choice back as the string "ENFP" or "INTJ". ENFPOrINTJDialog keeps two
 * boolean flags in remembered state, starting with INTJ selected. It passes each flag to ENFPItem
 * or INTJItem, and their click callbacks flip both flags together. Confirming reads the flags,
 * calls onDismiss and then onConfirm. Cancelling, or the dialog's own dismiss request, only calls
 * onDismiss, and analytics events are sent for show, close, option selection and confirm.
 */
package com.sx.aikeyboard.ui.register

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.jetbrains.compose.resources.painterResource

import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.widget.CustomCheckbox
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.dialog.DialogPropertiesFactory
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.bg_enfp_or_intj
import zenlenia.composeapp.generated.resources.ic_check_normal
import zenlenia.composeapp.generated.resources.ic_checked_enfp
import zenlenia.composeapp.generated.resources.ic_checked_intj
import zenlenia.composeapp.generated.resources.ic_enfp
import zenlenia.composeapp.generated.resources.ic_intj

/**
 * 注册流程 - ENFP 或 INTJ 选择对话框
 */
@Composable
fun ENFPOrINTJDialog(
    onDismiss: () -> Unit,
    onNotRevealed: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // 默认选中INTJ
    var isEnfpSelected by remember { mutableStateOf(false) }
    // The two flags are always written in pairs, one true and the other false, so exactly one
    // option is selected at any time; INTJ is selected until the user picks ENFP.
    var isIntjSelected by remember { mutableStateOf(true) }
    
    // 埋点：对话框显示
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once when the dialog enters composition, not on every
        // recomposition, so the show event is sent once per appearance.
        eventBuilder("register_mbti_dialog_show")
            .param("dialog_type", "enfp_or_intj")
            .track()
    }
    
    // A dismiss request from the Dialog window sends the same close event as the cancel button, so
    // both exits look alike in analytics.
    Dialog(
        onDismissRequest = {
            // 埋点：关闭对话框
            eventBuilder("register_mbti_dialog_close")
                .param("dialog_type", "enfp_or_intj")
                .track()
            onDismiss()
        },
        properties = DialogPropertiesFactory.INSTANCE.createCustomProperties()
    ) {

        // The card has a fixed size of 301 by 337 dp, and the content below is laid out against
        // these bounds rather than the screen.
        Box(
            modifier = Modifier
                .width(301.dp)
                .height(337.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
            ) {
                // The Image is the first child of the Box, so it is drawn underneath the Column.
                // FillBounds stretches it to the card without keeping its aspect ratio.
                Image(
                    painter = painterResource(Res.drawable.bg_enfp_or_intj),
                    contentDescription = "background",
                    contentScale = ContentScale.FillBounds,
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // The question text sits 25 dp below the top of the card and fixes where the
                    // first option starts.
                    SText(
                        "你更偏内向，还是外向呢？",
                        modifier = Modifier
                            .padding(top = 25.dp),
                        color = Color(0xFF1C1C1E),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // ENFP 选项
                    if (isEnfpSelected) {
                        // In the selected branch the horizontal padding is 12 dp instead of 14 dp,
                        // so the bordered card is 2 dp wider on each side than the unselected one.
                        // In Compose the border is drawn inside those bounds and adds no size.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .padding(top = 25.dp)
                                .border(2.dp, Color(0xFFFECD00), RoundedCornerShape(23.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This callback is identical to the one in the unselected branch. The
                            // item only calls it when it is not already checked, so in practice it
                            // fires from the else branch.
                            ENFPItem(isEnfpSelected) { 
                                isEnfpSelected = true
                                isIntjSelected = false
                            }
                        }
                    } else {
                        // The unselected branch has no border. Switching branches on each
                        // selection change re-creates the item inside a different Box.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .padding(top = 25.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            ENFPItem(isEnfpSelected) { 
                                isEnfpSelected = true
                                isIntjSelected = false
                            }
                        }
                    }

                    // INTJ 选项 - 选中状态添加边框
                    if (isIntjSelected) {
                        // This works like the ENFP option, with a blue border and a smaller 12 dp
                        // top gap because it follows the first option.
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .padding(top = 12.dp)
                                .border(2.dp, Color(0xFF82B6FD), RoundedCornerShape(23.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Selecting INTJ clears the ENFP flag in the same callback, which
                            // keeps the one-selected rule.
                            INTJItem(isIntjSelected) { 
                                isIntjSelected = true
                                isEnfpSelected = false
                            }
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 14.dp)
                                .padding(top = 12.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            INTJItem(isIntjSelected) { 
                                isIntjSelected = true
                                isEnfpSelected = false
                            }
                        }
                    }

                    // 按钮区域
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .padding(top = 25.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // 取消按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .border(1.dp, Color(0xFFE6E5E3), RoundedCornerShape(23.dp))
                                .padding(vertical = 12.dp)
                                .buttonStyleClickable {
                                    // The cancel button sends the same close event as a dismiss
                                    // request and does not call onConfirm, so the selection is
                                    // thrown away.
                                    eventBuilder("register_mbti_dialog_close")
                                        .param("dialog_type", "enfp_or_intj")
                                        .track()
                                    onDismiss()
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            SText(
                                "取消",
                                color = Color(0xFF636366),
                                fontSize = 15.sp
                            )
                        }
                        
                        // The 11 dp spacer sits between two weight-1 boxes, so the two buttons
                        // split the remaining row width equally.
                        Spacer(Modifier.width(11.dp))
                        
                        // 确定按钮
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFFEE400), RoundedCornerShape(23.dp))
                                .padding(vertical = 12.dp)
                                .buttonStyleClickable {
                                    // Only the ENFP flag is read. Because the flags are always
                                    // opposite, false means INTJ; for example, confirming without
                                    // touching anything gives "INTJ".
                                    val mbtiType = if (isEnfpSelected) "ENFP" else "INTJ"
                                    // The tracked mbti_type is passed through
                                    // RegisterTrackingHelper.upperCaseOrUnknown, while onConfirm
                                    // gets the raw literal.
                                    eventBuilder("register_mbti_dialog_confirm_click")
                                        .param("mbti_type", RegisterTrackingHelper.upperCaseOrUnknown(mbtiType))
                                        .track()
                                    // onDismiss runs before onConfirm in the same click handler,
                                    // so the caller is told to close the dialog before it receives
                                    // the chosen type.
                                    onDismiss()
                                    onConfirm(mbtiType)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            SText(
                                "确定",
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

/**
 * Renders the extrovert option as an 80 dp gradient card. Tapping the card or its checkbox reports
 * a selection through onCheckedChange, but only while isChecked is false. Tapping the option that
 * is already selected does nothing and sends no event. Only the card tap sends the extrovert
 * select event; the checkbox path calls onCheckedChange without tracking.
 */
@Composable
fun ENFPItem(isChecked: Boolean, onCheckedChange: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFFFEDA4), Color(0xFFFFFBDD))),
                RoundedCornerShape(23.dp)
            )
            .buttonStyleClickable(100L) { 
                // The guard stops repeated taps on the selected option from sending duplicate
                // select events or resetting state.
                if (!isChecked) {
                    eventBuilder("register_mbti_dialog_extrovert_select").track()
                    onCheckedChange() 
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 80 dp image fills the full 80 dp card height and is aligned to the bottom, so it
        // sits flush with the lower edge while the text stays vertically centered.
        Image(
            painter = painterResource(Res.drawable.ic_enfp),
            contentDescription = "enfp",
            modifier = Modifier
                .padding(start = 14.dp)
                .size(80.dp)
                .align(Alignment.Bottom),
            contentScale = ContentScale.FillBounds
        )
        SText("外向型", modifier = Modifier.padding(start = 14.dp), color = Color(0xFF572D16), fontSize = 15.sp)
        // The weighted spacer takes all leftover width, which pushes the checkbox to the end of
        // the row, 23 dp from the edge.
        Spacer(Modifier.weight(1f))
        // The checkbox gets the same !isChecked guard as the card but sends no analytics event
        // before calling onCheckedChange.
        CustomCheckbox(
            isChecked,
            onCheckedChange = { 
                if (!isChecked) {
                    // Because this calls the same callback as the card tap, the parent's flag
                    // updates do not depend on which part was tapped.
                    onCheckedChange() 
                }
            },
            Res.drawable.ic_checked_enfp, Res.drawable.ic_check_normal,
            Modifier
                .padding(end = 23.dp)
                .size(20.dp)
        )
    }
}

/**
 * Renders the introvert option. It mirrors ENFPItem with a blue gradient, darker blue text, the
 * intj drawables and the introvert select event, so changes to one card's layout or selection rule
 * usually need to be made in both.
 */
@Composable
fun INTJItem(isChecked: Boolean, onCheckedChange: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFC6EBFF), Color(0xFFF3FBFF))),
                RoundedCornerShape(23.dp)
            )
            .buttonStyleClickable(100L) { 
                // As with the extrovert card, only the first tap while unchecked sends the select
                // event and changes the selection.
                if (!isChecked) {
                    eventBuilder("register_mbti_dialog_introvert_select").track()
                    onCheckedChange() 
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Image(
            painter = painterResource(Res.drawable.ic_intj),
            contentDescription = "intj",
            modifier = Modifier
                .padding(start = 14.dp)
                .size(80.dp)
                .align(Alignment.Bottom),
            contentScale = ContentScale.FillBounds
        )
        // The label color matches the blue theme of this option, just as the extrovert label uses
        // a brown that matches its yellow card.
        SText("内向型", modifier = Modifier.padding(start = 14.dp), color = Color(0xFF163157), fontSize = 15.sp)
        Spacer(Modifier.weight(1f))
        CustomCheckbox(
            isChecked,
            onCheckedChange = { 
                if (!isChecked) {
                    // A checkbox tap skips the introvert select event, so analytics count only
                    // selections made by tapping the card.
                    onCheckedChange() 
                }
            },
            Res.drawable.ic_checked_intj, Res.drawable.ic_check_normal,
            Modifier
                .padding(end = 23.dp)
                .size(20.dp)
        )

    }
}
