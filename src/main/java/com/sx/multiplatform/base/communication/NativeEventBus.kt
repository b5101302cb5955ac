package com.sx.multiplatform.base.communication

/**
 * 原生事件总线中转站。
 *
 * KMP 侧通过该对象将请求转发给原生平台实现，并取回其返回结果。
 *
 * 通信模式：KMP 通过 [multiplatformNativeEventBus]（[IMultiplatformNativeEventBus]）
 * 向原生侧发起调用，未注册时所有调用均返回 null。
 *
 * 平台层通过以下方式完成注册：
 * ```
 * NativeEventBus.setMultiplatformNativeEventBus(myBusImpl)
 * ```
 */
object NativeEventBus {
    /** 原生事件总线实现引用，由平台层注入 */
    private var multiplatformNativeEventBus: IMultiplatformNativeEventBus? = null

    /**
     * 通过 [NativeEventType] 向原生侧分发请求。
     *
     * @param action 事件类型枚举值，将自动提取 [NativeEventType.value] 作为事件名称
     * @param params 请求参数映射表，默认为空
     * @return 原生侧返回的结果，类型参数 [T] 由调用方指定，若原生侧未注册则返回 null
     */
    fun <T> dispatch(
        action: NativeEventType,
        params: Map<String, Any?> = mapOf()
    ): T? {
        // Only the enum's value string reaches the native side, so two entries with the same value
        // go to the same native handler. If nothing is registered, the safe call returns null
        // instead of throwing.
        return multiplatformNativeEventBus?.callNative(action.value, params)
    }

    /**
     * 通过字符串事件名称向原生侧分发请求。
     *
     * @param action 事件名称字符串
     * @param params 请求参数映射表，默认为空
     * @return 原生侧返回的结果，类型参数 [T] 由调用方指定，若原生侧未注册则返回 null
     */
    fun <T> dispatchByName(
        action: String,
        params: Map<String, Any?> = mapOf()
    ): T? {
        return multiplatformNativeEventBus?.callNative(action, params)
    }

    /**
     * 通过 [NativeEventType] 向原生侧读取数据，不传递额外参数。
     *
     * @param key 事件类型枚举值，将自动提取 [NativeEventType.value] 作为事件名称
     * @return 原生侧返回的结果，类型参数 [T] 由调用方指定，
     *         若原生侧未注册则返回 null
     */
    fun <T> read(key: NativeEventType): T? {
        // Reads go through callNativeByName with no params map, while dispatch always passes one,
        // empty by default.
        return multiplatformNativeEventBus?.callNativeByName(key.value)
    }

    /**
     * 通过字符串名称向原生侧读取数据。
     *
     * @param key 事件名称字符串
     * @return 原生侧返回的结果，类型参数 [T] 由调用方指定，若原生侧未注册则返回 null
     */
    fun <T> readByKey(key:String): T? {
        return multiplatformNativeEventBus?.callNativeByName(key)
    }

    /**
     * 注册原生事件总线的平台实现实例。
     *
     * @param nativeEventBus 平台层的 [IMultiplatformNativeEventBus] 实现实例
     */
    fun setMultiplatformNativeEventBus(nativeEventBus: IMultiplatformNativeEventBus) {
        // A later call replaces the earlier implementation; this object offers no way to reset it
        // to null.
        this.multiplatformNativeEventBus = nativeEventBus
    }

    /**
     * 检查原生事件总线是否已注册。
     *
     * @return 如果 [multiplatformNativeEventBus] 已设置则返回 true，否则返回 false
     */
    fun hasMultiplatformNativeEventBus(): Boolean {
        // Lets callers tell a missing registration apart from a registered native side that
        // returned null.
        return multiplatformNativeEventBus != null
    }
}
