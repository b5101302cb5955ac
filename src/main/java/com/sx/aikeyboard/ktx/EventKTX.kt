/*
 * Registers or unregisters any object as a subscriber on the default EventBus.
 */
package com.sx.aikeyboard.ktx

import org.greenrobot.eventbus.EventBus

fun Any.registerEventBus() = EventBus.getDefault().register(this)

fun Any.unregisterEventBus() = EventBus.getDefault().unregister(this)
