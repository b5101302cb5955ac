/*
 * Adds a SeekBar helper that takes one lambda for progress changes, passing the bar and progress,
 * dropping fromUser and ignoring touch start and stop.
 */
package unnamed

import android.widget.SeekBar

internal inline fun SeekBar.setOnProgressChangedListener(
    crossinline listener: (seekBar: SeekBar, progress: Int) -> Unit
) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            listener(seekBar, progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    })
}
