/*
 * Gathers process-wide entry points that lead out of the keyboard: ending the process, opening
 * settings pages and the store listing, posting a restart notification, and a log-only check of
 * one vendor's background popup permission. Three of the four settings openers go through
 * navigateToSettings, which builds a deep link into the settings navigation graph hosted by
 * SettingsActivity. Each direct startActivity call adds FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when starting an activity from a non-activity context.
 */
package unnamed

import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.ui.activity.SettingsActivity
import com.sx.ime.AppResources
import kotlin.system.exitProcess

public object SettingsHelper {

    public fun exitApp() {
        // exitProcess ends the process with status 0 at once; nothing after the call runs.
        exitProcess(0)
    }

    /**
     * 检查小米MIUI设备的后台弹出界面权限
     * 
     * 检查逻辑：
     * 1. 通过厂商和品牌字段判断是否为小米设备
     * 2. 使用AppOpsManager+MIUI op_code=10021检查权限状态
     * 3. 记录详细的检查过程、权限状态和设备信息
     * 
     * MIUI权限码说明：
     * - 10021: 小米后台弹出界面权限
     * 
     * 权限状态值：
     * - AppOpsManager.MODE_ALLOWED (0): 权限允许
     * - AppOpsManager.MODE_IGNORED (1): 权限被忽略
     * - AppOpsManager.MODE_DEFAULT (3): 默认状态
     * 
     * @param context Context对象
     */
    public fun checkMiuiPopupPermission(context: Context) {
        // The check only writes log lines under tag BG_POPUP_PERMISSION and returns nothing, so
        // callers get no result to act on.
        Log.i("BG_POPUP_PERMISSION", "===== 开始检查后台弹出界面权限 =====")
        Log.d("BG_POPUP_PERMISSION", "应用包名: ${context.packageName}")
        Log.i("BG_POPUP_PERMISSION", "设备制造商: ${Build.MANUFACTURER}")
        Log.i("BG_POPUP_PERMISSION", "设备品牌: ${Build.BRAND}")
        Log.i("BG_POPUP_PERMISSION", "Android版本: ${Build.VERSION.RELEASE} (SDK: ${Build.VERSION.SDK_INT})")
        
        // 检查是否为小米设备
        // Build.MANUFACTURER和Build.BRAND可能不同，需要都检查
        val isXiaomi = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) ||
                      Build.BRAND.equals("Xiaomi", ignoreCase = true) ||
                      Build.BRAND.equals("Redmi", ignoreCase = true)
        Log.i("BG_POPUP_PERMISSION", "是否为小米设备: $isXiaomi")
        
        // On other devices the method logs the end marker itself before returning, because the
        // finally block below only covers the try.
        if (!isXiaomi) {
            Log.i("BG_POPUP_PERMISSION", "非小米设备，跳过特殊权限检查")
            Log.i("BG_POPUP_PERMISSION", "===== 后台弹出界面权限检查结束 =====")
            return
        }
        
        // 使用AppOpsManager+小米op_code检查权限
        try {
            val appOpsService = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val uid = context.applicationInfo.uid
            val pkgName = context.packageName
            
            Log.d("BG_POPUP_PERMISSION", "开始小米设备权限检查...")
            
            // 尝试小米的权限码
            val xiaomiPermCode = 10021  // MIUI 后台弹出界面权限码
            Log.d("BG_POPUP_PERMISSION", "检查小米权限代码: $xiaomiPermCode")
            // checkOpNoThrow taking an int op code is found by reflection and called with the
            // vendor code, the app uid and the package name. A missing method or a failed call
            // goes to the catch and is only logged.
            val op = appOpsService.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = op.invoke(appOpsService, xiaomiPermCode, uid, pkgName) as Int
            
            Log.d("BG_POPUP_PERMISSION", "权限检查原始返回值: $result")
            
            // Default and ignored both count as not granted, and only allowed counts as granted.
            // Any other mode, such as errored, goes to the unknown-state warning.
            when (result) {
                AppOpsManager.MODE_DEFAULT, AppOpsManager.MODE_IGNORED -> {
                    Log.w("BG_POPUP_PERMISSION", "❌小米后台弹出界面权限未授予")
                    Log.w("BG_POPUP_PERMISSION", "解决方法: 设置 > 应用管理 > 选择本应用 > 权限管理 > 开启'后台弹出界面'")
                }
                AppOpsManager.MODE_ALLOWED -> {
                    Log.i("BG_POPUP_PERMISSION", "✅ 小米后台弹出界面权限已授予")
                }
                else -> {
                    Log.w("BG_POPUP_PERMISSION", "⚠️ 未知权限状态: $result")
                }
            }
        } catch (e: Exception) {
            Log.e("BG_POPUP_PERMISSION", "小米权限检查异常: ${e.message}", e)
        } finally {
            // The end marker is logged whether the check finished or threw.
            Log.i("BG_POPUP_PERMISSION", "===== 后台弹出界面权限检查结束 =====\n")
        }
    }

    /**
     * Opens the given destination of the settings navigation graph in SettingsActivity
     */
    public fun navigateToSettings(
        context: Context, @IdRes startDestId: Int, bundle: Bundle? = null,
    ) {
        // The first intent of the built task stack is the one started, with the flags added. If
        // editIntentAt returns null, nothing is launched.
        NavDeepLinkBuilder(context)
            .setComponentName(SettingsActivity::class.java)
            .setGraph(AppResources.navigation.settings_nav)
            .setDestination(startDestId)
            .setArguments(bundle)
            .createTaskStackBuilder()
            .editIntentAt(0)
            ?.apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                context.startActivity(this)
            }
    }

    /**
     * Navigate to sidebar settings page
     */
    public fun openSidebarSettings(context: Context, bundle: Bundle? = null) {
        // Opens the graph at the sidebarSymbolFragment destination and passes the optional bundle
        // as its arguments.
        navigateToSettings(
            context,
            AppResources.Id.sidebarSymbolFragment,
            bundle
        )
    }

    // 打开应用商店详情页
    public fun openStoreListing(context: Context) {
        val pkg = Launcher.instance.context.packageName
        try {
            // The market scheme needs an installed app that handles it. If startActivity throws,
            // for example because no activity handles it, the web listing URL is tried instead,
            // and a failure there reaches the caller.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        } catch (e: Exception) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }
    }

    /**
     * 开启设置Activity，展示设置首页
     */
    public fun openSettingsActivity(context: Context) {
        // No deep link is built here. EXCLUDE_FROM_RECENTS keeps the started task out of the
        // recents screen.
        val intent = Intent(context, SettingsActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or 
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
        context.startActivity(intent)
    }

    /**
     * 开启手写设置页
     */
    public fun openHandwritingSettings(context: Context) {
        navigateToSettings(
            context,
            AppResources.Id.handwritingSettingsFragment
        )
    }

    /**
     * 开启键盘反馈设置页
     */
    public fun openKeyboardFeedback(context: Context) {
        navigateToSettings(
            context,
            AppResources.Id.keyboardFeedbackFragment
        )
    }

    public fun showRestartNotification(ctx: Context) {
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists reuses that channel, so repeated calls do not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "app-restart"
            val name: CharSequence = ctx.getText(AppResources.string.restart_channel)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.description = "app-restart"
            val manager = ctx.getNM()
            manager.createNotificationChannel(mChannel)
        }
        // Uses the same channel id as above; versions before API 26 ignore it and use the priority
        // instead. A tap opens SettingsActivity through an immutable PendingIntent, and
        // auto-cancel removes the notification after the tap.
        val notification = NotificationCompat.Builder(ctx, "app-restart")
            .setSmallIcon(AppResources.drawable.ic_launcher_round)
            .setContentTitle(ctx.getText(AppResources.string.app_name))
            .setContentText(ctx.getText(AppResources.string.restart_notify_msg))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                PendingIntent.getActivity(
                    ctx,
                    0,
                    Intent(ctx, SettingsActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setAutoCancel(true)
            .build()
        // The id is fixed, so each call replaces an earlier restart notification instead of adding
        // another.
        ctx.getNM().notify(0xDEAD, notification)
    }
}
