package com.sx.aikeyboard.communication

import com.sx.multiplatform.base.communication.IMultiplatformNativeEventBus
import com.sx.multiplatform.base.communication.NativeEventBus

/**
 * 原生事件总线管理器
 * 用于管理平台特定代码与 Multiplatform 代码之间的通信
 * 
 * 这个管理器负责：
 * 1. 创建和管理 Multiplatform 端的事件总线实例
 * 2. 连接平台特定的事件总线实现
 * 3. 提供统一的接口供 Multiplatform 代码使用
 */
object NativeEventBusManager {
    
    /**
     * 创建 Multiplatform 端的事件总线实例
     * @param eventBus Android 端事件总线实例
     * @return Multiplatform 端的事件总线接口
     */
    fun createMultiplatformEventBus(eventBus: INativeEventBus): IMultiplatformNativeEventBus {
        return object : IMultiplatformNativeEventBus {
            /**
             * This only delegates, so a null result passes through unchanged and T is not checked.
             */
            override fun <T> callNativeByName(key: String): T? {
                return eventBus.callNative<T>(key, emptyMap())
            }

            override fun <T> callNative(action: String, params: Map<String, Any?>): T? {
                return eventBus.callNative<T>(action, params)
            }
        }
    }
    
    /**
     * 注册平台特定的事件总线实现到 Multiplatform 模块
     * @param eventBus Android 端事件总线实例
     */
    fun registerEventBus(eventBus: INativeEventBus) {
        // Each call wraps eventBus in a new adapter before handing it to NativeEventBus.
        NativeEventBus.setMultiplatformNativeEventBus(createMultiplatformEventBus(eventBus))
    }
}
