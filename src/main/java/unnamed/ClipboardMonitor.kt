/*
 * Watches the system clipboard and, when the privacy setting is enabled, stores the first clip
 * item's text, up to 20,000 characters, in the clipboard table. It then trims the stored history
 * to the configured limit, records the copy time and text when recording is enabled, and passes
 * the text to every registered listener. startMonitoring adds the system listener, and
 * reRegisterListener removes it and adds it again; both take their context from Launcher.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.database.DataBaseKT

object ClipboardMonitor : ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * A plain list: adding the same callback twice stores it twice, and removal drops one
     * occurrence.
     */
    private val listeners = mutableListOf<ClipboardListener>()

    /** Registers the clipboard listener again (once only, however often it is called). */
    fun reRegisterListener() {
        val clipboard = getClipboardManager(Launcher.getInstance().context)
        clipboard.removePrimaryClipChangedListener(this)
        clipboard.addPrimaryClipChangedListener(this)
    }

    /** The clipboard text offered on the keyboard is offered once: a new field starts without it. */
    fun clearStaleClipboard() {
        AppComponent.instance.clipboard().updateContent().set("")
    }

    fun startMonitoring() {
        // Adds the listener without removing it first, unlike reRegisterListener.
        getClipboardManager(Launcher.getInstance().context).addPrimaryClipChangedListener(this)
    }

    interface ClipboardListener {
        fun onClipCaptured(text: String)
    }

    fun addListener(callback: ClipboardListener) {
        listeners += callback
    }

    fun removeListener(callback: ClipboardListener) {
        listeners -= callback
    }

    override fun onPrimaryClipChanged() {
        val app = AppComponent.getInstance()
        //检查隐私
        if (!app.settings.privacySettings.isEnabled) return

        val clipboard = getClipboardManager(Launcher.getInstance().context)
        // Only item 0 is read; a null or blank text means no database write and no listener calls.
        clipboard.primaryClip
                ?.getItemAt(0)
                ?.takeIf { !it.text.isNullOrBlank() }
                ?.let { rawItem ->
                    val content = rawItem.text.toString().take(20_000)

                    // 存入数据库并控制数量
                    DataBaseKT.getInstance().clipboardDao.insert(ClipboardItem(content))
                    // The rows to trim are count minus historyLimit, floored at 0: with a limit of
                    // 50, a count of 53 trims 3 and a count of 40 trims 0.
                    val count = DataBaseKT.getInstance().clipboardDao.count
                    DataBaseKT.getInstance().clipboardDao.trimOverflow(
                        maxOf(count - app.settings.historyLimit.value, 0)
                    )

                    // 更新应用状态
                    if (app.settings.recordSettings.isEnabled) {
                        app.store.apply {
                            lastCopyTime.set(System.currentTimeMillis())
                            lastText.set(content)
                        }
                    }
                    // Listeners are called after the database write, whether or not recording is
                    // enabled.
                    listeners.forEach {
                        it.onClipCaptured(content)
                    }
                }
    }
}

/** The monitor names a clipboard row ClipboardItem. */
typealias ClipboardItem = Clipboard

fun getClipboardManager(context: Context): ClipboardManager = context.getSystemService(ClipboardManager::class.java)
