/*
 * Bridges log text to number listeners through LogCallbackManager, which it reaches by reflection.
 * The static block looks up registerCallback, unregisterCallback and notifyLog once; if a lookup
 * fails, the fields stay null and isAvailable makes later calls return false.
 * createLogCallbackProxy wraps a NumberCallback in a LogCallback proxy, which is then passed to
 * registerCallback. sendLog hands a tag and message to notifyLog, and each registered proxy scans
 * the message with extractNumber and forwards a match to its NumberCallback. Debug and error
 * output is printed only when AppEnv reports a dev or debug build.
 */
package com.sx.keyboard;

import android.util.Log;

import com.sx.framework.kotlin.multiplatform.core.global.AppEnv;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志回调反射调用器
 * 使用反射调用 LogCallbackManager
 */
public class LogCallbackReflector {


    private static final String TAG = "LogCallbackReflector";

    private static final String LOG_CALLBACK_MANAGER_CLASS = "com.sx.keyboard.LogCallbackManager";
    private static final String LOG_CALLBACK_INTERFACE = "com.sx.keyboard.LogCallbackManager$LogCallback";

    private static Class<?> logCallbackManagerClass;
    private static Class<?> logCallbackInterface;

    private static Method registerMethod;
    private static Method unregisterMethod;
    private static Method notifyMethod;

    // 提取号码的正则表达式
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\"number\"\\s*:\\s*\"([^\"]+)\"");

    static {
        // A lookup failure leaves that field and all later ones null. The error is logged, and
        // class initialisation still completes.
        try {
            // 加载 LogCallbackManager 类
            logCallbackManagerClass = Class.forName(LOG_CALLBACK_MANAGER_CLASS);

            // 加载 LogCallback 接口类
            logCallbackInterface = LogCallbackManager.LogCallback.class;


            // 获取静态方法
            registerMethod = logCallbackManagerClass.getMethod(
                    "registerCallback",
                    LogCallbackManager.LogCallback.class
            );
            unregisterMethod = logCallbackManagerClass.getMethod(
                    "unregisterCallback",
                    logCallbackInterface
            );

            notifyMethod = logCallbackManagerClass.getMethod(
                    "notifyLog",
                    String.class,
                    String.class
            );

            logDebug( "LogCallbackManager 反射初始化成功");

        } catch (Exception e) {
            logError( "LogCallbackManager 反射初始化失败", e);
        }
    }

    /**
     * NumberCallback 接口定义
     */
    public interface NumberCallback {
        void onNumberDetected(String number);
    }


    /**
     * 创建一个实现 LogCallback 接口的代理对象
     *
     * @param callback NumberCallback 回调
     * @return LogCallback 接口的代理对象
     */
    public static Object createLogCallbackProxy(NumberCallback callback) {
        // The proxy holds no state besides the NumberCallback. Keep the returned object to pass to
        // unregisterCallback, because the manager finds listeners through the proxy's
        // identity-based equals.
        return Proxy.newProxyInstance(
                logCallbackInterface.getClassLoader(),
                new Class<?>[]{logCallbackInterface},
                (proxy, method, args) -> {
                    // Object 的方法由代理自身处理，避免列表比较时返回 null
                    if (method.getDeclaringClass() == Object.class) {
                        // Identity equals and hashCode let the manager's contains and remove match
                        // this exact proxy. Any other Object method, such as toString, returns a
                        // readable label.
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "LogCallbackProxy@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                    }
                    // Any other call returns null, which fits onLog's void result.
                    if ("onLog".equals(method.getName()) && args.length == 2) {
                        String tag = (String) args[0];
                        String message = (String) args[1];

                        // 提取号码
                        String number = extractNumber(message);
                        if (number != null) {
                            logDebug( "检测到号码: " + number);
                            // A runtime exception thrown here leaves the proxy and is caught and
                            // printed by notifyLog, so the other listeners still receive the
                            // message.
                            callback.onNumberDetected(number);
                        }
                    }
                    return null;
                }
        );
    }

    /**
     * 从日志中提取号码
     *
     * @param logMessage 日志消息
     * @return 提取到的号码，如果没有则返回 null
     */
    public static String extractNumber(String logMessage) {
        // Null or empty messages return null before any matching. find stops at the first "number"
        // key, so a message containing two such keys yields the first value.
        if (logMessage == null || logMessage.isEmpty()) {
            return null;
        }

        try {
            Matcher matcher = NUMBER_PATTERN.matcher(logMessage);
            if (matcher.find()) {
                String number = matcher.group(1);
                logDebug( "从日志中提取到号码: " + number);
                return number;
            }
        } catch (Exception e) {
            logError( "提取号码时发生异常", e);
        }

        return null;
    }

    /**
     * 检查反射是否可用
     */
    public static boolean isAvailable() {
        // Guards sendLog, registerCallback and unregisterCallback; when this is false, each of
        // them returns false without touching the manager.
        return logCallbackManagerClass != null
                && logCallbackInterface != null
                && registerMethod != null
                && unregisterMethod != null;
    }

    /**
     * 通过反射发送日志
     */
    public static boolean sendLog(String tag, String message) {
        if (!isAvailable()) {
            logDebug("反射不可用，无法通知日志");
            return false;
        }
        try {
            // The null receiver works because notifyLog is static. Listener exceptions are
            // swallowed inside notifyLog, so true means the message was dispatched, not that every
            // listener succeeded.
            notifyMethod.invoke(null, tag, message);
            return true;
        } catch (Exception e) {
            logError( "通知日志失败", e);
            return false;
        }
    }

    /**
     * Both log helpers stay silent outside dev or debug builds.
     */
    public static void logDebug(String message) {
        if (AppEnv.INSTANCE.isDevOrDebug()) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message, Throwable throwable) {
        if (AppEnv.INSTANCE.isDevOrDebug()) {
            Log.e(TAG, message, throwable);
        }
    }

    /**
     * 反射方式注册回调
     * 调用方需要实现 LogCallback 接口
     */
    public static boolean registerCallback(Object callback) {
        if (!isAvailable()) {
            logDebug("反射不可用，无法注册回调");
            return false;
        }

        if (callback == null) {
            logDebug("回调对象为空");
            return false;
        }

        try {
            // 验证 callback 是否实现了 LogCallback 接口
            if (!logCallbackInterface.isAssignableFrom(callback.getClass())) {
                logDebug("回调对象未实现 LogCallback 接口");
                return false;
            }

            // The manager silently ignores an object that is already registered, yet this method
            // still returns true.
            registerMethod.invoke(null, callback);
            logDebug("回调注册成功");
            return true;
        } catch (Exception e) {
            logError("注册回调失败", e);
            return false;
        }
    }

    /**
     * 反射方式解除注册
     */
    public static boolean unregisterCallback(Object callback) {
        if (!isAvailable()) {
            logDebug("反射不可用，无法解除注册回调");
            return false;
        }

        if (callback == null) {
            logDebug("回调对象为空");
            return false;
        }

        try {
            // An object that is not a LogCallback makes invoke throw, so the method returns false.
            // A LogCallback that was never registered leaves the list unchanged and still returns
            // true.
            unregisterMethod.invoke(null, callback);
            logDebug("回调解除注册成功");
            return true;
        } catch (Exception e) {
            logError("解除注册回调失败", e);
            return false;
        }
    }
}
