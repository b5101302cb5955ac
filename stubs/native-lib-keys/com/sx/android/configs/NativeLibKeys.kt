// Stand-in for the app's native key library libnative-lib-keys.so (JNI AppKeys.nativeGet), which
// cannot load on the JVM. The values come from a setting: the Java system property
// "appkeys.<packageName>.<key>", else the same name in the classpath resource
// native-lib-keys.properties; a key set in neither is "".
package com.sx.android.configs

import java.util.Properties

internal object NativeLibKeys {

    private val properties = Properties()

    fun loadLibrary(libName: String) {
        NativeLibKeys::class.java.getResourceAsStream("/$libName.properties")?.use { properties.load(it) }
    }

    fun nativeGet(packageName: String, key: String): String {
        val name = "appkeys.$packageName.$key"
        return System.getProperty(name) ?: properties.getProperty(name) ?: ""
    }
}
