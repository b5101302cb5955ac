/*
 * Key that switches between several labelled variants. stateId holds the selected variant, which
 * findSelected matches against each item's keyCode. The label, case change and icon all come from
 * that item. The label and case change fall back to the base key when nothing matches, and the
 * icon falls back to the base drawable.
 */
package unnamed

import android.graphics.drawable.Drawable
import java.util.Locale
import java.util.Objects

class LetterCaseItem(keyCode: Int): SoftKey() {

    @JvmField
    var items: List<KeyLabelInfo>? = null

    init {
        this.keyCode = keyCode
    }

    fun setItems(items: List<KeyLabelInfo>?) {
        this.items = items
    }

    fun selectIndex(index: Int): Boolean {
        // Returns false when the index is already selected and true after switching.
        if (stateId == index) {
            return false
        }
        stateId = index
        return true
    }

    fun findSelected(): KeyLabelInfo? {
        val index: Int = this.stateId
        // items must be set before this is called; when it is null the !! throws
        // NullPointerException.
        for (item in items!!) {
            if (item.keyCode == index) {
                return item
            }
        }
        return null
    }

    override fun setUpperCase(uppercase: Boolean) {
        val item = findSelected()
        val label = if (item != null) item.keyLabel else null
        if (label != null) {
            // Rewrites the stored label in place, so the case change persists in the item for
            // later currentLabel reads.
            item!!.keyLabel = if (uppercase) label.uppercase(Locale.getDefault()) else label.lowercase(
                Locale.getDefault()
            )
        }
    }

    override val currentLabel: String get() {
        val item = findSelected()
        if (item != null) {
            val label = item.keyLabel
            if (label != null) {
                return label
            }
        }
        return label
    }

    override val drawable: Drawable? get() {
        val item = findSelected()
        // Icons are keyed by the hash of keyCode and stateId, giving each variant its own entry.
        // When a variant is matched but has no map entry, the result is null rather than the base
        // drawable.
        return if (item != null) KeyIconMap.iconsByKey[Objects.hash(this.keyCode, this.stateId)] else super.drawable
    }
}
