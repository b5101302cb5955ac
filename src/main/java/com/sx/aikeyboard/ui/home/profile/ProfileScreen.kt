/*
 * Renders a scrollable Compose profile page with a user header, a VIP card and two grouped
 * settings lists, plus overlays for the legal web pages, a clear-cache confirmation and a loading
 * spinner. Content fetches ProfileViewModel and RechargeViewModel from Koin, collects the user
 * flow and the pending-order flow, and passes a non-null User to TopSection and VipSection. Every
 * navigation call pushes onto navigator.parent, so screens open on the enclosing navigator rather
 * than on the one hosting this screen. Local Boolean states in Content turn each overlay on, and
 * each overlay's own close action turns it off again.
 */
package com.sx.aikeyboard.ui.home.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.AsyncImage
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.multiplatform.clearCache
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.openUrl
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.user.EditScreen
import com.sx.aikeyboard.ui.vip.RechargeScreen
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.user.User
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asStateFlow
import org.jetbrains.compose.resources.painterResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_common_item_right
import zenlenia.composeapp.generated.resources.ic_gender_female
import zenlenia.composeapp.generated.resources.ic_gender_male
import zenlenia.composeapp.generated.resources.ic_profile_context
import zenlenia.composeapp.generated.resources.ic_profile_default_avatar
import zenlenia.composeapp.generated.resources.ic_profile_entertainment
import zenlenia.composeapp.generated.resources.ic_profile_find_topic
import zenlenia.composeapp.generated.resources.ic_profile_help_expression
import zenlenia.composeapp.generated.resources.ic_profile_vip_arrow
import zenlenia.composeapp.generated.resources.ic_profile_vip_bg
import zenlenia.composeapp.generated.resources.ic_profile_vip_crown
import zenlenia.composeapp.generated.resources.ic_profile_vip_tag

/**
 * 个人中心界面，包含：
 * - 顶部区域：用户头像、昵称、年龄、体验次数
 * - VIP特权区域：VIP状态、特权说明、功能图标
 * - 设置区域：联系我们、关于、隐私、协议、清理缓存
 */
@Deprecated("个人中心界面弃用")
class ProfileScreen : AbstractScreen(), KoinComponent {

    /**
     * Composes the whole page. The overlays (web pages, spinner, dialog) are driven only by
     * remembered flags declared here, so they reset when the screen leaves composition.
     */
    @Composable
    override fun Content() {

        // Wrapping the Koin lookup in remember means get runs once when Content enters
        // composition, and the same instance is reused on every recomposition. How Koin scopes the
        // instance is set wherever ProfileViewModel is registered.
        val model = remember { get<ProfileViewModel>() }
        // The recharge model is looked up the same way; here it is used only for its pending-order
        // flow.
        val rechargeModel = remember { get<RechargeViewModel>() }


        // Controls the clear-cache Dialog near the end of Content. Three actions set it back to
        // false: dismissing the dialog, tapping cancel and tapping confirm.
        var showClearCacheDialog by remember { mutableStateOf(false) }
        // Set to true only while the clear-cache coroutine runs, which shows the full-size spinner
        // overlay.
        var isLoading by remember { mutableStateOf(false) }
        // Coroutines launched from this scope are cancelled when Content leaves composition. A
        // clear-cache run cut off that way never reaches the line that resets isLoading, but the
        // flag is discarded with the composition anyway.
        val scope = rememberCoroutineScope()

        // currentOrThrow throws if no Voyager navigator is provided above this composable, so the
        // screen must be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow

        var showAgreementWebView by remember { mutableStateOf(false) }
        var showPrivacyWebView by remember { mutableStateOf(false) }
        var hasPendingOrder by remember { mutableStateOf(false) }


        // Recomposes Content whenever the recharge model publishes a new local pending order, and
        // also feeds the LaunchedEffect keyed on this value.
        val localPendingOrder by rechargeModel.localPendingOrder.collectAsState()


        // While the flag is true, WebViewPage is composed with the agreement URL. Its close
        // callback clears the flag, which drops the page from composition on the next
        // recomposition.
        if (showAgreementWebView) {
            WebViewPage("https://legal.example/agreement.html") {
                showAgreementWebView = false
            }

        }

        // Same pattern as the agreement page, driven by the privacy flag.
        if (showPrivacyWebView) {
            WebViewPage("https://legal.example/privacy.html") {
                showPrivacyWebView = false
            }
        }

        // Keyed on Unit, so this runs once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
          rechargeModel.getPendingOrderForLocal()
        }
        // Restarts each time localPendingOrder changes. The flag only ever moves to true here; a
        // later null value leaves it unchanged.
        LaunchedEffect(localPendingOrder){
            if (localPendingOrder != null) {
                hasPendingOrder = true
            }

        }

        // asStateFlow exposes model.userInfo as read-only, and collectAsState turns each emission
        // into recomposition. While the value is null, both user sections below are skipped, but
        // the settings lists still render.
        val userInfo = model.userInfo.asStateFlow().collectAsState()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
        ) {
            // verticalScroll on a fillMaxSize Column lets the whole page scroll when its content
            // is taller than the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {

               // The header and the VIP card each need a non-null User, so neither appears until
               // userInfo emits one.
               userInfo.value?.let {
                   TopSection(navigator, it)
               }
               userInfo.value?.let {
                   VipSection(navigator, it)
               }

                // Section label for the contact group. Its 25 dp start inset is the card's 16 dp
                // outer padding plus a further 9 dp.
                SText(
                    text = "联系我们",
                    color = Color.Gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(start = 25.dp, top = 20.dp)
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Clipping comes before the white background, so both the fill and the ripples of
                // the child rows are confined to the 14 dp rounded card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White)
                ) {
                    // These calls pass no modifier, so Kotlin picks the second ProfileItem
                    // overload: it leaves fewer defaulted parameters unfilled. That overload
                    // places the click target outside the row padding. With no parent navigator,
                    // the safe call makes the tap do nothing.
                    ProfileItem("意见反馈", onClick = {
                        navigator.parent?.push(ReportScreen())
                    })
                    // Pushes the same ReportScreen as the feedback row above.
                    ProfileItem("举报中心", onClick = {
                        navigator.parent?.push(ReportScreen())
                    })
                }

                SText(
                    text = "更多",
                    color = Color.Gray,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(start = 25.dp, top = 20.dp)
                )

                Spacer(modifier = Modifier.height(6.dp))

                // Second rounded card, built the same way as the contact card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color.White)
                ) {
                    // Opens AboutScreen on the parent navigator; nothing happens if there is no
                    // parent.
                    ProfileItem("关于我们", onClick = {
                        navigator.parent?.push(AboutScreen())
                    })
                    // When isSupported is true, the page opens in the in-app WebViewPage.
                    // Otherwise it is handed to openUrl. The URL here must match the one at the
                    // top of Content.
                    ProfileItem("隐私政策", onClick = {
                        if (isSupported) {
                            showPrivacyWebView = true
                        } else {
                            openUrl("https://legal.example/privacy.html")
                        }
                    })
                    ProfileItem("用户协议", onClick = {
                        if (isSupported) {
                            showAgreementWebView = true
                        } else {
                            openUrl("https://legal.example/agreement.html")
                        }
                    })
                    // Only opens the confirmation dialog. The cache is cleared from the dialog's
                    // confirm button.
                    ProfileItem("清理缓存", onClick = { showClearCacheDialog = true })
                }

                // Trailing space so the last card can scroll 120 dp above the bottom edge of the
                // page.
                Spacer(modifier = Modifier.height(120.dp))
            }
        }



        // Composed after the page Box, so within the same parent it is laid out over the page
        // while clearCache runs.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }



        // 清除缓存确认对话框
        if (showClearCacheDialog) {

            // usePlatformDefaultWidth = false lets the dialog content take the full window width.
            // The 47 dp horizontal padding below then sets the side margins of the white card.
            Dialog(
                onDismissRequest = {
                    showClearCacheDialog = false
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                // Padding, then background, then padding: the first pair insets the card from the
                // window edges, and the last adds 22 dp of space inside the white area above and
                // below the content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 47.dp)
                        .background(Color.White, RoundedCornerShape(22.dp))
                        .padding(vertical = 22.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SText(
                            text = "提示",
                            color = Color(0xFF1C1C1E),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        )

                        SText(
                            text = "是否确认清除缓存？",
                            color = Color(0xFF1C1C1E),
                            fontSize = 16.sp,
                            modifier = Modifier.padding(top = 26.dp, bottom = 0.dp)
                        )

                        // Two equal-weight buttons split the row width after the 13 dp side insets
                        // and an 11 dp gap. For example, a 300 dp row gives each button (300 − 26
                        // − 11) / 2 = 131.5 dp.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 13.dp, top = 27.dp, end = 13.dp)
                        ) {
                            // The cancel button only closes the dialog.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        color = Color(0xFFF8F8F9),
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .padding(vertical = 12.dp)
                                    .buttonStyleClickable{
                                        // Clearing the flag removes the Dialog on the next
                                        // recomposition.
                                        showClearCacheDialog = false
                                    },

                                contentAlignment = Alignment.Center
                            ) {
                                SText(
                                    text = "取消",
                                    color = Color(0xFF8E8E93),
                                    fontSize = 15.sp,
                                )
                            }

                            Spacer(modifier = Modifier.width(11.dp))

                            // The confirm button closes the dialog before starting the clear, so
                            // the spinner appears with no dialog on top of it.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .background(
                                        color = Color(0xFFFE7E1D),
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .padding(vertical = 12.dp)
                                    .buttonStyleClickable{
                                        // The dialog flag is cleared synchronously in the click
                                        // handler. The coroutine then sets isLoading, awaits
                                        // clearCache, and resets isLoading only after clearCache
                                        // returns normally.
                                        showClearCacheDialog = false
                                        scope.launch {
                                            isLoading = true
                                            clearCache()
                                            isLoading = false
                                        }
                                    },

                                contentAlignment = Alignment.Center
                            ) {
                                SText(
                                    text = "确认",
                                    color = Color.White,
                                    fontSize = 15.sp,
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    // 顶部区域
    @Composable
    fun TopSection(navigator: Navigator, userInfo: User) {

        // The 88 dp top padding sets the header's distance from the top of the scrolling column;
        // the header has no other top spacing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp)
                .padding(top = 88.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole header row, including the avatar, name and the chances badge, opens
            // EditScreen on the parent navigator.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .buttonStyleClickable {
                        navigator.parent?.push(EditScreen())
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The outer Box stacks the avatar circle and the gender badge, so the badge can
                // align to the avatar's bottom-end corner.
                Box {
                    // A 74 dp translucent white circle behind a 69 dp clipped image leaves a 2.5
                    // dp ring around the avatar.
                    Box(
                        modifier = Modifier
                            .size(74.dp)
                            .background(
                                Color(0x80FFFFFF),
                                shape = CircleShape,
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null avatarUrl becomes an empty string for AsyncImage. The default
                        // avatar is set as both placeholder and error painter, so it shows while
                        // loading and whenever loading fails.
                        val avatarUrl = userInfo.avatarUrl ?: ""
                        AsyncImage(
                            model = avatarUrl,
                            contentDescription = "Avatar",
                            modifier = Modifier.size(69.dp).clip(CircleShape),
                            placeholder = painterResource(Res.drawable.ic_profile_default_avatar),
                            error = painterResource(Res.drawable.ic_profile_default_avatar),
                            contentScale = ContentScale.Crop
                        )
                    }

                    // Any user whose isMale is false gets the female icon. The 8 dp x offset
                    // pushes the badge partly past the avatar's right edge.
                    Image(
                        painter = painterResource(
                            if (userInfo.isMale) Res.drawable.ic_gender_male else Res.drawable.ic_gender_female
                        ),
                        contentDescription = "gender_tag",
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(x = 8.dp)
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A null nickname falls back to the logged-out label.
                        SText(
                            text = (userInfo.nickname)?:"未登录",
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // The tag is hidden only when expireTime is exactly 0L. Both -1L and a
                        // real expiry time show it, and so does a null vipInfo, because null != 0L
                        // is true.
                        if (userInfo.vipInfo?.expireTime != 0L) {
                            Image(
                                painter = painterResource(Res.drawable.ic_profile_vip_tag),
                                contentDescription = "vip",
                                modifier = Modifier
                                    .padding(start = 5.dp)
                                    .clickable { }
                            )
                        }
                    }

                    // Age is shown only when it is positive. For example, 0 hides the line and 25
                    // renders "年龄：25岁".
                    if (userInfo.age > 0) {
                        SText(
                            text = "年龄：${userInfo.age}岁",
                            color = Color(0xFF636366),
                            fontSize = 14.sp,
                            modifier = Modifier.padding(top = 5.dp)
                        )
                    }
                }

                // The weighted spacer takes the leftover width, which pushes the chances badge to
                // the row's end.
                Spacer(modifier = Modifier.weight(1f))

                // A null extraInfo or a null freeChances counts as 0 and hides the badge. For
                // example, freeChances = 3 shows "剩余体验次数：3"; the toString inside is only reached
                // once the value is known to be positive.
                if((userInfo.extraInfo?.freeChances?: 0)>0){
                    SText(
                        text = "剩余体验次数：${userInfo.extraInfo?.freeChances.toString()}",
                        color = Color.White,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .background(Color(0xFFFFB33D), RoundedCornerShape(15.dp))
                            .padding(horizontal = 6.dp, vertical = 8.dp)
                            .clickable { }

                    )
                }
            }
        }
    }

    // VIP特区
    @Composable
    fun VipSection(navigator: Navigator, userInfo: User) {

        // The VIP state comes from expireTime. Here 0L means not VIP, and the branches further
        // down treat -1L as permanent and any other value as an expiry date. A null vipInfo makes
        // this false, so the card takes the VIP branches.
        val isNotVip = userInfo.vipInfo?.expireTime == 0L

        // The box is 145 dp tall, but the background and content are 129 dp and aligned to the
        // bottom. That leaves 145 − 129 = 16 dp at the top where the TopEnd crown sticks out above
        // the card. The whole card opens RechargeScreen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(145.dp)
                .padding(start = 16.dp, end = 16.dp)
                .buttonStyleClickable {
                    navigator.parent?.push(RechargeScreen())
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // 背景图 vip底图
            Image(
                painter = painterResource(Res.drawable.ic_profile_vip_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(129.dp),
                contentScale = ContentScale.FillBounds
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(129.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title text is painted with a horizontal gradient through textStyle
                    // instead of a flat color.
                    SText(
                        text = if(isNotVip) "升级VIP" else "我的VIP",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textStyle = TextStyle(
                            brush = Brush.horizontalGradient(
                                listOf(Color(0xFFFEFAE4), Color(0xFFFCDBB1))
                            )
                        )
                    )

                    // The note beside the title follows the same isNotVip switch as the title.
                    SText(
                        text = if(isNotVip) "（解锁10项特权）" else "（已解锁）",
                        fontSize = 13.sp,
                        color = Color(0xFFFDEFD7),
                        fontWeight = FontWeight.Bold,
                    )

                    Image(
                        painter = painterResource(Res.drawable.ic_profile_vip_arrow),
                        contentDescription = "right_arrow"
                    )
                }


                // Fixed gap between the title row and the icon row inside the 129 dp content area.
                Spacer(modifier = Modifier.height(27.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, end = 13.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The four icons share the weighted part of the row, so the action on the
                    // right keeps its own width. The -8 dp offset nudges the icon group left
                    // without changing its measured size.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .offset(x = (-8).dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each icon passes its own weight and click modifier into IconWithText,
                        // which applies them to the outer Column.
                        IconWithText(
                            painter = painterResource(Res.drawable.ic_profile_context),
                            text = "嘴替小助",
                            modifier = Modifier.weight(1f).buttonStyleClickable { }
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        IconWithText(
                            painter = painterResource(Res.drawable.ic_profile_find_topic),
                            text = "找话题",
                            modifier = Modifier.weight(1f).buttonStyleClickable { }
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        IconWithText(
                            painter = painterResource(Res.drawable.ic_profile_help_expression),
                            text = "帮表达",
                            modifier = Modifier.weight(1f).buttonStyleClickable { }
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        IconWithText(
                            painter = painterResource(Res.drawable.ic_profile_entertainment),
                            text = "娱乐",
                            modifier = Modifier.weight(1f).buttonStyleClickable { }
                        )
                    }

                    // Three mutually exclusive endings: 0L shows the open button, -1L shows the
                    // permanent label, and anything else shows the formatted expiry date. All
                    // three lead to RechargeScreen.
                    if (isNotVip) {
                        // This button's onClick pushes the same RechargeScreen as the card's own
                        // click handler.
                        Button(
                            onClick = { navigator.parent?.push(RechargeScreen()) },
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .width(83.dp)
                                .height(36.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF9E7C6)),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            SText(text = "立即开通")
                        }
                    } else if (userInfo.vipInfo?.expireTime == -1L) {
                        SText(
                            text = "永久会员",
                            fontSize = 13.sp,
                            color = Color(0xFFF5D2AE).copy(alpha = 0.4f),
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.noRippleClickable { navigator.parent?.push(RechargeScreen()) }
                        )
                    } else {
                        // The date text comes from TimeSync.formatDate followed by the 到期 suffix.
                        // When vipInfo is null, formatDate receives null.
                        SText(
                            text = "${TimeSync.formatDate(userInfo.vipInfo?.expireTime)}到期",
                            fontSize = 13.sp,
                            color = Color(0xFFF5D2AE).copy(alpha = 0.4f),
                            fontWeight = FontWeight.Medium,
                            modifier = Modifier.noRippleClickable { navigator.parent?.push(RechargeScreen()) }
                        )
                    }
                }
            }

            // Declared last in the Box, so the crown is drawn over the card background and the
            // title row.
            Image(
                painter = painterResource(Res.drawable.ic_profile_vip_crown),
                contentDescription = "Crown",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(82.5.dp)
                    .height(60.dp)
                    .buttonStyleClickable { }
            )
        }
    }

    // 账号区域
    @Composable
    fun AccountSection(navigator: Navigator) {
        // Builds an account header and a single account-management row. The row passes a modifier,
        // so it uses the first ProfileItem overload, and the white rounded background is drawn
        // from that modifier.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
        ) {
            SText(
                text = "账号",
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 9.dp, top = 14.dp)
            )

            Spacer(modifier = Modifier.height(6.dp))

            // 账号管理
            ProfileItem(
                "账号管理",
                onClick = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(14.dp))
                    .padding(vertical = 2.dp)
            )
        }
    }

    // 带图标和文字的组件
    @Composable
    private fun IconWithText(
        painter: Painter,
        text: String,
        modifier: Modifier = Modifier
    ) {
        // The caller's modifier sits on the outer Column, so weight and click handling from the
        // caller cover both the icon and its label.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label text also serves as the image's contentDescription.
            Image(
                painter = painter,
                contentDescription = text,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            SText(
                text = text,
                color = Color(0xFFFDEFD7),
                fontSize = 10.sp
            )
        }
    }

    // 通用设置项组件
    @Composable
    private fun ProfileItem(
        text: String,
        subText: String? = null,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The caller's modifier comes first, then fillMaxWidth and padding, then the click
        // handler. The clickable area is therefore inside the 16 dp/20 dp padding, while a
        // background passed in by the caller covers the padded area.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .buttonStyleClickable(onClick = onClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                SText(
                    text = text,
                    color = Color(0xFF1C1C1E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // The second line renders only for a non-null subText; an empty string still adds
                // the line and its 4 dp top gap.
                if (subText != null) {
                    SText(
                        text = subText,
                        color = Color(0xFF1C1C1E),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 0.dp,top=4.dp)
                    )
                }
            }

            // Trailing chevron at a fixed 24 dp; SpaceBetween keeps it at the far end of the row.
            Image(
                painter = painterResource(Res.drawable.ic_common_item_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

    }

    // 通用设置项组件（整行可点击，点击区域包含内边距）
    @Composable
    private fun ProfileItem(
        text: String,
        subText: String? = null,
        onClick: () -> Unit
    ) {
        // Here the click handler comes before the padding, so taps and ripples cover the whole row
        // including the padding. This is the overload chosen by calls that pass no modifier.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .buttonStyleClickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                SText(
                    text = text,
                    color = Color(0xFF1C1C1E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                // Same optional second line as the other overload.
                if (subText != null) {
                    SText(
                        text = subText,
                        color = Color(0xFF1C1C1E),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }

            // Same chevron as the other overload.
            Image(
                painter = painterResource(Res.drawable.ic_common_item_right),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }

    }
}
