/*
 * Inflates three view bindings under Robolectric and checks that each binding's fields point at
 * views carrying the expected ids, including views inside the included layout childInput.
 */
package com.sx.ime.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.FragmentMineBinding
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingInflateTest {
    /**
     * The application context is wrapped in AppCompat's Light NoActionBar theme, since layouts
     * with AppCompat widgets or theme attributes need such a theme to inflate.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    )

    @Test
    fun bindingsInflateTheirLayoutsAndFindTheirViews() {
        val optimize = ViewAiOptimizeMainBinding.inflate(inflater)
        // In this layout the root view is the rl_root view itself, so both fields hold the same
        // object.
        assertSame(optimize.root, optimize.rlRoot)
        assertEquals(AppResources.Id.tv_title, optimize.tvTitle.id)
        // The include's root is checked against AppResources.id (lower case), while the other ids
        // come from AppResources.Id; tv_send is found inside that include.
        assertEquals(AppResources.id.child_input, optimize.childInput.root.id)
        assertEquals(AppResources.Id.tv_send, optimize.childInput.tvSend.id)

        val candidate = SdkItemRecyclerviewCandidatesBinding.inflate(inflater)
        assertEquals(AppResources.Id.gv_candidates_item, candidate.gvCandidatesItem.id)

        // FragmentMineBinding comes from the app's own package, so its ids are checked against
        // that R.
        val mine = FragmentMineBinding.inflate(inflater)
        assertEquals(R.id.banner, mine.banner.id)
        assertEquals(R.id.tv_user_name, mine.tvUserName.id)
    }
}
