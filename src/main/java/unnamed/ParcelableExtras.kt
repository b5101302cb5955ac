/*
 * Reads a Parcelable by key through the untyped getter and casts it with the reified type, so a
 * missing key or a wrong type yields null.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

// 从 Intent 获取 Parcelable
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableFromIntent(key: String): T? {
    return getParcelableExtra<Parcelable>(key) as? T
}

// 从 Bundle 获取 Parcelable
@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.getParcelableFromBundle(key: String): T? {
    return getParcelable<Parcelable>(key) as? T
}
