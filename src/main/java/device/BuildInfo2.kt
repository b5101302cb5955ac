package device

import android.content.Context
import android.os.Build

class BuildInfo2 {
    fun isFingerprintMismatch(context: Context): Boolean {
        val fingerprint = Build.FINGERPRINT
        val brand = Build.BRAND
        // True when the build fingerprint does not contain the brand, ignoring case.
        val mismatch = !fingerprint.contains(brand, ignoreCase = true)
        return mismatch
    }
}
