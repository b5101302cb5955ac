package com.sx.aikeyboard.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ai.components.navigation.DropletNavigationView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.main.MainActivity
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.ime.AppResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ImeInputMode
import java.io.File

/**
 * The screens on a phone of 360×740 dp, reached by touch from the start. A returning user's splash leads to
 * keyboard setup; then the main tabs and what their controls open; then the keyboard: its guide, its top bar's tabs,
 * the trial and VIP offers of 帮表达 once the free tries are spent, the key panels, the menu row's pages and the
 * chat-target list. On every screen each shown control and text must have
 * a size, lie on the screen (or in a list that scrolls) and be the one a finger at its centre reaches. Each screen is
 * saved as target/walk/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class], qualifiers = "w360dp-h740dp-420dpi", instrumentedPackages = ["com.tencent.mm.opensdk"])
class ScreenWalkTest : BackendTest() {

    private val faults = mutableListOf<String>()
    private val phone = "13800000901"

    @Test
    fun everyScreenFitsAPhone() {
        MainScreen.logIn(server, phone)
        StartScreen.launchSplash()
        look("setup", opened()!!.window.decorView)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(5_000)
        MainScreen.startedActivities()
        look("main-keyboard", main.window.decorView)
        val home = main.supportFragmentManager.findFragmentByTag("KeyboardFragment")!!.requireView()
        tapAndLook("keyboard-add", home.findViewById(R.id.iv_add_target_user))
        tapAndLook("keyboard-try", home.findViewById(R.id.btn_experience_keyboard))
        tapAndLook("keyboard-tutorial", home.findViewById(R.id.iv_tutorial_cover))
        tapAndLook("keyboard-function", home.findViewById<RecyclerView>(R.id.rv_function_items).getChildAt(0))
        tapAndLook("keyboard-edit", shown(home).first { it.id == R.id.iv_edit_pin_top })
        MainScreen.tap(main.binding.btnTools)
        look("main-tools", main.window.decorView)
        val tools = main.supportFragmentManager.findFragmentByTag("ToolsFragment")!!.requireView()
        tapAndLook("tools-item", tools.findViewById<RecyclerView>(R.id.rv_tools).getChildAt(2))
        MainScreen.tap(main.binding.btnMine)
        look("main-mine", main.window.decorView)
        val mine = main.supportFragmentManager.findFragmentByTag("MineFragment")!!.requireView()
        for (id in listOf(R.id.ll_vip_card, R.id.ll_user_info_clickable, R.id.ll_invite_code, R.id.ll_feedback, R.id.ll_settings, R.id.ll_contact_us))
            tapAndLook("mine-" + mine.resources.getResourceEntryName(id), mine.findViewById(id))

        // The keyboard at the bottom of its window, as tall as it asks; a first start shows its guide over 帮回复.
        val inputView = KeyboardPanels.start(tab = null).inputView
        (inputView.parent as ViewGroup).removeView(inputView)
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        window.setContentView(FrameLayout(window).apply { addView(inputView, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM)) })
        settle()
        val guide = overlay(inputView)
        look("ime-guide", guide)
        // its shade covers the whole keyboard
        val shade = guide.findViewById<View>(AppResources.Id.iv_background_bottom)
        assertEquals(listOf(guide.width, guide.height), listOf(shade.width, shade.height))
        MainScreen.tap(inputView.findViewById(AppResources.Id.tv_skip))
        look("ime-reply", window.window.decorView)
        for ((index, name) in listOf(1 to "better", 3 to "tools", 4 to "keys")) {
            tapTopBar(inputView, index)
            look("ime-$name", window.window.decorView)
        }
        // With the free tries spent, 帮表达's input box offers the trial; once it is bought and spent, the VIP packages.
        server.setFreeChances(phone, 0)
        tapTopBar(inputView, 1)
        val input = shown(inputView).first { it.id == AppResources.Id.ll_input }
        for (name in listOf("ime-trial", "ime-vip")) {
            MainScreen.tap(input)
            settle(3_000)
            look(name, overlay(inputView))
            if (name == "ime-trial") {
                tapAndLook("ime-trial-pay", shown(overlay(inputView)).first { it.id == AppResources.Id.tv_wechat })
                MainScreen.waitFor { server.received("api/payment/recharge/order/create").isNotEmpty() }
                server.markOrderPaid(server.lastOrderNumber()!!)
                server.setFreeChances(phone, 0)
            }
            MainScreen.tap(shown(overlay(inputView)).first { it.id == AppResources.Id.iv_close })
        }
        tapTopBar(inputView, 4)
        // ☺ and its 返回; then 123, and 符 on the number pad.
        for ((code, name) in listOf(ImeInputMode.KEY_EMOJI to "emoji", ImeInputMode.KEY_SYMBOL to "123", ImeInputMode.KEY_NUMBER to "symbols")) {
            tapKey(inputView, code)
            look("ime-$name", window.window.decorView)
            shown(inputView).firstOrNull { it.id == AppResources.id.iv_symbols_emoji_type_return }?.let { MainScreen.tap(it) }
        }
        for ((index, name) in listOf(2 to "clipboard", 3 to "phrases")) {
            tapTopBar(inputView, 4)
            MainScreen.tap(shown(inputView).filter { it.id == AppResources.Id.candidates_menu_item }[index])
            look("ime-$name", window.window.decorView)
        }
        tapTopBar(inputView, 2)
        MainScreen.tap(shown(inputView).first { it.id == AppResources.Id.cl_root && it.parent.let { p -> (p as View).id == AppResources.Id.fl_chat_target } })
        look("ime-targets", overlay(inputView))

        assertEquals("", faults.joinToString("\n"))
    }

    /** Taps [view] as a finger does and looks at the activity or dialog it opened. */
    private fun tapAndLook(name: String, view: View) {
        val dialogBefore = ShadowDialog.getLatestDialog()
        MainScreen.tap(view)
        settle()
        val activity = opened()
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it !== dialogBefore && it.isShowing }
        when {
            activity != null -> look("$name-${activity.javaClass.simpleName}", activity.window.decorView)
            dialog != null -> look("$name-dialog", dialog.window!!.decorView).also { dialog.dismiss() }
            else -> faults += "$name: the tap opened nothing"
        }
    }

    /** The activity the app started last, created from its intent as Android would. */
    private fun opened(): Activity? {
        StartScreen.waitFor(5_000) { StartScreen.startedActivity() != null }
        val intent = MainScreen.nextStarted()?.takeIf { it.component != null } ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { settle() }
    }

    /** The keyboard's overlay on show (the guide, the target list): its last shown child, drawn over the keys. */
    private fun overlay(inputView: InputView): View = (inputView.childCount - 1 downTo 0).map { inputView.getChildAt(it) }.first { it.isShown }

    // KeyboardPanels' taps lay the keyboard out 1080 px wide; these leave it at its window's width.
    private fun tapTopBar(inputView: InputView, index: Int) {
        val bar = KeyboardPanels.all<DropletNavigationView>(inputView).single()
        @Suppress("UNCHECKED_CAST")
        val rect = (DropletNavigationView::class.java.getDeclaredField("itemRects").apply { isAccessible = true }.get(bar) as List<RectF>)[index]
        touch(bar, rect.centerX(), rect.centerY())
    }

    private fun tapKey(inputView: InputView, code: Int) {
        val keyboard = KeyboardPanels.all<TextKeyboard>(inputView).single { it.isShown }
        val key = keyboard.softKeyboard.keyRows.flatten().first { it.keyCode == code }
        touch(keyboard, (key.pixelLeft + key.pixelRight) / 2f, (key.pixelTop + key.pixelBottom) / 2f)
    }

    private fun touch(view: View, x: Float, y: Float) {
        KeyboardPanels.touch(view, MotionEvent.ACTION_DOWN, x, y)
        KeyboardPanels.touch(view, MotionEvent.ACTION_UP, x, y)
        settle()
    }

    private fun settle(ms: Long = 1_500) = MainScreen.waitFor(ms) { false }

    private fun shown(root: View): List<View> = KeyboardPanels.tree(root).filter { it.isShown }

    private val lists = listOf(RecyclerView::class.java, ScrollView::class.java, HorizontalScrollView::class.java, NestedScrollView::class.java, ViewPager::class.java)

    /** Records each shown control or text of [root] that is 0 px, off the screen, an image button with nothing to show or under another control; saves the picture. */
    private fun look(name: String, root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Rect(0, 0, root.rootView.width, root.rootView.height)
        fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val whole = rect(root)
        fun walk(v: View, inList: Boolean) {
            if (v.visibility != View.VISIBLE) return
            val shows = v.isClickable || (v is TextView && v.text.isNotBlank()) || (v is ImageView && v.drawable != null)
            val r = rect(v)
            val problem = when {
                !shows -> null
                v.width == 0 || v.height == 0 -> "0 px"
                inList -> null
                !screen.contains(r) -> "off the screen"
                v is ImageView && v.isClickable && v.drawable == null && v.background == null -> "no image or word"
                v.isClickable && r != whole -> topClickable(root, r.centerX(), r.centerY())
                    ?.takeIf { top -> generateSequence(top) { it.parent as? View }.none { it === v } && generateSequence(v) { it.parent as? View }.none { it === top } }
                    ?.let { "under ${it.javaClass.simpleName} ${idName(it)}" }
                else -> null
            }
            problem?.let { faults += "$name: ${v.javaClass.simpleName} ${idName(v)} ${(v as? TextView)?.text ?: ""} $r $it" }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), inList || lists.any { it.isInstance(v) })
        }
        walk(root, false)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        File("target/walk/$name.png").absoluteFile.also { it.parentFile.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The view a finger at (x, y) reaches: the last drawn shown clickable view there. */
    private fun topClickable(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < xy[0] || y < xy[1] || x >= xy[0] + v.width || y >= xy[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) topClickable(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable }
    }

    private fun idName(v: View) = if (v.id == View.NO_ID) "" else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")

    /** Each start creates MainApplication anew, which starts Koin; the JVM's Koin from the start before goes. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()
}
