/*
 * Checks that a Throwable raised inside a looper message, once the looper crash catch is
 * installed, ends up as a JSON text report POSTed to the crash robot URL. A loopback HttpServer
 * stands in as the robot and queues each request body. A system property points AppKeys at that
 * server. A daemon thread prepares a looper and runs LooperCrashCatch.loopAndCatch. A Handler then
 * posts a throwing message, and the test waits for the report and checks its exception line and
 * thread line.
 */
package com.sx.android.developer

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.sx.android.configs.AppKeys
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeveloperCrashCatchTest {
    /**
     * Port 0 makes the OS pick a free port, which the test reads back from server.address when
     * building the robot URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun aThrowableInTheCaughtLoopReachesTheCrashReport() {
        // the DingTalk robot (the crash report's destination) is a loopback server
        val reports = LinkedBlockingQueue<String>()
        // Every request to /robot is recorded, whatever its method, so the first body that arrives
        // is the one checked.
        server.createContext("/robot") { exchange ->
            reports.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // Set before AppKeys is pointed at the context's package, so the robot key it resolves is
        // this loopback URL.
        System.setProperty(
            "appkeys.com.sx.aikeyboard.dingtalk_prod_robot_url",
            "http://127.0.0.1:${server.address.port}/robot"
        )
        AppKeys.setDefaultPackageFromContext(ApplicationProvider.getApplicationContext())

        // Installed before the looper thread starts, so the catching loop runs with the handler
        // already in place.
        Developer.installLooperCrashCatch()
        // Robolectric's Looper.loop() keeps a crash of the main looper to itself, so the catching
        // loop runs on a looper thread of its own; the handler reports the main thread as Android would.
        val loopers = LinkedBlockingQueue<Looper>()
        Thread {
            Looper.prepare()
            loopers.add(Looper.myLooper()!!)
            // This call blocks and runs the looper's messages on this thread, which is why the
            // looper is handed out through the queue first.
            LooperCrashCatch.loopAndCatch()
        }.apply { isDaemon = true; start() }
        // poll returns null after 10 seconds if the thread never prepared its looper, and then the
        // !! fails the test.
        val looper = loopers.poll(10, TimeUnit.SECONDS)!!
        // The exception is thrown while the looper dispatches this message, so it is the catching
        // loop that sees it, not the test thread.
        Handler(looper).post { throw IllegalArgumentException("boom in a message") }

        // The report is sent asynchronously, so this waits up to 20 seconds. A null result fails
        // at assertNotNull.
        val report = reports.poll(20, TimeUnit.SECONDS)
        assertNotNull(report)
        val json = JSONObject(report!!)
        assertEquals("text", json.getString("msgtype"))
        val content = json.getJSONObject("text").getString("content")
        assertTrue(content, content.contains("异常：IllegalArgumentException boom in a message"))
        assertTrue(content, content.contains("线程: ${Looper.getMainLooper().thread.name}"))
    }
}
