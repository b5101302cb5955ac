/*
 * Checks that DownloadManager fetches a file from a loopback HTTP server into the app's files
 * directory. It reports progress along the way and finishes through onDownloadComplete. The server
 * is started fresh before each test and stopped afterwards. The test builds a task with a
 * listener, starts it, and blocks on a latch that either the complete or the failed callback
 * releases. After that it checks the file's location, its bytes and the sequence of progress
 * values.
 */
package com.sx.android.framework.base.download

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {
    /**
     * Byte i holds i mod 251; for example index 250 holds 250 and index 251 holds 0 again. A chunk
     * written out of place or dropped therefore changes the file and fails assertArrayEquals.
     */
    private val payload = ByteArray(100_000) { (it % 251).toByte() }
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/files/video.mp4") { exchange ->
            exchange.sendResponseHeaders(200, payload.size.toLong())
            exchange.responseBody.use { it.write(payload) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun downloadsIntoTheAppFilesWithProgressAndCompletion() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = DownloadManager.getOrCreateInstance(context)
        // Progress callbacks may come from the download thread, so a concurrent list is used while
        // the test thread reads it afterwards.
        val percents = CopyOnWriteArrayList<Int>()
        val done = CountDownLatch(1)
        // Written by the callbacks and read only after done.await, which orders those writes
        // before the reads.
        var result: File? = null
        var failure: String? = null

        val task = manager.createTaskBuilder()
            .url("http://127.0.0.1:${server.address.port}/files/video.mp4")
            .taskId("video-1")
            .pathType(DownloadPathType.INTERNAL_FILES)
            .fileExtension("mp4")
            .listener(object : DownloadListener {
                override fun onDownloadProgress(taskId: String, downloaded: Long, total: Long, progress: Int) {
                    percents.add(progress)
                }

                override fun onDownloadComplete(taskId: String, file: File) {
                    result = file
                    done.countDown()
                }

                override fun onDownloadFailed(taskId: String, error: String, throwable: Throwable?) {
                    failure = error
                    done.countDown()
                }
            })
            .build()
        manager.startTask(task)

        // Either callback counts the latch down, so the following assertions tell a success apart
        // from a failure.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(null, failure)
        // The expected name is the URL's last segment, video.mp4, not the taskId video-1.
        assertEquals(File(context.filesDir, "video.mp4"), result)
        assertArrayEquals(payload, result!!.readBytes())
        // The final progress must be 100, and with more than one value there was at least one
        // intermediate report.
        assertEquals(100, percents.last())
        assertTrue(percents.size > 1)
    }
}
