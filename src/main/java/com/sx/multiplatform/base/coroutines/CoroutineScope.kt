package com.sx.multiplatform.base.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * 全局协程异常处理器。
 *
 * 捕获协程执行过程中的未处理异常，交由 [handleFatalException] 处理。
 */
private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler{
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // Uncaught failures from both scopes end up here, so on Android a failed launchIo or
        // launchMain block can end the process.
        handleFatalException(exception)
    }

}

/**
 * 预配置的 Main 协程作用域。
 *
 * 结构：[CoroutineScope] -> [SupervisorJob] + [Dispatchers.Main] + [coroutineExceptionHandler]
 *
 * [SupervisorJob] 保证单个子协程失败时不影响同级协程和父作用域。
 */
private val main = CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineExceptionHandler)

/**
 * 预配置的 IO 协程作用域。
 *
 * 结构：[CoroutineScope] -> [SupervisorJob] + [Dispatchers.IO] + [coroutineExceptionHandler]
 */
private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

/**
 * 在 IO 协程作用域中启动一个协程。
 *
 * @param block 协程执行逻辑，作用域为 [io] 的 [CoroutineScope]
 * @return [Job] 协程任务句柄，用于取消或追踪任务
 *
 * @see launchMain
 */
fun launchIo(block: suspend CoroutineScope.() -> Unit): Job {
    // Because of the SupervisorJob, a failing block does not cancel other blocks started through
    // launchIo; its exception goes to the shared handler.
    return io.launch(block = block)
}

/**
 * 在 Main 协程作用域中启动一个协程。
 *
 * @param block 协程执行逻辑，作用域为 [main] 的 [CoroutineScope]
 * @return [Job] 协程任务句柄，用于取消或追踪任务
 *
 * @see launchIo
 */
fun launchMain(block: suspend CoroutineScope.() -> Unit): Job {
    // All callers share one scope that nothing here cancels, so jobs run until they finish or
    // their returned Job is cancelled.
    return main.launch(block = block)
}
