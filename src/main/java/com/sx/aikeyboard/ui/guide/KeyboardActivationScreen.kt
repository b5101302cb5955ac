/*
 * Guides the user through turning on this app's input method in system settings and then making it
 * the active one. KeyboardActivationScreen keeps two Compose states, refreshed by a 10 ms polling
 * loop and again on each resume. It passes them as read-only State to
 * KeyboardActivationScreenContent, whose button calls onActivateClick to open settings or the
 * input picker. Once both states are true, the screen navigates home instead of drawing. A
 * separate VideoPlayerScreen starts playback, shows a spinner until a short ready delay passes,
 * then fades the surface in and mutes or restores volume as the lifecycle leaves or re-enters
 * RESUMED.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.sx.aikeyboard.multiplatform.isFeatureDisabled
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.showKeyboardPicker
import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.navigation.Screens
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.openKeyboardSettings
import com.sx.aikeyboard.widget.SText
import io.github.kdroidfilter.composemediaplayer.VideoPlayerState
import io.github.kdroidfilter.composemediaplayer.VideoPlayerSurface
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_keyboard_arrow_right
import zenlenia.composeapp.generated.resources.ic_register_back

class KeyboardActivationScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        // inject is a lazy delegate, so both injected values are resolved from Koin when first
        // read. Because Content is composable, these delegates are created again on each
        // recomposition.
        val registerUseCase by inject<RegisterUseCase>()

        // The states are seeded with the current system values so the first frame is right before
        // the polling loop's first pass. remember keeps the same State objects across
        // recompositions, and both the child composable and the lifecycle observer read them.
        val isKeyboardEnabled = remember { mutableStateOf(isKeyboardEnabled()) }
        val isKeyboardSelected = remember { mutableStateOf(isKeyboardActive()) }

        val viewModel by inject<KeyboardViewModel>()
        val baseConfig = viewModel.appBaseConfig.collectAsState()

        // 每10ms检查键盘激活状态
        LaunchedEffect(Unit) {
            // Keyed on Unit, this loop lives as long as the screen stays in composition. On
            // leaving, cancellation surfaces from delay as a CancellationException, which the
            // catch below also absorbs, so the loop ends silently. Any other exception from the
            // checks stops polling for good.
            try {
                while (true) {
                    isKeyboardEnabled.value = isKeyboardEnabled()
                    // When isFeatureDisabled is true, selection counts as done, so only enabling
                    // is needed to leave this screen. For example, enabled=true, active=false,
                    // disabled=true gives selected=true and triggers the home redirect below.
                    isKeyboardSelected.value = isKeyboardActive() || isFeatureDisabled
                    delay(10)
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }

        // 加载基础配置
        LaunchedEffect(Unit) {
            // Runs once per entry into composition. The result arrives through appBaseConfig,
            // which baseConfig collects, and that causes a recomposition.
            viewModel.queryBaseConfigFromLocalOrRemote()
        }

        // 如果键盘已激活，返回首页
        if (isKeyboardEnabled.value && isKeyboardSelected.value) {
            // Returning here skips the content and the DisposableEffect below, so once this branch
            // is taken the effect leaves composition and its onDispose removes the lifecycle
            // observer.
            AppNavigator.navigate(Screens.HOME)
            return
        }

        // 渲染激活界面内容
        KeyboardActivationScreenContent(
            registerUseCase = registerUseCase,
            keyboardEnabled = isKeyboardEnabled,
            keyboardSelected = isKeyboardSelected,
        )

        // 处理基础配置
        baseConfig.value?.let { config ->
            val enableUrl = if (isSupported) config.enableAndroidKeyboardVideoUrl else config.enableIOSKeyboardVideoUrl
            // The URLs are only logged. isSupported picks the Android pair when true and the iOS
            // pair otherwise.
            enableUrl?.let { logDebug("enableUrl: $it") }

            val selectUrl = if (isSupported) config.selectAndroidKeyboardVideoUrl else config.selectIOSKeyboardVideoUrl
            // The select URL is logged only while the feature flag is off, matching the rule above
            // that treats selection as done when it is on.
            if (selectUrl != null && !isFeatureDisabled) {
                logDebug("selectUrl: $selectUrl")
            }
        }

        // 监听生命周期变化
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so a new owner disposes the old observer and registers a
        // fresh one.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // This check uses the values already held in state, before the refresh at
                        // the end of this branch. The picker therefore opens only when an earlier
                        // poll or resume has seen the keyboard enabled but not active.
                        if (isKeyboardEnabled.value && !isKeyboardSelected.value) {
                            if (!isFeatureDisabled) {
                                launchIo {
                                    // The 500 ms wait runs off the main thread, and
                                    // showKeyboardPicker is then called back on main.
                                    delay(500)
                                    launchMain {
                                        showKeyboardPicker()
                                    }
                                }
                            }
                        }
                        // Refreshes the enabled flag immediately on resume rather than waiting for
                        // the next poll.
                        isKeyboardEnabled.value = isKeyboardEnabled()
                    }

                    else -> {
                        // 忽略其他生命周期事件
                    }
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}


@Composable
fun KeyboardActivationScreenContent(
    registerUseCase: RegisterUseCase,
    keyboardEnabled: State<Boolean>,
    keyboardSelected: State<Boolean>
) {
    // currentOrThrow fails if this composable is placed outside a Voyager Navigator.
    val navigator: Navigator = LocalNavigator.currentOrThrow
    // Logs on every recomposition, which happens whenever either state's value changes.
    logDebug("keyboardEnabled: ${keyboardEnabled.value}, keyboardSelected: ${keyboardSelected.value}")
    Box(
        modifier = Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // The back arrow appears only when the register flag is set, and it pops one screen off
        // the Voyager stack.
        if (registerUseCase.isFromRegisterFlag()) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(Res.drawable.ic_register_back),
                    contentDescription = "back",
                    modifier = Modifier.padding(start = 7.dp, top = 52.dp).buttonStyleClickable {
                        navigator.pop()
                    })
            }
        }

        // A fixed 107 dp offset moves the heading down while drawing; unlike padding, it does not
        // shrink the fillMaxSize column.
        Column(
            modifier = Modifier.fillMaxSize().offset(y = 107.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Heading and subtitle switch on the enabled flag only; the selected flag never
            // changes the text.
            SText(
                modifier = Modifier.fillMaxWidth(),
                text = if (!keyboardEnabled.value) "启用键盘" else "切换键盘",
                color = Color(0xFF1C1C1E),
                fontSize = 26.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            SText(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 3.dp),
                text = if (!keyboardEnabled.value) "在系统设置中，启用「嘴替小助」键盘" else "轻轻一点切换键盘，马上感受恋爱聊天新体验",
                color = Color(0xFF6A6169),
                textAlign = TextAlign.Center,
                fontSize = 14.sp
            )
        }

        // Anchors the action button to the bottom centre, 56 dp above the edge, independent of the
        // heading column.
        Box(
            modifier = Modifier.fillMaxSize().padding(bottom = 56.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The button is never disabled. When both states are true onActivateClick does
                // nothing, and Content stops drawing this screen at that point anyway.
                Button(
                    onClick = { onActivateClick(keyboardEnabled, keyboardSelected) },
                    modifier = Modifier.width(203.dp).height(54.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Black
                    )
                ) {
                    // Called inside Button's content lambda, whose RowScope the extension receiver
                    // requires.
                    ActivationButtonContent(keyboardEnabled)
                }
            }
        }
    }
}

/**
 * Enabled takes priority over selected: a disabled keyboard goes to openKeyboardSettings(), an
 * enabled but unselected one to showKeyboardPicker(), and when both are true the click does
 * nothing.
 */
private fun onActivateClick(
    keyboardEnabled: State<Boolean>,
    keyboardSelected: State<Boolean>
) {
    if (!keyboardEnabled.value) {
        openKeyboardSettings()
    } else if (!keyboardSelected.value) {
        showKeyboardPicker()
    }
}

@Composable
private fun RowScope.ActivationButtonContent(keyboardEnabled: State<Boolean>) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label follows the same enabled-only switch as the heading.
        SText(
            text = if (!keyboardEnabled.value) "开启键盘" else "切换键盘",
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
        Image(
            painter = painterResource(Res.drawable.ic_keyboard_arrow_right),
            contentDescription = "nothing",
        )
    }
}

@Composable
fun VideoPlayerScreen(
    playerState: VideoPlayerState
) {
    // Starts false and is set true once, 300 ms after the hasMedia effect below first launches;
    // nothing sets it back to false.
    var isVideoReady by remember { mutableStateOf(false) }
    // Collected as State, so any lifecycle change recomposes this function and re-runs the mute or
    // restore branch.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // A one-slot array remembered across recompositions that holds the volume to restore. Writing
    // to it does not trigger recomposition, unlike a State.
    val mutedVolume = remember { arrayOfNulls<Float>(1) }

    // Runs once per player state and again once its media is opened, not on every recomposition.
    LaunchedEffect(playerState, playerState.hasMedia) {
        playerState.play()
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The mute logic and the visible surface are both gated on these two conditions; until
        // they hold, the spinner is shown instead.
        if (!playerState.isLoading && isVideoReady) {
            // 视频已就绪且页面不在前台时
            if (lifecycleState != Lifecycle.State.RESUMED) {
                // The lifecycle state is observed, so the volume is muted when the page leaves
                // RESUMED and the earlier volume is restored when it returns.
                if (mutedVolume[0] == null) mutedVolume[0] = playerState.volume
                // The null check saves only the first pre-mute volume. For example, a volume of
                // 0.8 on pause is stored as 0.8, and a later recomposition while paused finds the
                // slot filled and does not overwrite it with 0.
                playerState.volume = 0f
            } else {
                // Restores the saved volume and clears the slot, so the next pause stores whatever
                // volume is current then. If nothing was saved, the volume is left as it is.
                mutedVolume[0]?.let { playerState.volume = it }
                mutedVolume[0] = null
            }
        } else {
            // 未就绪时显示加载指示器
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = Color(0xFF140E0E)
                )
            }
        }

        // Uses the same condition as the spinner branch, so the surface fades in over 300 ms as
        // the spinner goes away.
        AnimatedVisibility(
            visible = !playerState.isLoading && isVideoReady,
            enter = fadeIn(tween(durationMillis = 300)),
            exit = fadeOut(animationSpec = tween(durationMillis = 300))
        ) {
            VideoPlayerContent(
                playerState,
            )
        }

        // hasMedia 变化后延迟 300ms 标记视频已就绪
        LaunchedEffect(playerState.hasMedia) {
            // Keyed on hasMedia, this effect also runs on first composition whatever that value
            // is. It restarts if hasMedia flips before 300 ms pass, which delays readiness.
            delay(300)
            isVideoReady = true
        }

        // 覆盖整个区域的禁用点击层
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    enabled = false,
                    onClick = {}
                )
        )
    }
}

@Composable
private fun AnimatedVisibilityScope.VideoPlayerContent(
    state: VideoPlayerState
) {
    // The trailing lambda draws nothing over the surface. The AnimatedVisibilityScope receiver
    // means this can only be called from inside AnimatedVisibility content such as the block
    // above.
    VideoPlayerSurface(
        state,
        Modifier.fillMaxSize()
    ) {
    }
}
