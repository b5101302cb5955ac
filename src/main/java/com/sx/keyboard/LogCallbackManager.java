/*
 * Keeps a process-wide list of log listeners and fans each tag and message pair out to them.
 * registerCallback adds a non-null listener once, notifyLog walks the list in registration order,
 * and unregisterCallback or clearCallbacks remove entries.
 */
package com.sx.keyboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单向通知管理器
 * 将日志信息分发给所有已注册的回调
 */
public class LogCallbackManager {

    /**
     * Static and shared across the process. The copy-on-write list lets notifyLog iterate while
     * other threads add or remove listeners.
     */
    private static final List<LogCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * 实现此接口以接收日志通知
     */
    public interface LogCallback {
        void onLog(String tag, String message);
    }

    /**
     * 通知所有已注册的回调，LogCallbackReflector 通过反射调用此方法
     */
    public static void notifyLog(String tag, String message) {
        // Iterates a snapshot of the list, so a registration or removal made during delivery takes
        // effect on the next call. A listener that throws is printed, and the remaining listeners
        // still run.
        for (LogCallback callback : callbacks) {
            try {
                callback.onLog(tag, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册回调
     */
    public static void registerCallback(LogCallback callback) {
        // The lock makes the contains check and the add a single step, so two threads registering
        // the same object cannot both add it. Duplicates are judged by equals.
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * 取消注册
     */
    public static void unregisterCallback(LogCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * 清空所有回调
     */
    public static void clearCallbacks() {
        callbacks.clear();
    }
}
