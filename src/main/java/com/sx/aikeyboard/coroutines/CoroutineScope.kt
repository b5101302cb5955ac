/*
 * Provides two shared coroutine scopes, one on the main thread and one on the IO dispatcher. Each
 * uses a SupervisorJob, so one failing child does not cancel its siblings. Uncaught failures from
 * launched coroutines go to a common handler that logs them with DeveloperCore. It sends a crash
 * report only when no network-type exception appears in the cause chain.
 */
package com.sx.aikeyboard.coroutines

import com.sx.android.developer.DeveloperCore
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Extending AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets the scopes
 * below find this handler in their context.
 */
private val coroutineExceptionHandler =
   object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
      CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
         DeveloperCore.reportCaughtException(Thread.currentThread(), exception)
         // Connection, timeout, unknown-host and SSL failures are expected in normal use, so they
         // are logged but not sent as crash reports.
         if (!isNetworkError(exception)) {
            DeveloperCore.sendCrashReport(Thread.currentThread(), exception)
         }
      }
   }

// 缓存 CoroutineScope 实例
private val main =
   CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineExceptionHandler)
/**
 * The scopes are created once and never cancelled in this file, so coroutines launched here are
 * not tied to any screen's lifetime.
 */
private val io =
   CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineExceptionHandler)

fun isNetworkError(e: Throwable): Boolean {
   return isNetworkErrorOrCause(e)
}

// Checks the throwable itself and then its whole cause chain for network failures.
fun isNetworkErrorOrCause(e: Throwable): Boolean {
   if (e is ConnectException
      || e is SocketTimeoutException
      || e is UnknownHostException
      || e is SSLException
   ) {
      return true
   }
   // Walks outward one cause at a time until the chain ends with a null cause.
   var cause: Throwable? = e.cause
   while (cause != null) {
      if (cause is ConnectException
         || cause is SocketTimeoutException
         || cause is UnknownHostException
         || cause is SSLException
      ) return true
      cause = cause.cause
   }
   return false
}

fun launchIo(block: suspend CoroutineScope.() -> Unit): Job {
   // A failure inside block goes to the shared handler rather than to the caller, and the returned
   // Job lets the caller cancel it.
   return io.launch(block = block)
}

fun launchMain(block: suspend CoroutineScope.() -> Unit): Job {
   return main.launch(block = block)
}
