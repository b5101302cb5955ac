/*
 * Reads a Serializable from a Bundle, giving null when the key is missing or the value is not a T.
 */
package unnamed

import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? {
    return this.getSerializable(key) as? T
}
