/*
 * Shows the keyboard home screen. On first composition it loads the base config, the keyboard home
 * data and the local pending order. It sends the user to login when there is no current user.
 * Otherwise it watches the lifecycle so that each resume can raise the add-chat-target dialog. All
 * collected state, the view model and the navigator go to LoveKeyboardScreenContent.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.sx.aikeyboard.global.shouldShowAddDialogOnHomeScreen
import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.navigation.Screens
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.vip.RechargeViewModel
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.base.coroutines.launchMain
import kotlinx.coroutines.delay
import org.koin.core.component.get
import kotlin.random.Random

@Deprecated("已弃用")
class LoveKeyboardScreen : AbstractScreen() {
    
    @Composable
    override fun Content() {
        // remember keeps one instance from get across recompositions.
        val viewModel = remember { get<KeyboardViewModel>() }
        val rechargeViewModel = remember { get<RechargeViewModel>() }
        val user = viewModel.curUser
        val keyboardHome = viewModel.keyboardHome.collectAsState()
        val appBaseConfigMs = viewModel.appBaseConfig.collectAsState()
        val localPendingOrderIsInitValue = rechargeViewModel.localPendingOrder.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        //是否显示添加聊天目标Dialog状态，Int为id,Boolean为是否显示
        var shouldShowAddDialogObject by remember {
            // The random id in first gives each resume a new pair in nearly all cases. Content
            // then sees a changed value even when the flag repeats.
            mutableStateOf(0 to false)
        }
        
        // 初始化数据
        LaunchedEffect(Unit) {
            // Runs once per entry into composition, because the Unit key never changes.
            viewModel.queryBaseConfigFromLocalOrRemote()
            viewModel.queryKeyboardHomeFromLocalOrRemote()
            rechargeViewModel.getPendingOrderForLocal()
        }
        
        // 刷新数据
        LifecycleEffect({}, {
            viewModel.queryKeyboardHomeFromLocalOrRemote()
        })
        
        // Returning here skips the observer setup below, so nothing listens to the lifecycle while
        // the user is null.
        if (user == null) {
            AppNavigator.navigate(Screens.LOGIN)
            return
        }
        
        // 添加生命周期监听
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        launchIo {
                            delay(500)
                            // If the screen left RESUMED during the 500 ms wait, the dialog flag
                            // is not consumed.
                            if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED){
                                return@launchIo
                            }
                            launchMain {
                                //挂起到主线程
                                // 页面重新获得焦点时触发,延时0.5秒 显示弹窗,保证回调是在该页面执行
                                shouldShowAddDialogObject =
                                    Random.nextInt(0, 100000) to shouldShowAddDialogOnHomeScreen.consume()
                            }
                        }
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removes the observer when the effect leaves composition or the lifecycleOwner
            // changes, so no stale observer keeps writing state.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        
        LoveKeyboardScreenContent(
            currentUser = user,
            home = keyboardHome.value,
            config = appBaseConfigMs.value,
            model = viewModel,
            shouldShowAddDialog = shouldShowAddDialogObject,
            localPendingOrder = localPendingOrderIsInitValue.value,
            navigator = navigator
        )
    }
}
