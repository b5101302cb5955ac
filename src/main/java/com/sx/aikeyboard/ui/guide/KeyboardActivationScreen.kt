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
import com.sx.aikeyboard.multiplatform.isFeatureDisabled
import com.sx.aikeyboard.multiplatform.isKeyboardActive
import com.sx.aikeyboard.multiplatform.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.aikeyboard.multiplatform.refreshKeyboard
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

class KeyboardActivationScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        val registerUseCase by inject<RegisterUseCase>()

        // Read once up front so the first composition already decides whether to navigate.
        val isKeyboardEnabled = remember { mutableStateOf(isKeyboardEnabled()) }
        val isKeyboardSelected = remember { mutableStateOf(isKeyboardActive()) }

        val viewModel by inject<KeyboardViewModel>()
        val baseConfig = viewModel.appBaseConfig.collectAsState()

        // 每10ms检查键盘激活状态
        LaunchedEffect(Unit) {
            try {
                while (true) {
                    isKeyboardEnabled.value = isKeyboardEnabled()
                    // While the feature is disabled, selection counts as satisfied, so leaving
                    // this screen then depends only on the enabled flag.
                    isKeyboardSelected.value = isKeyboardActive() || isFeatureDisabled()
                    // The delay is where the loop suspends; cancelling it when the effect leaves
                    // composition ends the loop through the catch below.
                    delay(10)
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }

        // 加载基础配置
        LaunchedEffect(Unit) {
            viewModel.queryBaseConfigFromLocalOrRemote()
        }

        // 如果键盘已激活，返回首页
        if (isKeyboardEnabled.value && isKeyboardSelected.value) {
            AppNavigator.navigate(Screens.HOME)
            // Returning early skips the activation content and the lifecycle observer while the
            // keyboard is both enabled and selected.
            return
        }

        // 渲染激活界面内容
        KeyboardActivationContent(
            registerUseCase = registerUseCase,
            isKeyboardEnabled = isKeyboardEnabled,
            isKeyboardSelected = isKeyboardSelected,
        )

        // 处理基础配置
        baseConfig.value?.let { config ->
            val enableUrl = if (isSupported()) config.enableAndroidKeyboardVideoUrl else config.enableIOSKeyboardVideoUrl
            enableUrl?.let { logDebug("enableUrl: $it") }

            val selectUrl = if (isSupported()) config.selectAndroidKeyboardVideoUrl else config.selectIOSKeyboardVideoUrl
            if (selectUrl != null && !isFeatureDisabled()) {
                logDebug("selectUrl: $selectUrl")
            }
        }

        // 监听生命周期变化
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so the observer is registered again if the owner changes.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        // These values are read before the refresh below at this resume, so the
                        // check uses the last polled state.
                        if (isKeyboardEnabled.value && !isKeyboardSelected.value) {
                            if (!isFeatureDisabled()) {
                                launchIo {
                                    // The 500 ms wait runs off the main thread, and
                                    // refreshKeyboard is then called back on main.
                                    delay(500)
                                    launchMain {
                                        refreshKeyboard()
                                    }
                                }
                            }
                        }
                        // Re-read at once on resume so the check does not wait for the next poll.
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
