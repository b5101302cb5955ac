/*
 * A process-wide singleton that watches connectivity and passes the current network type to any
 * number of listeners. register(context) keeps the application context and registers one
 * NetworkCallback for networks with internet capability. Each callback re-reads the system's
 * active network, classifies it and sends the result to every listener. release() clears the
 * listeners, unregisters the callback and drops the context, so a later register() starts again
 * from scratch. checkAndNotifyNetworkState can also be called by hand, but it does nothing until
 * register has run.
 */
package com.sx.business.data.update

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单例类：统一管理网络状态监听（支持多监听器）
 */
@SuppressLint("StaticFieldLeak") // 使用applicationContext已避免泄漏，此处仅为消除警告
object NetworkStateManager {
    // ===================== 常量与成员变量 =====================
    /** 网络状态监听接口 */
    interface NetworkStateListener {
        fun onNetworkChanged(type: NetworkType)
    }
    private const val TAG = "NetworkStateManager"
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so listeners can add or remove themselves
     * during notifyListeners without a ConcurrentModificationException.
     */
    private val listeners: MutableList<NetworkStateListener> = CopyOnWriteArrayList()

    // 使用Application Context避免内存泄漏
    private var registeredContext: Context? = null

    // 网络状态接收器
    private var networkReceiver: NetworkStateReceiver? = null

    // 网络状态回调
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    // 连接管理器
    private var connectivityManager: ConnectivityManager? = null

    // ===================== 核心方法 =====================
    /**
     * 注册监听器（不会重复添加）
     * @param listener 监听器
     */
    fun addListener(listener: NetworkStateListener) {
        // Duplicates are found with equals(), so the same instance registered twice is notified
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除特定监听器
     * @param listener 监听器
     */
    fun removeListener(listener: NetworkStateListener) {
        listeners.remove(listener)
    }

    /**
     * 注册网络监听
     */
    fun register(context: Context) {
        // Only the first call binds. Later calls with any other context are ignored until
        // release() resets registeredContext to null.
        if (registeredContext == null) {
            registeredContext = context.applicationContext
            bindConnectivityManager()
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Listeners are cleared before unregistering, so a callback that fires during teardown
        // reaches no one.
        clearListeners()
        unregisterCallbacks()
        registeredContext = null
    }

    /**
     * 清空所有监听器
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 刷新当前网络状态（手动触发校验）
     */
    fun checkAndNotifyNetworkState() {
        // Before register() or after release(), this returns without notifying.
        val context = registeredContext ?: return
        val currentType = getNetworkType(context)
        Log.d(TAG, "checkAndNotifyNetworkState: type -> $currentType")
        notifyListeners(currentType)
    }

    // ===================== 内部方法 =====================
    /**
     * 绑定连接管理器并注册网络回调
     */
    fun bindConnectivityManager() {
        val context = registeredContext ?: return
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        registerNetworkCallback()

    }

    /**
     * 注册网络状态回调
     */
    fun registerNetworkCallback() {
        // This guard stops a second callback object from being registered. unregisterCallbacks
        // sets the field back to null so registration can happen again.
        if (networkCallback != null) return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // None of the overrides uses the network argument. Each one re-queries the active
            // network, so listeners may get the same type several times in a row, because
            // capability changes fire often.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                checkAndNotifyNetworkState()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                checkAndNotifyNetworkState()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Re-queries the active network, so NONE is sent only when no other network is active.
                checkAndNotifyNetworkState()
            }
        }
        // Failures such as a SecurityException when ACCESS_NETWORK_STATE is not granted are only
        // logged. The caller gets no error, and listeners simply never hear of changes.
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager?.registerNetworkCallback(request, networkCallback!!)
            Log.d(TAG, "NetworkCallback注册成功")
        } catch (e: Exception) {
            Log.e(TAG, "注册NetworkCallback失败", e)
        }
    }

    fun unregisterCallbacks() {
        // 注销网络回调
        networkCallback?.let { callback ->
            try {
                connectivityManager?.unregisterNetworkCallback(callback)
                Log.d(TAG, "NetworkCallback注销成功")
            } catch (e: Exception) {
                Log.e(TAG, "注销NetworkCallback失败", e)
            }
            // The field is cleared even if unregistering threw, so the next registration is not
            // blocked.
            networkCallback = null
        }

        // 注销接收器
        registeredContext?.let {
            // This step needs the context, so release() must run it before setting
            // registeredContext to null.
            networkReceiver?.let { receiver ->
                try {
                    it.unregisterReceiver(receiver)
                    Log.d(TAG, "网络状态广播接收器注销成功")
                } catch (e: Exception) {
                    Log.e(TAG, "注销网络状态广播接收器失败", e)
                }
                networkReceiver = null
            }
        }

        // 清理管理器引用
        connectivityManager = null
    }

    /**
     * 获取当前网络类型
     */
    fun getNetworkType(context: Context): NetworkType {
        // Takes a fresh ConnectivityManager from the given context and does not use the stored
        // one, so it works even without register(). It returns NONE when there is no active
        // network or no capabilities.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return NetworkType.NONE
        val network = connectivityManager.activeNetwork ?: return NetworkType.NONE
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return NetworkType.NONE
        return when {
            // The order of checks decides which type wins. For example, a network that reports
            // both WIFI and CELLULAR transports is classified as WIFI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkType.BLUETOOTH
            else -> NetworkType.OTHER
        }
    }

    /**
     * 通知所有监听器网络状态变化
     * @param type 网络类型
     */
    fun notifyListeners(type: NetworkType) {
        // Each listener runs in its own try/catch, so an exception in one is logged and the rest
        // are still called. Calls run on the thread that invoked this method; for the network
        // callbacks that is not the main thread.
        listeners.forEach { listener ->
            try {
                listener.onNetworkChanged(type)
            } catch (e: Exception) {
                Log.e(TAG, "网络状态回调异常", e)
            }
        }
    }


}
