/*
 * Holds installed package names and labels in two lists and exposes each as one comma-joined
 * string, for example "a,b" for two entries.
 */
package device

import android.content.pm.PackageManager
import android.text.TextUtils

class InstalledAppLists(packageManager: PackageManager) {
    private val packageNames: MutableList<String> = ArrayList()
    private val packageLabelList: MutableList<String> = ArrayList()

    fun getPackageNames(): String {
        return TextUtils.join(",", packageNames)
    }

    val packageLabels: String
        get() = TextUtils.join(",", packageLabelList)
}
