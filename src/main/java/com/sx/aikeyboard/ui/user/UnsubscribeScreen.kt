/*
 * Builds the account deletion screen: a title bar, a warning icon, a two-part notice card and a
 * row of two buttons, stacked top to bottom. ButtonSection owns the only state here, a 30-second
 * countdown that keeps the confirm button disabled until it reaches zero. A confirm tap goes to
 * ProfileViewModel.unregisterAccount, and its callback shows a toast and navigates to the main
 * screen. Back and cancel both finish the current activity without calling the view model.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_account_unsubscribe_warning
import unnamed.showShortToast

/**
 * Stacks its children in one centered column on a full-screen background. The model is passed only
 * to ButtonSection, and the title bar's back action finishes the activity through onBackClick.
 */
@Composable
fun AccountDeletionScreenContent(model: ProfileViewModel, uuc: UserUseCase) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBarWithStatusBar(title = "账号注销", onBack = {
            onBackClick()
        })
        // Color.Unspecified as the tint means no tint is applied, so the drawable keeps its own
        // colors.
        Icon(
            painter = painterResource(Res.drawable.ic_account_unsubscribe_warning),
            contentDescription = "警告图标",
            modifier = Modifier.padding(top = 39.dp),
            tint = Color.Unspecified
        )
        WarningNotice()

        // 按钮区域
        ButtonSection(model)
    }
}


/**
 * Behaves the same as onCancelClick, so back and cancel both leave the screen with no side effect.
 */
private fun onBackClick() {
    finishCurrentActivity()
}

@Composable
fun ButtonSection(viewModel: ProfileViewModel) {
    // 协程作用域 + 倒计时状态（提前定义所有依赖）
    val coroutineScope = rememberCoroutineScope()
    // Both state values live in remember, so they reset to 30 and false if ButtonSection leaves
    // the composition and is composed again.
    var countdown by remember { mutableIntStateOf(30) }
    var isCountingDown by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // The Unit key runs this effect once per entry into the composition. The loop is launched in
    // the remembered scope, which is cancelled when ButtonSection leaves the composition, and that
    // stops the timer.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            isCountingDown = true
            // The decrement comes before each delay. So countdown reads 29 at once, reaches 0
            // after about 29 seconds, and isCountingDown turns false one more second later, about
            // 30 seconds after start.
            while (countdown > 0) {
                countdown--
                delay(1000)
            }
            isCountingDown = false
        }
    }

    // Both boxes use weight(1f), so they split evenly the width left after the 25dp side paddings
    // and the 24dp spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 25.dp, end = 25.dp, top = 25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 开始注销按钮
        Box(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = Color(if (isCountingDown) 0xFFEEEEEE else 0xFFFFFFFF),
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(vertical = 16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,//用以去除 点击波纹效果
                    enabled = !isCountingDown,
                    onClick = {
                        onConfirmUnregister(viewModel)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Text and color follow isCountingDown. While it is true, the label shows the
            // remaining seconds, for example "(12s)", and recomposes on each decrement.
            SText(
                text = if (isCountingDown) "开始注销 (${countdown}s)" else "开始注销",
                color = Color(if (isCountingDown) 0xFF8E8E93 else 0xFF1C1C1E),
                fontSize = 16.sp
            )
        }

        Spacer(modifier = Modifier.width(24.dp))

        // 取消按钮
        Box(
            modifier = Modifier
                .weight(1f)
                .background(color = Color(0xFF140E0E), shape = RoundedCornerShape(20.dp))
                .padding(vertical = 16.dp)
                .buttonStyleClickable(onClick = {
                    onCancelClick()
                }),
            contentAlignment = Alignment.Center
        ) {
            SText(
                text = "取消",
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Reached only when the clickable is enabled, which means after the countdown has finished. The
 * result is delivered through the callback, not returned.
 */
private fun onConfirmUnregister(viewModel: ProfileViewModel) {
    viewModel.unregisterAccount { result -> onUnregisterResult(result) }
}

/**
 * A null result shows an empty toast. navigateToMain runs whatever the result text is, so success
 * and failure both leave this screen.
 */
private fun onUnregisterResult(result: String?) {
    // Toast 提示注销结果
    showShortToast(result ?: "")
    // 跳转主页
    navigateToMain()
}

private fun onCancelClick() {
    // 取消按钮逻辑：关闭注销页面
    finishCurrentActivity()
}

// 通用注意事项条目组件（复用同一代码，简化重复）
@Composable
fun NoticeItem(text: String) {
    // The 14dp top padding spaces consecutive items. There is no bottom spacing, so the enclosing
    // column's bottom padding closes the list.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp), // 条目间距
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 红点（使用Box实现，无需依赖图标资源）
        Box(
            modifier = Modifier
                .padding(top = 4.dp) // 文字居中对齐
                .size(8.dp)
                .background(color = Color.Red, shape = CircleShape)
        )
        // 条目文字
        SText(
            text = text,
            modifier = Modifier.padding(start = 8.dp), // 与红点间距
            fontSize = 15.sp,
            color = Color(0xFF1C1C1E)
        )
    }
}

/**
 * Draws one card as two stacked blocks: a tinted header with only its top corners rounded, over a
 * white list with only its bottom corners rounded. Together they form a single 14dp rounded shape.
 */
@Composable
fun WarningNotice() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // background is applied before padding, so the tint fills the padding area and the text
        // sits inset inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    // 浅黄色背景
                    color = Color(0xFFFFEFE1),
                    // 仅上方圆角（左上、右上各14dp）
                    shape = RoundedCornerShape(
                        topStart = 14.dp,
                        topEnd = 14.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                // 标题内边距（左右17dp，上下13dp）
                .padding(horizontal = 17.dp, vertical = 13.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 标题：注意：一旦账号注销，将不可逆转，请谨慎操作，包括但不限于以下有关账号的信息将会被彻底清除：
            SText(
                text = "注意：一旦账号注销，将不可逆转，请谨慎操作，包括但不限于以下有关账号的信息将会被彻底清除：",
                fontSize = 13.sp,
                color = Color(0xFFFF2441),
            )
        }

        // 2. 下部分：注意事项（白色背景 + 仅下方圆角）
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    // 白色背景
                    color = Color.White,
                    // 仅下方圆角（左下、右下各14dp）
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = 14.dp,
                        bottomEnd = 14.dp
                    )
                )
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 14.dp,
                    bottom = 17.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 注意事项条目（红点 + 条目文字）
            NoticeItem("当前账号的个人信息、缓存信息；")
            NoticeItem("当前账号与第三方账号的绑定关系；")
            NoticeItem("充值的会员及购买的体验机会（未到期或者未使用完都会失效）")
            // This is the last item. NoticeItem adds space only above each row, so the 17dp bottom
            // padding of this column is the only space below it.
            NoticeItem("常联系的对象")
        }
    }
}
