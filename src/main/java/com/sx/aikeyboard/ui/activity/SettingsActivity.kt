/*
 * Hosts the settings navigation graph under a toolbar and, on every start, sends the user to the
 * keyboard setup screen while setup is still needed. onCreate lays out the content edge to edge
 * and wires the toolbar to the NavController. It also ties toolbar elevation to SwitchViewModel,
 * which the destination listener turns off on the theme destination and on everywhere else.
 */
package com.sx.aikeyboard.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity as SetupActivity
import com.sx.ime.AppResources as R
import com.sx.ime.databinding.ActivitySettingsBinding
import unnamed.SwitchViewModel

open class SettingsActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private val viewModel: SwitchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        // The status-bar top inset becomes toolbar padding, and the navigation-bar side insets
        // become root margins. The insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val displayCutouts = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = displayCutouts.left
                rightMargin = displayCutouts.right
            }
            // Apply the insets paddings to the view.
            binding.toolbar.updatePadding(top = systemBars.top)
            windowInsets
        }
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // An empty top-level set means every destination shows an up arrow, and the fallback
        // listener reports that up was not handled.
        val appBarConfiguration = AppBarConfiguration
            .Builder(setOf<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        val navHostFragment = (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        navController = navHostFragment.navController

        binding.toolbar.setupWithNavController(navController, appBarConfiguration)
        // This is set after setupWithNavController, so it replaces the navigation click listener
        // that call installs.
        binding.toolbar.setNavigationOnClickListener { onNavigateUpClicked(this, it) }
        viewModel.enabled.observe(this) {
            // Elevation is given in dp and scaled by density; for example, 4 dp at density 2.5
            // becomes 10 px.
            binding.toolbar.elevation = (if (it) 4f else 0f) * resources.displayMetrics.density
        }
        navController.addOnDestinationChangedListener { _, dest, _ ->
            if (dest.id == R.id.themeFragment) {
                viewModel.disable()
            } else {
                viewModel.enable()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is checked on every start, so coming back to this screen repeats the check.
        if (SetupActivity.needsSetup()) {
            startActivity(Intent(this, SetupActivity::class.java))
        }
    }

    companion object {
        fun onNavigateUpClicked(activity: SettingsActivity, view: View) {
            // Registered back callbacks, such as a fragment's, get the first chance. Otherwise the
            // nav graph tries to go up, then the activity does. If neither moves anywhere, the
            // task is sent to the back instead of the activity finishing.
            if (activity.onBackPressedDispatcher.hasEnabledCallbacks()) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                if (!activity.navController.navigateUp() && !activity.onSupportNavigateUp()) {
                    activity.moveTaskToBack(false)
                }
            }
        }
    }
}
