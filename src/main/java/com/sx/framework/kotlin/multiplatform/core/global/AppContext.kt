/*
 * Holds the Application and a weak reference to the most recently created or resumed Activity, and
 * passes start and stop events on to AppLifecycle. init must run before any accessor, because
 * reading application, applicationContext or context earlier throws
 * UninitializedPropertyAccessException on the lateinit field.
 */
package com.sx.framework.kotlin.multiplatform.core.global

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 全局 Context：由 Application 调用 [init] 设置，之后记录当前（最后一个 resumed）Activity。
 */
object AppContext {

    lateinit var application: Application
        private set

    /**
     * Weak, so a destroyed Activity can still be garbage-collected even when it was the last one
     * recorded.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    val applicationContext: Context
        @JvmName("applicationContext") get() = application.applicationContext

    val context: Context
        @JvmName("context") get() = applicationContext

    val currentActivity: Activity?
        @JvmName("currentActivity") get() = currentActivityRef?.get()

    fun getApplicationContext(): Context = applicationContext

    fun getContext(): Context = context

    fun getCurrentActivity(): Activity? = currentActivity

    fun init(application: Application) {
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                AppLifecycle.onActivityStarted(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                AppLifecycle.onActivityStopped(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                // Uses an identity comparison, so the reference is cleared only when the recorded
                // Activity is the one being destroyed. If a background Activity is destroyed after
                // another one has resumed, the newer reference is kept.
                if (currentActivityRef?.get() === activity) {
                    currentActivityRef = null
                }
            }
        })
    }
}
