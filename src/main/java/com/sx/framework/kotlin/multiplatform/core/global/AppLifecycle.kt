/*
 * Keeps a set of visible activities. hasDisplayActivity is true while at least one Activity is
 * between onStart and onStop.
 */
package com.sx.framework.kotlin.multiplatform.core.global

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/**
 * App 前后台状态：记录已 started 未 stopped 的 Activity（由 [AppContext.init] 注册的回调维护）。
 */
object AppLifecycle {

    /**
     * Weak keys let an Activity that was never stopped still be collected. The synchronized
     * wrapper serializes single add, remove and contains calls across threads.
     */
    private val displayingActivities: MutableSet<Activity> =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun hasDisplayActivity(): Boolean = displayingActivities.isNotEmpty()

    fun isDisplaying(activity: Activity): Boolean = displayingActivities.contains(activity)

    internal fun onActivityStarted(activity: Activity) {
        displayingActivities.add(activity)
    }

    internal fun onActivityStopped(activity: Activity) {
        displayingActivities.remove(activity)
    }
}
