/*
 * Watches activity lifecycles for the auth SDK's LoginAuthActivity. attach stores the
 * LoginViewModel, asks it to load the last login method and registers for callbacks; detach clears
 * the view model and unregisters. When that activity is created, an enter event is reported, and
 * one second later the decor view is searched for authsdk_login_view. If the last method was
 * native_phone, an icon is added to that view's parent and moved next to the one-click text once
 * laid out. The activity's open transition is turned off before creation, and an exit event is
 * reported on destroy.
 */
package com.sx.aikeyboard.ui.login.oneclick

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.sx.aikeyboard.ui.login.LoginViewModel
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.tencent.bugly.crashreport.CrashReport

/**
 * ActivityLifecycleCallbacks：捕获 LoginAuthActivity 创建
 * 并在延迟后，向 authsdk_login_view 的父布局注入最近登录方式图标
 */
class OneClickInjector : Application.ActivityLifecycleCallbacks {
    private val TAG = "OneClickInjector"
    /**
     * Set only between attach and detach; while it is null, injectLastLoginIcon reads a null
     * method and adds nothing.
     */
    private var viewModel: LoginViewModel? = null
    private fun adaptPixel(value: Int): Int {
        return ScreenAdaptationUtils.pxToDp(value.toFloat()).toInt()
    }

    /**
     * 在 authsdk_login_view 的父布局中注入最近登录方式图标
     * @param view decorView
     */
    private fun injectLastLoginIcon(view: View) {
        try {
            // The method is read when the delayed task runs, not when attach is called.
            val method = viewModel?.lastLoginMethod?.value
            if (method == "native_phone") {
                // First view that matches the one-click label text, or null when none is found.
                val oneClickTextView =
                    ViewFinder.findAndLogViewsByText(view, "本机号码一键登录").firstOrNull()
                val loginEntryView = findViewByEntryName(view, "authsdk_login_view") as? ViewGroup
                if (loginEntryView == null) {
                    Log.d(TAG, "未找到 authsdk_login_view")
                    return
                }

                val loginEntryParent = loginEntryView.parent as? ViewGroup
                if (loginEntryParent == null) {
                    Log.d(TAG, "未找到 authsdk_login_view 的父布局")
                    return
                }

                // The drawable is looked up by name in the host app's package, using the SDK
                // view's context.
                val imageView = ImageView(loginEntryView.context)
                val resId = loginEntryView.context.resources.getIdentifier(
                    "ic_login_last",
                    "drawable",
                    loginEntryView.context.packageName
                )
                imageView.setImageResource(resId)
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                imageView.layoutParams = layoutParams
                // Screen locations are known only after layout, so the offset is computed in a
                // pre-draw pass. The listener removes itself first, so it runs once.
                imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                    override fun onPreDraw(): Boolean {
                        imageView.viewTreeObserver.removeOnPreDrawListener(this)
                        val oneClickLocation = intArrayOf(0, 0)
                        val imageViewLocation = intArrayOf(0, 0)
                        oneClickTextView?.getLocationOnScreen(oneClickLocation)
                        imageView.getLocationOnScreen(imageViewLocation)

                        // Places the icon at the text's right edge, e.g. left 200 plus width 300
                        // minus icon left 100 gives translationX 400. If the text is not found,
                        // both text terms are 0.
                        val imageTargetX = oneClickLocation[0] + (oneClickTextView?.width?:0) - imageViewLocation[0] // 右边缘对齐
                        // Aligns the icon's top with the text's top and lifts it by 80 px more;
                        // for example, a text top of 900 and an icon top of 700 give a
                        // translationY of 120.
                        val imageTargetY = oneClickLocation[1] - imageViewLocation[1] - 80

                        imageView.translationX = imageTargetX.toFloat()
                        imageView.translationY = imageTargetY.toFloat()

                        // Returning true lets this frame draw with the new translation.
                        return true
                    }

                })
                // The icon goes into the parent, not into authsdk_login_view itself, and the
                // translations above then place it.
                loginEntryParent.addView(imageView)
            }
        } catch (e: Throwable) {
            // Any failure, such as a missing view or resource, is printed only in dev or debug
            // builds and is posted to Bugly in every case, so it does not crash the activity.
            if (AppEnv.isDevOrDebug()) {
                e.printStackTrace()
            }
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 深度遍历根视图，按 id 名称查找目标
     * @param root 根视图
     * @param targetViewName 目标视图名称
     */
    private fun findViewByEntryName(root: View, targetViewName: String): View? {
        // 检查当前视图的ID
        try {
            // getResourceEntryName throws for an id with no resource entry; that is caught, so the
            // search goes on into the children.
            if (root.id != View.NO_ID &&
                root.context.resources.getResourceEntryName(root.id) == targetViewName
            ) {
                return root
            }
        } catch (e: Exception) {
            // Ignore exceptions when getting resource name
        }

        // 如果当前视图是 ViewGroup，递归检查子视图
        if (root is ViewGroup) {
            // Depth-first search with children in index order, so the first match found is
            // returned.
            for (i in 0..<root.childCount) {
                val child: View = root.getChildAt(i)
                val result = findViewByEntryName(child, targetViewName)
                if (result != null) return result
            }
        }

        return null
    }

    fun attach(viewModel: LoginViewModel) {
        this.viewModel = viewModel
        viewModel.loadLastLoginMethod()
        // If the application context is not an Application, registration is skipped without any
        // error.
        val application = AppContext.applicationContext as? Application
        application?.registerActivityLifecycleCallbacks(this)
    }

    fun detach() {
        val application = AppContext.applicationContext as? Application
        viewModel = null
        // After this, a delayed injection that still runs reads a null view model and adds
        // nothing.
        application?.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LoginAuthActivity) {
            eventBuilder("login_page_enter")
                .addParam("page_type", "oneclick")
                .report()
            val root = activity.window.decorView
            // 延迟 1 秒再注入图标
            root.postDelayed(runnable@{
                val decor = (activity as LoginAuthActivity).window.decorView
                injectLastLoginIcon(decor)
            }, 1000)
        }
    }


    override fun onActivityDestroyed(activity: Activity) {
        if (activity is LoginAuthActivity) {
            eventBuilder("login_page_exit")
                .addParam("page_type", "oneclick")
                .report()
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is LoginAuthActivity) {
            // Passing 0, 0 before creation turns off the open animation for this activity.
            activity.overridePendingTransition(0, 0)
        }
        super.onActivityPreCreated(activity, savedInstanceState)
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }
}
