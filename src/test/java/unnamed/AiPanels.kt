package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard
import com.google.gson.JsonParser
import com.sx.aikeyboard.service.KeyboardPanels
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.ime.AppResources
import com.sx.stubs.backend.BackendServer
import com.tencent.mmkv.MMKV
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast

/** The AI panel tests share: the 帮表达 flow up to its results, and the rows of the results page. */
internal object AiPanels {

    fun copy(text: String) =
        StartScreen.app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("chat", text))

    /**
     * Adds a chat target for [phone] as the app's edit sheet does, then opens the app's main screen, whose keyboard
     * tab keeps the user's targets for the keyboard; the new target's id.
     */
    fun keepTarget(server: BackendServer, phone: String, nickname: String): String {
        val http = URL("${server.url}/api/user/target/profile/add").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("Authorization", "Bearer " + server.login(phone))
        http.outputStream.use { it.write("""{"nickname":"$nickname","age":24,"gender":"F","intimacyStage":"crush"}""".toByteArray()) }
        val answer = JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
        MainScreen.launchMain()
        assertTrue(MainScreen.waitFor { MMKV.mmkvWithID("multiplatform_settings").decodeString("chat_target_list")?.contains(nickname) == true })
        return answer.getAsJsonArray("data").map { it.asJsonObject }.single { it.get("nickname").asString == nickname }.get("id").asString
    }

    /** The top bar's chat target bar, which opens the list of targets (the keyboard's own child cl_root). */
    fun targetBar(inputView: InputView) = KeyboardPanels.all<View>(inputView).firstOrNull {
        it.id == AppResources.Id.cl_root && it.findViewById<View>(AppResources.Id.tv_user_name) != null && KeyboardPanels.visible(it, inputView)
    }

    fun targetList() = (ChatTargetFullScreenView::class.java.getDeclaredField("viewBinding").apply { isAccessible = true }
        .get(ChatTargetFullScreenView) as com.sx.ime.databinding.ViewChatTargetBinding).root

    fun ancestor(view: View, id: Int): View = if (view.id == id) view else ancestor(view.parent as View, id)

    /** The results page's suggestion rows (ll_root holding a suggestion and its optimize button). */
    fun suggestions(page: View, inputView: InputView): List<View> = KeyboardPanels.all<View>(page)
        .filter { it.id == AppResources.Id.ll_root && it.findViewById<View>(AppResources.Id.tv_optimize) != null && KeyboardPanels.visible(it, page) }

    /** The results page's optimization hints (rows of recycler_view_default_hint). */
    fun hints(page: View, inputView: InputView): List<View> = KeyboardPanels.all<View>(page)
        .filter { it.id == AppResources.Id.ll_root && (it.parent as? RecyclerView)?.id == AppResources.Id.recycler_view_default_hint && KeyboardPanels.visible(it, page) }

    /** Lays [page] out on its own (1080 wide), so its lists make their rows. */
    fun layOut(page: View): View {
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        page.layout(0, 0, 1080, page.measuredHeight)
        return page
    }

    /** A finger on the results [page]'s 点击输入 opens the keyboard's text box (修改文案内容); [text] is typed there. */
    fun openBox(inputView: InputView, page: View, text: String) {
        KeyboardPanels.tapView(inputView, page.findViewById(AppResources.Id.tv_input))
        assertTrue(StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(inputView.editPhrasesView, inputView) })
        inputView.editPhrasesView.findViewById<EditText>(AppResources.Id.et_phrases).setText(text)
    }

    /** [page] shows with the keys left out (nothing lies above them). */
    fun showsForKeys(inputView: InputView, page: View): Boolean {
        KeyboardPanels.settle(inputView)
        return KeyboardPanels.visible(page, inputView) && KeyboardPanels.all<TextKeyboard>(inputView).none { KeyboardPanels.visible(it, inputView) }
    }

    fun text(row: View): String = row.findViewById<TextView>(AppResources.Id.tv_content).text.toString()

    /** 帮表达 with a category chosen: opens the keyboard's text box (ll_input), pastes [text] there and generates. */
    fun generate(inputView: InputView, text: String) {
        KeyboardPanels.settle(inputView)
        AiResultPageManager.pages[0].rootView.findViewById<View>(AppResources.Id.ll_input).performClick()
        val opened = StartScreen.waitFor { KeyboardPanels.settle(inputView); KeyboardPanels.visible(inputView.editPhrasesView, inputView) }
        assertTrue(opened)

        copy(text)
        inputView.editPhrasesView.findViewById<View>(AppResources.Id.tv_paste).performClick()
        inputView.editPhrasesView.findViewById<View>(AppResources.Id.tvGenerate).performClick()
    }

    /** 帮表达: picks [style] on the home grid, pastes [text] into the keyboard's text box and generates; waits for the results page. */
    fun polish(inputView: InputView, style: String, text: String) {
        KeyboardPanels.tapTopBar(inputView, 1)
        val home = AiResultPageManager.pages[0].rootView
        fun styleView() = KeyboardPanels.all<TextView>(layOut(home)).firstOrNull { it.id == AppResources.Id.tv_type && it.text.toString() == style }
        val found = StartScreen.waitFor { KeyboardPanels.settle(inputView); styleView() != null }
        assertTrue(found)
        ancestor(styleView()!!, AppResources.Id.ll_root).performClick()
        KeyboardPanels.settle(inputView)
        generate(inputView, text)
        // The results come with the 帮表达 panel shown anew (new pages), so the page is looked up each time.
        fun results() = AiResultPageManager.pages[3].rootView
        val shown = StartScreen.waitFor { KeyboardPanels.settle(inputView); layOut(results()); AiResultPageManager.currentPageIndex == 3 && suggestions(results(), inputView).isNotEmpty() }
        assertTrue(shown)
    }
}
