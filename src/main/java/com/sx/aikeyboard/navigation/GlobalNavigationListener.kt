/*
 * Turns each pending navigation event from AppNavigator into stack operations on a Voyager
 * Navigator, through a NavigatorProxy that skips or falls back depending on the screen already on
 * top. A LaunchedEffect keyed on the current event runs once per new event. It first applies a
 * compliance gate, then takes a per-screen branch that checks the local user, the keyboard state
 * or a forced update before it replaces, pushes or pops. Some branches also write one-shot global
 * values for the target screens. The finally block clears the event, and onFirstNavigationComplete
 * fires once, guarded by a remembered flag.
 */
package com.sx.aikeyboard.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import cafe.adriel.voyager.navigator.Navigator

import com.sx.aikeyboard.global.queryPayMethodFromKeyboard
import com.sx.aikeyboard.global.queryPayMethodFromKeyboardForFirstRecharge
import com.sx.aikeyboard.global.querySelectedIndexFromKeyboard
import com.sx.aikeyboard.global.shouldShowAddDialogForFirstRecharge
import com.sx.aikeyboard.global.shouldShowAddDialogOnHomeScreen
import com.sx.aikeyboard.multiplatform.isComplianceAccepted
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.ui.WelcomeScreen
import com.sx.aikeyboard.ui.guide.GuideScreen
import com.sx.aikeyboard.ui.guide.KeyboardActivationScreen
import com.sx.aikeyboard.ui.guide.PreviewChatScreen
import com.sx.aikeyboard.ui.home.HomeScreen
import com.sx.aikeyboard.ui.login.LoginScreen
import com.sx.aikeyboard.ui.register.RegisterGenderScreen
import com.sx.aikeyboard.ui.update.ShowAppUpdateDialog
import com.sx.aikeyboard.ui.vip.RechargeScreen
import com.sx.aikeyboard.utils.OnceValueKt.createOnceValue
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug

/**
 * 全局导航监听器
 * 
 * 处理导航事件：
 * - 安全检查
 * - 应用更新检查
 * - 键盘激活检查
 * - 登录状态检查
 * - 充值和AddDialog逻辑
 * - 首次导航完成回调
 */
@Deprecated(message = "已停用")
@Composable
fun GlobalNavigationListener(
    navigator: Navigator,
    onFirstNavigationComplete: () -> Unit = {}
) {
    // The Koin holder supplies appUpdateInfo, the user use case and the update view model that the
    // branches below share.
    val koin = GlobalNavigationKoinComponent.INSTANCE
    // A new proxy wraps the same navigator on each recomposition; it holds no state besides that
    // navigator.
    val navigatorProxy = NavigatorProxy(navigator)
    
    // 当前导航事件
    val navigationEvent = AppNavigator.navigationEvent.value
    
    // 首次导航标志：首次完成导航时调用 onFirstNavigationComplete
    val isFirstNavigation = remember { mutableStateOf(true) }
    
    // 对话框状态
    val showAppUpdateDialog = remember { mutableStateOf(false) }
    
    // 显示应用更新对话框
    if (showAppUpdateDialog.value) {
        // The info is stored by the APP_UPDATE branch just before it raises the dialog flag.
        val appUpdateInfo = koin.appUpdateInfo
        if(appUpdateInfo==null) return
        ShowAppUpdateDialog(appUpdateInfo) { }
    }
    
    // 监听导航事件，执行完整的导航处理逻辑
    LaunchedEffect(navigationEvent) {
        // The event is a data class whose default eventId and timestamp differ per instance, so
        // two requests for the same screen are still different keys and each restarts the effect;
        // a null event does nothing.
        navigationEvent?.let { event ->
            try {
                // 1. 安全检查：检查合规状态
                if (!isComplianceAccepted) {
                    // Until compliance is accepted, every event, whatever its screen, lands on
                    // WelcomeScreen; if it is already on top, the stack is left alone.
                    navigatorProxy.replaceTopIfDifferent(WelcomeScreen())
                    // 合规未接受时，WelcomeScreen 是首页，应用初始化完成
                    if (isFirstNavigation.value) {
                        onFirstNavigationComplete()
                        isFirstNavigation.value = false
                    }
                    // The return still runs the finally block, so the event is cleared.
                    return@LaunchedEffect
                }
                
                when (event.screen) {
                    Screens.HOME -> {
                        // 处理 shouldShowAddDialog 参数
                        var shouldShowAddDialog = false
                        // The one-shot values are rewritten only when the key is present, e.g.
                        // {shouldShowAddDialog="true"} sets both to true with false as the second
                        // argument, while "yes" or a missing key leaves the local flag false and
                        // the globals untouched.
                        if (event.params.containsKey("shouldShowAddDialog")) {
                            shouldShowAddDialog = event.params["shouldShowAddDialog"] == "true"
                            shouldShowAddDialogForFirstRecharge = createOnceValue(shouldShowAddDialog, false)
                            shouldShowAddDialogOnHomeScreen = createOnceValue(shouldShowAddDialog, false)
                        }
                        
                        // 2. 登录检查：检查登录状态
                        val hasUser = koin.userUseCase.getLocalUser() != null
                        
                        // Login is checked before the keyboard, so a logged-out user lands on
                        // LoginScreen even with the keyboard inactive.
                        if (!hasUser) {
                            // 未登录：切换到登录页面
                            navigatorProxy.replaceWith(LoginScreen())
                        } else {
                            // 已登录：需要检查键盘激活状态
                            // 3. 键盘激活检查：检查键盘是否开启且是否是系统默认键盘
                            val isActive = isKeyboardEnabled() && isKeyboardActive()
                            // Both checks must pass, so a keyboard that is enabled but not the
                            // active one still routes to activation.
                            if (!isActive) {
                                // 未激活：切换到激活键盘页面
                                navigatorProxy.replaceTopIfDifferent(KeyboardActivationScreen())
                            } else {
                                // 键盘已启用：根据 AddDialog 状态决定导航方式
                                if (shouldShowAddDialog) {
                                    // 需要显示 AddDialog：直接替换为首页
                                    navigatorProxy.replaceWith(HomeScreen())
                                } else {
                                    // 不需要显示 AddDialog：栈中已有首页则回到首页，否则替换为首页
                                    navigatorProxy.popToOrReplace(HomeScreen())
                                }
                            }
                        }
                        
                        logDebug("goto home, params: $event")
                        // 首次导航完成回调
                        if (isFirstNavigation.value) {
                            // Reached after any HOME outcome (login, activation or home), so
                            // whichever one happens first counts as the first completed
                            // navigation.
                            onFirstNavigationComplete()
                            isFirstNavigation.value = false
                        }
                        // 进入首页时重置该标志
                        queryPayMethodFromKeyboardForFirstRecharge = false
                    }
                    
                    Screens.RECHARGE -> {
                        // 3. 应用更新检查：强制更新时不跳转充值页
                        if (koin.updateViewModel.isForceUpdate()) {
                            logDebug("try goto recharge page but showAppUpdateDialog is ture")
                            return@LaunchedEffect
                        }
                        
                        // 登录检查
                        val hasUser = koin.userUseCase.getLocalUser() != null
                        if (!hasUser) {
                            navigatorProxy.replaceWith(LoginScreen())
                            return@LaunchedEffect
                        }
                        
                        // 处理充值参数
                        if (event.params.containsKey("payMethod")) {
                            // Map values are non-null, so a present key always yields a string;
                            // absent keys leave earlier global values as they were.
                            val value = event.params["payMethod"]
                            queryPayMethodFromKeyboard = createOnceValue(value, null)
                        }
                        if (event.params.containsKey("selectedIndex")) {
                            val idx = event.params["selectedIndex"]
                            querySelectedIndexFromKeyboard = createOnceValue(idx, null)
                        }
                        
                        // 判断是否从外部进入
                        val fromExternal = if (event.params.containsKey("external")) {
                            // Only the exact string "true" counts as external.
                            event.params["external"] == "true"
                        } else {
                            false
                        }
                        
                        // With external=true the stack becomes HomeScreen with RechargeScreen
                        // pushed on it; otherwise recharge is pushed onto the current stack unless
                        // a RechargeScreen is already on top.
                        if (fromExternal) {
                            // 从外部进入：先替换为首页
                            navigatorProxy.replaceWith(HomeScreen())
                        }
                        
                        // 记录是否从外部进入
                        queryPayMethodFromKeyboardForFirstRecharge = fromExternal
                        
                        // 执行充值跳转
                        navigatorProxy.pushIfDifferent(RechargeScreen())
                        
                        logDebug("goto recharge, fromExternal: $fromExternal, params: ${event.params}")
                    }
                    
                    Screens.LOGIN -> {
                        // 登录页面：直接跳转
                        navigatorProxy.replaceWith(LoginScreen())
                        if (isFirstNavigation.value) {
                            onFirstNavigationComplete()
                            isFirstNavigation.value = false
                        }
                    }
                    
                    // GUIDE and REGISTER only push and never touch the first-navigation flag, so
                    // they do not count as the start screen.
                    Screens.GUIDE -> {
                        navigatorProxy.pushIfDifferent(GuideScreen())
                    }
                    
                    Screens.REGISTER -> {
                        navigatorProxy.pushIfDifferent(RegisterGenderScreen())
                    }
                    
                    Screens.KEYBOARD_ACTIVATION -> {
                        navigatorProxy.replaceTopIfDifferent(KeyboardActivationScreen())
                        if (isFirstNavigation.value) {
                            onFirstNavigationComplete()
                            isFirstNavigation.value = false
                        }
                    }
                    
                    Screens.PREVIEW_CHAT -> {
                        // 预览聊天：先确保首页在栈顶，再 push 预览页
                        navigatorProxy.replaceTopIfDifferent(HomeScreen())
                        navigatorProxy.pushIfDifferent(PreviewChatScreen())
                        if (isFirstNavigation.value) {
                            onFirstNavigationComplete()
                            isFirstNavigation.value = false
                        }
                    }
                    
                    Screens.APP_UPDATE -> {
                        // No navigation happens here; the callback stores the info and sets the
                        // state flag, which recomposes this function and shows ShowAppUpdateDialog
                        // near its top.
                        koin.updateViewModel.queryAppUpdateInfoForForce { appUpdateInfo ->
                            koin.appUpdateInfo = appUpdateInfo
                            showAppUpdateDialog.value = true
                        }
                    }

                    
                    else -> {
                        // 其余情况：回到启屏
                        navigatorProxy.replaceWith(WelcomeScreen())
                        
                        // Covers a null screen, NONE and every screen not matched above.
                        if (isFirstNavigation.value) {
                            onFirstNavigationComplete()
                            isFirstNavigation.value = false
                        }
                    }
                }
            } finally {
                // 清除事件
                AppNavigator.clearNavigationEvent()
            }
        }
    }
}
