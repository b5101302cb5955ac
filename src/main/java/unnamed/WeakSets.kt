/*
 * Set backed by a WeakHashMap, so elements are held weakly.
 */
package unnamed

import java.util.Collections
import java.util.WeakHashMap

fun <T> newWeakSet(): MutableSet<T?> {
    return Collections.newSetFromMap<T?>(WeakHashMap<T?, Boolean?>())
}
