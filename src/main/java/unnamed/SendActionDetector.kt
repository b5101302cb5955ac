/*
 * Polls the focused editor's text every 100 ms while the input belongs to one of two hard-coded
 * packages, and logs each poll with the most recent content-change source. startDetection must run
 * first: it stores the InputConnection and creates the single-thread scheduler that every later
 * schedule call needs. onContentChanged records a source and restarts polling at once. Each poll
 * consumes that source, resetting it to UNKNOWN. stopDetection tears down the connection, task and
 * executor, and resets the source to NONE; all of this state lives in the singleton.
 */
package unnamed

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 发送动作检测器。
 * 在微信/QQ 输入框中定时轮询读取输入框上下文，并记录最近一次内容变化来源。
 */
object SendActionDetector {

    const val TAG = "WeChatSendDetector"

    /** 检测间隔：100ms */
    const val DETECTION_INTERVAL_MS = 100L

    /**
     * These fields are null whenever detection is stopped or was never started for a matching
     * package.
     */
    private var executor: ScheduledExecutorService? = null
    private var detectionFuture: ScheduledFuture<*>? = null
    private var inputConnection: InputConnection? = null
    private var lastChangeSource: ClipboardSource = ClipboardSource.NONE

    fun onStartInput(editorInfo: EditorInfo) {
        if (!isTargetApp(editorInfo)) return
        ContentListenerRegistry.notifyStateChanged()
    }

    /**
     * With no executor, the source is still stored but nothing polls until startDetection. The
     * initial delay of 0 means the new source is read on the very next run.
     */
    fun onContentChanged(source: ClipboardSource) {
        synchronized(this) { lastChangeSource = source }
        detectionFuture?.cancel(true)
        scheduleDetection()
    }

    /**
     * Stopping first means a repeated call never leaves an older executor running; for other
     * packages the detector simply stays stopped.
     */
    fun startDetection(inputConnection: InputConnection, editorInfo: EditorInfo) {
        stopDetection()
        if (!isTargetApp(editorInfo)) return

        this.inputConnection = inputConnection
        executor = Executors.newSingleThreadScheduledExecutor()
        scheduleDetection()
        Log.d(TAG, "WeChatSendDetector startDetection")
    }

    fun stopDetection() {
        inputConnection = null
        detectionFuture?.cancel(true)
        detectionFuture = null
        executor?.shutdownNow()
        executor = null
        lastChangeSource = ClipboardSource.NONE
        Log.d(TAG, "WeChatSendDetector stopDetection")
    }

    fun scheduleDetection() {
        // With a fixed delay, each 100 ms gap starts when the previous run ends, so a slow read
        // never makes runs overlap.
        detectionFuture = executor?.scheduleWithFixedDelay({ runDetection() }, 0, DETECTION_INTERVAL_MS, TimeUnit.MILLISECONDS)
    }

    fun runDetection() {
        val ic = inputConnection ?: return
        val content = readSurroundingText(ic)
        // The source is read and reset under one lock. For example, after onContentChanged(s), the
        // next poll logs s, and later polls log UNKNOWN until another change arrives.
        val source = synchronized(this) { lastChangeSource.also { lastChangeSource = ClipboardSource.UNKNOWN } }
        Log.d(TAG, "WeChatSendDetector scheduledDetection contentLength: ${content.length} lastContentChangedSource: $source")
    }

    fun readSurroundingText(inputConnection: InputConnection): String {
        // A null result, such as from a connection that is no longer valid, counts as empty; each
        // side is capped at 1000 characters, so the result is at most 2000.
        val before = inputConnection.getTextBeforeCursor(1000, 0) ?: ""
        val after = inputConnection.getTextAfterCursor(1000, 0) ?: ""
        return "$before$after"
    }

    fun isTargetApp(editorInfo: EditorInfo): Boolean {
        val packageName = editorInfo.packageName
        // A null packageName matches neither string, so such editors are ignored.
        return packageName == "com.tencent.mm" || packageName == "com.tencent.mobileqq"
    }
}
