/*
 * Registers a single Settings in Koin that wraps the platform settings. Every key read or written
 * through it is reported as an event on NativeEventBus.
 */
package com.sx.multiplatform.data

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import com.sx.multiplatform.data.performance.SettingsListener
import com.sx.multiplatform.data.performance.SettingsWrapper
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField val storageModule = module {
    // Because this is a single, every consumer that injects Settings shares one wrapper, so all of
    // their reads and writes produce events.
    single<Settings> {
        createSettingsWatcher()
    }
}

fun getStorageModule(): Module = storageModule

/**
 * 提供带读写监听的 Settings：
 * 平台原始 Settings 由 SettingsWrapper 包装，读写的键名通过 NativeEventBus 以
 * NotifySettingRead / NotifySettingWritten 事件分发。
 */
fun createSettingsWatcher(): Settings {
    // Each callback sends only the key in its payload and drops the value, so a subscriber that
    // needs the value must read it itself.
    val listener = object : SettingsListener {
        override fun onRead(key: String, value: Any?) {
            NativeEventBus.dispatch<Any>(
                NativeEventType.NotifySettingRead,
                mapOf("key" to key)
            )
        }
        override fun onWrite(key: String, value: Any?) {
            NativeEventBus.dispatch<Any>(
                NativeEventType.NotifySettingWritten,
                mapOf("key" to key)
            )
        }
    }
    // getSettings() runs once, when the singleton is created. The two lambdas forward each read
    // and write to the listener above.
    return SettingsWrapper(
        getSettings(),
        { key, value -> listener.onRead(key, value) },
        { key, value -> listener.onWrite(key, value) }
    )
}
