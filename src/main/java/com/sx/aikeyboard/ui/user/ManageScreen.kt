/*
 * Builds the account management screen: a title bar whose back action finishes the activity, a
 * WeChat binding row, a logout button, and an account deletion button pinned to the bottom.
 * Content gets a RechargeViewModel and a UserUseCase from Koin. While Content stays in
 * composition, it collects Events.Message from EventBus through a WeChatBinder, which passes the
 * messages to the view model's bindWeChat method. The WeChat row counts as bound when either the
 * stored local user or the view model's bindWeChat state says so, and only an unbound row sends a
 * WeChat authorization request.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ktx.noRippleClickable
import com.sx.aikeyboard.multiplatform.WeChatAuthService
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.multiplatform.navigateToUnregisterAccount
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.android.configs.AppKeys
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_profile_arrowhead

/**
 * 账户管理 已废弃: 账户管理迁移至个人信息编辑页面
 */
@Deprecated(message = "\u8d26\u6237\u7ba1\u7406\u79fb\u81f3\u4e2a\u4eba\u4fe1\u606f\u7f16\u8f91\u9875\u9762")
class ManageScreen : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Kept as a Lazy instead of using by, because WeChatBinder takes the Lazy itself; the same
        // Lazy is unwrapped below, so the binder and the UI share the one instance it caches.
        val viewModel = inject<RechargeViewModel>()
        val userUseCase by inject<UserUseCase>()
        // Keyed on Unit, so collection starts once when Content enters composition and is
        // cancelled when it leaves; collect suspends for that whole time, which is why it runs in
        // its own effect.
        LaunchedEffect(Unit) {
            EventBus.on<Events.Message>().collect(
                WeChatBinder(viewModel)
            )
        }
        // Reading value resolves the view model here if WeChatBinder has not already done so.
        ManageScreenContent(viewModel.value, userUseCase)
    }
}

@Composable
fun BindWeChatSection(userUseCase: UserUseCase, viewModel: RechargeViewModel) {
    // Recomposes this section whenever the bindWeChat state changes; a null state counts as not
    // bound.
    val bindWeChat by viewModel.bindWeChat.collectAsState()
    // remember keeps one WeChatAuthService across recompositions instead of creating a new one
    // each time.
    val wechatService = remember { WeChatAuthService() }

    // The outer 16dp padding sits outside the white rounded card, and the start 16dp and end 7dp
    // padding inset the content inside the 60dp card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color.White, RoundedCornerShape(14.dp))
            .height(60.dp)
            .padding(start = 16.dp, end = 7.dp)
            .noRippleClickable {
                // 区域本身不响应点击
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) takes all leftover width, which pushes the status group and the arrow to the
        // right edge.
        SText(
            text = "绑定微信",
            modifier = Modifier.weight(1f),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
        )

        // The bound state is read again inside the click handler rather than taken from
        // composition, so a tap uses the local user as it is at that moment.
        Row(
            modifier = Modifier.noRippleClickable {
                // 只有未绑定时才允许点击触发授权 / 绑定流程
                val isBound =
                    userUseCase.getLocalUser()?.extraInfo?.isWeChatBound == true ||
                            bindWeChat?.success == true
                // A bound account makes the tap do nothing; for example, a local user marked
                // unbound with a successful last bindWeChat result still counts as bound, so no
                // second request goes out.
                if (!isBound) {
                    // 发起授权
                    wechatService.sendAuthRequest(AppKeys.wechatAppId)
                }
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same condition as in the click handler; the two must stay alike, or the row could
            // show one state while acting on the other.
            val isBound =
                userUseCase.getLocalUser()?.extraInfo?.isWeChatBound == true ||
                        bindWeChat?.success == true
            // 右侧状态
            if (isBound) {
                SText(
                    text = "已绑定",
                    color = Color(0xFF636366),
                )
            } else {
                // The unbound hint is a 3dp red dot, a 4dp gap, then red text; the arrow after
                // this if/else shows in both states.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 红点
                    Box(
                        modifier = Modifier
                            .size(3.dp)
                            .background(color = Color.Red, shape = CircleShape)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    SText(
                        text = "立即绑定",
                        color = Color(0xFFFF2441),
                    )
                }
            }

            // 箭头
            Image(
                painter = painterResource(Res.drawable.ic_profile_arrowhead),
                contentDescription = null,
            )
        }
    }
}


/**
 * A 75 by 37dp outlined pill with an 18dp corner radius, centred and raised 65dp above the bottom
 * by the outer box's padding.
 */
@Composable
private fun DeleteAccountButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 65.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .width(75.dp)
                .height(37.dp)
                .background(color = Color.Transparent, shape = RoundedCornerShape(18.dp))
                .border(
                    width = 1.dp,
                    color = Color(0xFFE5E5EA),
                    shape = RoundedCornerShape(18.dp)
                )
                .buttonStyleClickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            SText(
                text = "注销账号",
                color = Color(0xFF999999),
                fontSize = 13.sp,
                textStyle = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The horizontal padding comes before the background, so it insets the button by 72dp per side;
 * the vertical padding comes after, so it gives the button its height around the text.
 */
@Composable
private fun LogoutButton(onClick:()->Unit){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 72.dp)
            .background(color = Color(0xFF140E0E), shape = RoundedCornerShape(20.dp))
            .padding(vertical = 16.dp)
            .buttonStyleClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        SText(
            text = "退出登录",
            color = Color.White,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The inner column takes all the height left under the title bar through weight(1f), which pushes
 * DeleteAccountButton to the bottom.
 */
@Composable
fun ManageScreenContent(viewModel: RechargeViewModel,userUseCase: UserUseCase) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF7F7F7)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBarWithStatusBar(
            title = "账号管理",
            onBack = { finishCurrentActivity() }
        )
        Column (
            Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            BindWeChatSection(userUseCase, viewModel)
            Spacer(modifier = Modifier.height(92.dp))
            // Navigates to the main screen first, then calls AppLifecycleManager.onLogout.
            LogoutButton(onClick = {
                navigateToMain()
                AppLifecycleManager.onLogout()
            })
        }
        // Only opens the unregister account screen; no logout happens here.
        DeleteAccountButton(onClick = {
            navigateToUnregisterAccount()
        })
    }
}
