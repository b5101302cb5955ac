package com.sx.aikeyboard.ui.update

import android.content.ContentProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.hjq.toast.Toaster
import com.sx.business.data.update.AppUpdateLocalDataSource
import com.sx.multiplatform.data.KoinBackend
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * App update (issue 8, job 7): the update page shows the published version; "立即更新" starts the download of
 * the APK from the stand-in, and closing the progress dialog cancels it (the remembered download is dropped)
 * and leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AndroidAppUpdateActivityTest {

    @Test
    fun updateDownloadsAndCancelStopsIt() {
        val backend = KoinBackend()
        try {
            Toaster.init(backend.app)
            // The manifest entry that hands Compose resources their context, as the app's merged manifest has it.
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(
                Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>,
                "${backend.app.packageName}.resources.AndroidContextProvider")
            AppInfoManager.setAppUpdateInfo(AppUpdateInfo(title = "新版本", updateContent = "修复问题",
                downloadUrl = "${backend.server.url}/files/app-update.apk", isForced = false, updateType = "normal"))
            val activity = Robolectric.buildActivity(AndroidAppUpdateActivity::class.java).setup().get()
            idle()
            assertTrue(texts(dialogRoot()).contains("新版本"))

            click(dialogRoot()) { "立即更新" in texts(it) }
            val local = AppUpdateLocalDataSource()
            val deadline = System.currentTimeMillis() + 10_000
            while (local.getLastDownloadUrl() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals("${backend.server.url}/files/app-update.apk", local.getLastDownloadUrl())
            idle()

            click(dialogRoot()) { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("close") == true }
            Thread.sleep(500)
            idle()
            assertEquals(null, local.getLastDownloadUrl())
            assertTrue(activity.isFinishing)
        } finally {
            AppInfoManager.clearAppUpdateInfo()
            backend.close()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun dialogRoot(): SemanticsNode = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
        .semanticsOwner.unmergedRootSemanticsNode

    private fun click(root: SemanticsNode, match: (SemanticsNode) -> Boolean) {
        val node = nodes(root).last { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && nodes(n).any(match) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(root: SemanticsNode) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
