package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import com.sx.aikeyboard.application.Launcher
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils

/**
 * Key feedback, as the keyboard settings ask: a click for a key ([handleKeyEvent]), a vibration
 * ([vibrate]) played as the haptic tick of the view pressed ([bindToView]); and the keyboard's sizes.
 * The T9 container names it KeyboardHelper.
 */
object DensityUtils {
    private var vibratePending = false

    /** The key's click sound (delete, space and enter have their own). */
    fun handleKeyEvent(key: SoftKey) {
        vibratePending = true
        if (!AppComponent.instance.keyboardSettings.keySound.get()) return
        val audio = Launcher.instance.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.playSoundEffect(
            when (key.keyCode) {
                KeyEvent.KEYCODE_DEL -> AudioManager.FX_KEYPRESS_DELETE
                KeyEvent.KEYCODE_SPACE -> AudioManager.FX_KEYPRESS_SPACEBAR
                KeyEvent.KEYCODE_ENTER -> AudioManager.FX_KEYPRESS_RETURN
                else -> AudioManager.FX_KEYPRESS_STANDARD
            }
        )
    }

    /** A vibration for the next view pressed. */
    fun vibrate() {
        vibratePending = true
    }

    /** The view that was pressed: it plays the pending vibration as a keyboard tap. */
    fun bindToView(view: View) {
        if (vibratePending && AppComponent.instance.keyboardSettings.keyVibration.get()) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
        vibratePending = false
    }

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = ScreenAdaptationUtils.dpToPx(dp.toFloat())

    @JvmStatic
    fun spToPx(sp: Int): Int = ScreenAdaptationUtils.spToPx(sp.toFloat())
}

typealias KeyboardHelper = DensityUtils
