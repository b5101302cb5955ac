/*
 * Keeps the ImeKernel in step with preference changes while started. Flag changes on two settings
 * reapply kernel options, and a schema change switches to a double-pinyin schema and rebuilds the
 * keyboard. onStart adds the listeners and onStop removes the same instances, so the two calls
 * must be paired.
 */
package unnamed

import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.valmetia.inputmethod.core.ImeKernel

class PinyinSchemaController : BaseViewModel2(AppComponent.getInstance().preferences) {

    companion object {

        // Switches to the chosen double-pinyin schema and reloads the keyboard layout.
        fun onSchemaChanged(key: String, doublePYSchemaMode: SchemaType) {
            // The schema name is "double_pinyin_" followed by the string form of the chosen mode.
            val schema = "double_pinyin_" + doublePYSchemaMode
            AppComponent.getInstance().dictDatabase().session()
                .setLayout(4113)
            AppComponent.getInstance().dictDatabase().schemaStore().set(schema)
            ImeKernel.selectSchema(schema)
            AiSessionManager.current().reset()
            val containerHolder = KeyboardContainerManager
            containerHolder.current().reset()
            // The input mode is set only after the container is reset, so the layout applied next
            // starts from a cleared container.
            InputModeHelper.inputMode = 4113
            containerHolder.current().setLayout(InputModeHelper.lastLayout)
        }

        /**
         * key and value are ignored, so any change reapplies every option.
         */
        fun onFlagChanged(key: String, value: Boolean) {
            ImeKernel.applyOptions()
        }
    }

    val imeModeListener = AppComponent.getInstance().preferences.booleanSetting()
    val pinyinListener = AppComponent.getInstance().preferences.pinyinSetting()
    val schemaListener = AppComponent.getInstance().preferences.schemaSetting()
    /**
     * This one instance serves both imeModeListener and pinyinListener, which is why onStop
     * removes it from each.
     */
    val flagListener = ClipboardStore.ClipboardListener(::onFlagChanged)
    val schemaChangeHandler = ClipboardStore.ClipboardListener(::onSchemaChanged)

    override fun onStart() {
        super.onStart()
        imeModeListener.addListener(flagListener)
        pinyinListener.addListener(flagListener)
        schemaListener.addListener(schemaChangeHandler)
    }

    override fun onStop() {
        super.onStop()
        imeModeListener.removeListener(flagListener)
        pinyinListener.removeListener(flagListener)
        schemaListener.removeListener(schemaChangeHandler)
    }
}
