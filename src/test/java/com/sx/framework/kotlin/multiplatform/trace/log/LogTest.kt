/*
 * Checks two logging paths under Robolectric. First, calls through the Log facade, its error
 * variant and the String extension reach an installed ConsoleLogHandler, whose output ShadowLog
 * records per tag. Second, a FileLogHandler moves to a second file under filesDir/logs once one
 * entry passes its size limit.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogTest {
    @Test
    fun logCallsReachTheInstalledHandler() {
        // The handler is process-wide state, and nothing here resets it, so it stays installed
        // after this test.
        Log.setLogHandler(ConsoleLogHandler(LogLevel.DEBUG))
        val failure = IllegalStateException("boom")

        Log.d("LogTest", "debug message")
        Log.error("LogTest", "error message", failure)
        "LogTest".logInfoFor("info message")

        // Entries come back in call order, so index 1 below is the error call, whose throwable
        // must be the very instance passed in.
        val logs = ShadowLog.getLogsForTag("LogTest")
        assertEquals(
            listOf(android.util.Log.DEBUG to "debug message", android.util.Log.ERROR to "error message", android.util.Log.INFO to "info message"),
            logs.map { it.type to it.msg }
        )
        assertSame(failure, logs[1].throwable)
    }

    @Test
    fun fileLogStartsANewFileOnceTheLimitIsPassed() {
        val app = RuntimeEnvironment.getApplication()
        val handler = FileLogHandler(app, maxFileSize = 100)
        // 150 characters against a limit of 100: this entry alone passes the limit, so the next
        // write is expected to land in a new file.
        handler.log(LogLevel.INFO, "LogTest", "x".repeat(150), null, false)
        Thread.sleep(2)
        handler.log(LogLevel.INFO, "LogTest", "next entry", null, false)

        // The !! assumes the logs directory exists. Exactly two files must be there, and the file
        // holding the second entry holds none of the first entry's x's.
        val logs = File(app.filesDir, "logs").listFiles()!!.map { it.readText() }
        assertEquals(2, logs.size)
        assertTrue(logs.any { "next entry" in it && "xxx" !in it })
    }
}
