package util

import kotlin.math.ceil

object MathUtils {
    /**
     * Distance of a popup slot from the selected one: step i / 2 rounds up, so steps 1 and 2 give 1,
     * steps 3 and 4 give 2.
     */
    fun displace(value: Float): Int = ceil(value).toInt()
}
