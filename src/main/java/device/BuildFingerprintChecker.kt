/*
 * Flags a device whose build fingerprint does not contain its brand name, ignoring case.
 */
package device

import android.content.Context
import android.os.Build

class BuildFingerprintChecker {
    fun isFingerprintMismatch(context: Context): Boolean {
        return !Build.FINGERPRINT.contains(Build.BRAND, ignoreCase = true)
    }
}
