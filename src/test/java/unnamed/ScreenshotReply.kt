package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.stubs.backend.BackendServer
import com.sx.stubs.backend.QiniuHosts
import java.io.File
import java.net.ProxySelector
import org.junit.AfterClass
import org.junit.BeforeClass

/** The 帮回复 panel tests share: Qiniu's hosts stood in for, screenshots drawn. */
internal object ScreenshotReply {
    /** Qiniu's upload hosts for [server], reached by the real Qiniu SDK through the JVM's proxy and trust store. */
    fun startQiniu(server: BackendServer): QiniuHosts {
        val hosts = QiniuHosts.start(server, File(System.getProperty("java.io.tmpdir"), "qiniu-" + System.nanoTime()))
        ProxySelector.setDefault(hosts.proxySelector)
        System.setProperty("javax.net.ssl.trustStore", hosts.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", QiniuHosts.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        // The SDK's one-time DNS prefetch of Qiniu's real hosts is marked done, so nothing leaves the machine.
        (com.qiniu.android.storage.UploadManager::class.java.getDeclaredField("atomicLocalPrefetch")
            .apply { isAccessible = true }.get(null) as java.util.concurrent.atomic.AtomicBoolean).set(true)
        return hosts
    }

    /** A screenshot in the album: lines of dark text on white when [chat], else one plain colour. */
    fun screenshot(name: String, chat: Boolean): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        if (chat) for (y in 20 until 180 step 30) for (x in 10 until 100) for (dy in 0 until 8) bitmap.setPixel(x, y + dy, Color.DKGRAY)
        return File(dir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}

/** A test class that uploads: the stand-in backend and Qiniu's hosts, started once for the class. */
abstract class UploadTest : BackendTest() {
    companion object {
        lateinit var qiniu: QiniuHosts

        @BeforeClass @JvmStatic
        fun startQiniu() { qiniu = ScreenshotReply.startQiniu(BackendTest.server) }

        @AfterClass @JvmStatic
        fun stopQiniu() = qiniu.stop()
    }
}
