/*
 * Checks that an event passed to the shared Track facade is posted by ServerTrackHandler to the
 * backend's trace endpoint with its event name and action in the JSON body. The test first sets up
 * global state the way the app does at start-up: system properties for the base URL and network
 * key, the app context, MMKV, the platform delegates, the global error listener and Koin with the
 * storage, network and repository modules. Only then is the handler added. close removes the
 * handler, stops Koin, removes the listener, stops the server and clears the base-URL property, in
 * that order.
 */
package com.sx.aikeyboard.trace

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.multiplatform.delegates.AppDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.DevicesDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.NetworksDelegateImpl
import com.sx.aikeyboard.multiplatform.delegates.ToastDelegateImpl
import com.sx.aikeyboard.multiplatform.trackTutorialPageAction
import com.sx.android.configs.AppKeys
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.track.Track
import com.sx.multiplatform.base.multiplatform.delegates.AndroidPlatformDelegate
import com.sx.multiplatform.data.networkModule
import com.sx.multiplatform.data.remote.plugins.ErrorCodeHandlingListener
import com.sx.multiplatform.data.remote.plugins.GlobalErrorHandlingManager
import com.sx.multiplatform.data.repositoryModule
import com.sx.multiplatform.data.storageModule
import com.sx.stubs.backend.BackendServer
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerTrackHandlerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start(0)
    /**
     * A no-op listener that ignores all three arguments. The same instance is added in the test
     * and removed in close, so the removal finds it.
     */
    private val errors = ErrorCodeHandlingListener { _, _, _ -> }

    @After
    fun close() {
        // The body is recorded before the reply goes out; a stop in between would fail the call.
        Thread.sleep(500)
        // The handler list and Koin are process-wide. If they stayed, a later test would see a
        // second ServerTrackHandler, and startKoin would throw because Koin is already started.
        Track.removeHandler("Server")
        stopKoin()
        GlobalErrorHandlingManager.removeListener(errors)
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    @Test
    fun trackEventReachesTheBackend() {
        // The app as its start joins the data layer, pointed at the backend stand-in.
        System.setProperty("app.baseUrl", server.url)
        // The property name contains this app's package name, so it is set before AppKeys takes
        // its default package from the same context.
        System.setProperty("appkeys.${app.packageName}.network_key", "dGJprV0pvLgldY7nFPiywS==")
        AppKeys.setDefaultPackageFromContext(app)
        AppContext.init(app)
        MMKV.initialize(app)
        AndroidPlatformDelegate.appDelegate = AppDelegateImpl()
        AndroidPlatformDelegate.devicesDelegate = DevicesDelegateImpl()
        AndroidPlatformDelegate.networksDelegate = NetworksDelegateImpl()
        AndroidPlatformDelegate.toastDelegate = ToastDelegateImpl()
        GlobalErrorHandlingManager.addListener(errors)
        startKoin { modules(storageModule, networkModule, repositoryModule) }
        Track.addHandlers(ServerTrackHandler())

        // Fires the tutorial page event with action "next". The post is not awaited here, so the
        // server is polled below.
        trackTutorialPageAction("next")

        // Polls every 50 ms for up to 10 s, about 200 rounds. On timeout the loop ends quietly and
        // single() below throws NoSuchElementException instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (server.received("api/base/trace/event").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // single() also fails if the event was posted more than once.
        val body = server.received("api/base/trace/event").single()
        assertTrue(body, body.contains("\"eventName\":\"TUTORIAL_PAGE_ACTION\""))
        assertTrue(body, body.contains("\"action\":\"next\""))
    }
}
