/*
 * The implementing object itself is registered with greenrobot's default EventBus, which throws if
 * it is already registered, so each register needs one matching unregister.
 */
package com.sx.android.framework.base.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * 随生命周期注册/注销 EventBus：创建时 [registerEventBus]，销毁时 [unregisterEventBus]
 */
interface LifecycleEventBusSupport {

    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }
}
