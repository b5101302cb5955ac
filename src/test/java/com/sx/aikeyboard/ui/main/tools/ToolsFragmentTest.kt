package com.sx.aikeyboard.ui.main.tools

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.sx.aikeyboard.di.getAndroidViewModelModule
import com.sx.multiplatform.data.KoinBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Tools tab: ToolsFragment asks ToolViewModel (Koin, as AndroidViewModelModule registers it) for
 * the tool home, api/chat/tool/home on the backend stand-in, and ToolsAdapter lists its banner,
 * group header and tools.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolsFragmentTest {
    private lateinit var backend: KoinBackend

    @Before
    fun setUp() {
        backend = KoinBackend()
        loadKoinModules(getAndroidViewModelModule())
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun toolsTabListsTheBackendTools() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ToolsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val adapter = fragment.binding.rvTools.adapter!!
        val deadline = System.currentTimeMillis() + 15_000
        while (adapter.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // One banner row, one group header, then the stand-in's feature tools.
        val state = fragment.viewModel.toolHomeState.value as ToolHomeState.Success
        val tools = state.toolHome.toolGroups!!.single().tools!!
        assertEquals(2 + tools.size, adapter.itemCount)
    }
}
