package com.sx.multiplatform.base.coroutines

import com.sx.android.developer.DeveloperCore
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.system.exitProcess
import unnamed.showLongToast

/**
 * 判断给定异常是否源于网络连接问题。
 *
 * 检查逻辑：
 * 1. 直接判断异常自身是否为网络异常类型（[ConnectException]、[SocketTimeoutException]、
 *    [UnknownHostException]、[SSLException]），是则返回 true
 * 2. 若不是，遍历异常的 cause 链，检查是否有网络异常类型的原因，找到即返回 true
 * 3. 若遍历完均不匹配，返回 false
 *
 * @param e 待判断的异常
 * @return 如果异常链中包含网络连接相关异常返回 true，否则 false
 */
fun isNetworkException(e: Throwable): Boolean {
    // 直接判断异常自身
    if (e is ConnectException || e is SocketTimeoutException || e is UnknownHostException || e is SSLException) {
        return true
    }
    // 遍历判断原因
    var cause = e.cause
    // Walks the whole cause chain, so a network exception wrapped inside other exceptions still
    // counts.
    while (cause != null) {
        if (cause is ConnectException || cause is SocketTimeoutException || cause is UnknownHostException || cause is SSLException) {
            return true
        }
        cause = cause.cause
    }
    return false
}

/**
 * 判断给定异常是否源于网络连接问题，委托给 [isNetworkException]。
 *
 * @param e 待判断的异常
 * @return 如果异常链中包含网络连接相关异常返回 true，否则 false
 */
fun isNetworkError(e: Throwable): Boolean {
    // 直接判断异常本身
    if (isNetworkException(e)) return true
    return false
}


/**
 * 处理协程体内未捕获的异常。
 *
 * 1. 将异常交给 [DeveloperCore] 记录并上报
 * 2. 网络异常（[isNetworkError] 命中）：直接返回，不退出
 * 3. 其他异常：满足 [isDebugOrFirstLaunch] 时 Toast 提示异常信息，随后退出进程
 *
 * @param throwable 捕获到的异常
 */
fun handleFatalException(throwable: Throwable) {
    // Reporting happens before the network check, so network failures are recorded even though
    // they do not end the process.
    DeveloperCore.reportCaughtException(Thread.currentThread(), throwable)
    DeveloperCore.sendCrashReport(Thread.currentThread(), throwable)
    if (isNetworkError(throwable)){
        return
    }
    // The toast is shown only for debug or first launch, but the exit below runs either way.
    if (isDebugOrFirstLaunch()) {
        showLongToast("⚠\uFE0F 程序发生异常即将退出，信息: ${throwable.message}")
    }
    exitProcess(0)
}
