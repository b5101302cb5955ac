/*
 * Hosts the home page as a three-tab container with a custom bottom bar, a cold-start update
 * prompt and a keyboard check on resume. A run-once lifecycle effect queries update info on cold
 * start and stores it in AppInfoManager. The callback then flips saveable flags that show the
 * update dialog and then the progress dialog, both of which read the info back from that manager.
 * A lifecycle observer sends the user to the keyboard activation screen on each resume while the
 * keyboard is not set up. The tab body, or a spinner while loading, is drawn above a white rounded
 * background that sits behind a transparent NavigationBar.
 */
package com.sx.aikeyboard.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import cafe.adriel.voyager.core.lifecycle.LifecycleEffectOnce
import cafe.adriel.voyager.navigator.tab.CurrentTab
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabNavigator
import com.sx.aikeyboard.global.queryPayMethodFromKeyboardForFirstRecharge
import com.sx.aikeyboard.global.shouldShowAddDialogForFirstRecharge
import com.sx.aikeyboard.multiplatform.AppUpdateService
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardEnabled
import com.sx.aikeyboard.multiplatform.isFeatureDisabled
import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.navigation.Screens
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.aikeyboard.ui.update.AppUpdateDialog
import com.sx.aikeyboard.ui.update.AppUpdateProgressDialog
import com.sx.aikeyboard.ui.update.AppUpdateViewModel
import com.sx.aikeyboard.utils.ColdStartDetector
import com.sx.aikeyboard.utils.getNavigationBarHeight
import com.sx.aikeyboard.widget.SText
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * 首页 (Tab容器) - TabNavigator + 3 个Tab (底部导航)
 *
 * 功能：
 * - TabNavigator 管理 3 个Tab的切换
 * - 自定义底部导航栏
 * - 更新检查流程（冷启动标记 + App更新提示）
 * - 返回前台时检查键盘状态，未启用则跳转键盘激活页
 */
@Deprecated(message = "Use AppNavigator instead")
class HomeScreen(
    val tabIndex: Int = 1  // 接收 Tab 索引参数 (默认显示键盘Tab)
) : AbstractScreen() {
    @OptIn(cafe.adriel.voyager.core.annotation.ExperimentalVoyagerApi::class)
    @Composable
    override fun Content() {
        // 获取ViewModel
        val homeViewModel: HomeViewModel by inject()
        val profileViewModel: ProfileViewModel by inject()

        // 使用 collectAsState 订阅加载状态
        val showLoading by homeViewModel.showLoading.collectAsState()

        // 获取更新服务
        val appUpdateViewModel: AppUpdateViewModel = remember { get() }
        // Remembered once so that applyUpdateInfo in the update dialog and cancelUpdate in the
        // progress dialog act on the same service instance.
        val appUpdateService = remember { AppUpdateService() }

        // 更新检查流程的状态管理
        // 使用 rememberSaveable 确保屏幕旋转时状态不丢失
        var updateDialogVisible by rememberSaveable { mutableStateOf(false) }
        // rememberSaveable keeps these flags across configuration changes, so an open dialog comes
        // back after rotation instead of closing.
        var progressDialogVisible by rememberSaveable { mutableStateOf(false) }
        // Stays true from cold-start detection until the update dialog is dismissed, and gates
        // whether the async result may open the dialog.
        var isColdStart by rememberSaveable { mutableStateOf(false) }

        // 首次进入页面时：冷启动检查 App 更新
        LifecycleEffectOnce {
            // LifecycleEffectOnce runs this block once for the screen rather than on every
            // recomposition, so the update query is not repeated.
            logDebug("HomeScreen init")

            // 仅在冷启动时执行
            ColdStartDetector.runIfColdStart({
                logDebug("Cold start detected - performing cold start initialization")
                // Set before the query starts, so the callback below sees true unless the user has
                // already dismissed a dialog.
                isColdStart = true  // 使用 rememberSaveable 的 mutableState，屏幕旋转时不丢失

                // 查询更新信息（异步）
                appUpdateViewModel.queryAppUpdateInfoForColdStart { queriedInfo ->
                    // 写入 Manager
                    AppInfoManager.INSTANCE.setAppUpdateInfo(queriedInfo)

                    // 重新从 Manager 获取
                    val latestInfo = AppInfoManager.INSTANCE.appUpdateInfo
                    // Decided from what the manager holds after the write, not from queriedInfo
                    // directly; a null info or isNeedUpdate false or null leaves the dialog
                    // hidden.
                    updateDialogVisible = latestInfo?.isNeedUpdate == true && isColdStart
                }
            })

            if (!(shouldShowAddDialogForFirstRecharge.consume() as Boolean)) {
                queryPayMethodFromKeyboardForFirstRecharge
            }
        }

        // 监听生命周期：ON_RESUME 时检查键盘状态（仅功能开启时生效）
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so a new owner disposes the old observer before one is registered on
        // the new lifecycle, avoiding duplicate navigations.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Example: with the feature on, keyboard enabled but not active, the check is
                    // !false && (false || true), so it navigates; with the feature disabled it
                    // never navigates.
                    if (!isFeatureDisabled && (!isKeyboardEnabled() || !isKeyboardActive())) {
                        AppNavigator.navigate(Screens.KEYBOARD_ACTIVATION)
                    }
                }
            }

            val lifecycle = lifecycleOwner.lifecycle
            lifecycle.addObserver(observer)

            // Removing the observer here stops it from firing navigations after this content
            // leaves composition.
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }

        // 创建Tab列表
        val tabs = remember {
            // Remembered so the same tab instances survive recomposition; tabNavigator.current is
            // assigned one of these exact objects on click.
            listOf<HomeTabs>(
                HomeTabs.Question(),    // Tab 0: Question
                HomeTabs.Keyboard(),    // Tab 1: Keyboard
                HomeTabs.Profile()     // Tab 2: Profile
            )
        }

        // 根据参数确定起始Tab
        val initialTab = remember {
            // Any index other than 0 or 2, including negative or out-of-range values, falls back
            // to the Keyboard tab, for example 1, 3 or -1 all give tabs[1].
            when (tabIndex) {
                0 -> tabs[0]  // Question
                2 -> tabs[2]  // Profile
                else -> tabs[1]  // Keyboard, default
            }
        }

        // 使用 Voyager 的 TabNavigator 管理 Tab 状态
        TabNavigator(tab = initialTab) {
            val tabNavigator = LocalTabNavigator.current
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .padding(bottom = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 加载中显示进度条，否则渲染当前 Tab 的 Screen
                    if (showLoading) {
                        // While loading, the current tab is not composed at all; the spinner sits
                        // at the column's top-start.
                        CircularProgressIndicator()
                    } else {
                        CurrentTab()
                    }
                }

                // 底部导航栏背景：白色、顶部圆角、带边框
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(getNavigationBarHeight() + 60.dp)
                        .clip(
                            RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp,
                        )
                    ).background(
                        color = Color.White,
                    ).border(
                        1.dp,
                        Color(0x4DEBEBF5),
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp,
                        )
                    )
                        .align(Alignment.BottomCenter)
                )
                // Later Box children draw above earlier ones, so this bar lies over the Spacer,
                // and its transparent container lets the white rounded background show through.
                NavigationBar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    containerColor = Color.Transparent,
                ) {
                    // Selection is matched by tab subclass rather than instance identity, so a tab
                    // counts as selected whenever the navigator's current tab has the same
                    // HomeTabs type.
                    tabs.forEach { tab ->
                        // 生成 Tab
                        val isSelected = when {
                            (tabNavigator.current is HomeTabs.Question) && (tab is HomeTabs.Question) -> true  // Question
                            (tabNavigator.current is HomeTabs.Keyboard) && (tab is HomeTabs.Keyboard) -> true  // Keyboard
                            (tabNavigator.current is HomeTabs.Profile) && (tab is HomeTabs.Profile) -> true  // Profile
                            else -> false
                        }

                        // Keyed on navigator and tab so the click lambda keeps the same identity
                        // across recompositions and only changes when either key does.
                        val onClick = remember(tabNavigator, tab) {
                            { tabNavigator.current = tab }
                        }

                        // Non-Keyboard icons are pushed down 26dp and every label is lifted 6dp;
                        // the selected label is coral only for the Keyboard tab and dark for the
                        // others, and the indicator is transparent so no pill is drawn.
                        NavigationBarItem(
                            selected = isSelected,
                            onClick = onClick,
                            icon = {
                                // 使用 TabOptions 的图标显示 Tab 图标
                                tab.options.icon?.let { painter ->
                                    Icon(
                                        painter = painter,
                                        contentDescription = tab.options.title,
                                        modifier = Modifier.padding(
                                            start = 0.dp,
                                            top = if(tab is HomeTabs.Keyboard) 0.dp  else 26.dp,
                                            end = 0.dp,
                                            bottom = 0.dp,
                                        ),
                                        tint = Color.Unspecified,
                                    )
                                }
                            },
                            label = {
                                SText(
                                    text = tab.options.title,
                                    modifier = Modifier.offset(0.dp, (-6).dp),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            },
                            colors = NavigationBarItemDefaults.colors(
                                selectedTextColor = if(tab is HomeTabs.Keyboard) Color(0xFFF46F5F) else Color(0xFF140E0E),
                                indicatorColor = Color.Transparent,
                                unselectedTextColor = Color(0xFFA6A6A6),
                            )
                        )
                    }
                }
            }
        }

        // App更新弹出框（在屏幕级别显示，与Screen的Dialog通过层级进行区分）
        if (updateDialogVisible) {
            // Composed after TabNavigator, so it draws above the tab content; the info is read
            // fresh from the manager on each recomposition.
            val appUpdateInfo = AppInfoManager.INSTANCE.appUpdateInfo
            // Dismissing clears isColdStart as well, so the update flow does not reopen the dialog
            // for the rest of this saved state.
            AppUpdateDialog(
                info = appUpdateInfo,
                onDismiss = {
                    updateDialogVisible = false
                    isColdStart = false
                },
                onConfirm = {
                    // 如果需要跳转应用商店，直接跳转；否则显示进度弹出框
                    val updateInfo = AppInfoManager.INSTANCE.appUpdateInfo
                    if (updateInfo?.isJumpToMarket == true) {
                        // 直接跳转应用商店
                        appUpdateService.openMarket()
                    } else {
                        // 显示进度弹出框
                        progressDialogVisible = true
                        // The progress dialog is flagged visible before the update is applied, and
                        // the update dialog stays open because updateDialogVisible is not cleared
                        // here.
                        appUpdateService.applyUpdateInfo(AppInfoManager.INSTANCE.appUpdateInfo)
                    }
                }
            )
        }

        // App更新进度弹出框（在屏幕级别显示，与Screen的Dialog通过层级进行区分）
        if (progressDialogVisible) {
            // Reads the same manager info as the update dialog, so both show the info stored by
            // the cold-start query.
            val appUpdateInfo = AppInfoManager.INSTANCE.appUpdateInfo

            // onCancel only hides the dialog and leaves any running update alone, while onDismiss
            // hides it and also calls cancelUpdate on the shared service.
            AppUpdateProgressDialog(
                appUpdateInfo = appUpdateInfo,
                onCancel = {
                    progressDialogVisible = false
                },
                onDismiss = {
                    progressDialogVisible = false
                    appUpdateService.cancelUpdate()
                }
            )
        }
    }
}
