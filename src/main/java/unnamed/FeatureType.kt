/*
 * Abstract base that carries a short feature code; the companion defines the codes 1 to 7, and
 * @JvmField exposes type to Java as a plain field.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class FeatureType(@JvmField val type: Short) {
    companion object {
        const val TYPE_1: Short = 1
        const val TYPE_2: Short = 2
        const val TYPE_3: Short = 3
        const val TYPE_4: Short = 4
        const val TYPE_5: Short = 5
        const val TYPE_6: Short = 6
        const val TYPE_7: Short = 7
    }
}
