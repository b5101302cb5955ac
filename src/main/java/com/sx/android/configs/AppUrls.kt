/*
 * Returns the production base URL for the package stored by setDefaultPackage or
 * setDefaultPackageFromContext, looking it up in a fixed two-level map from package name to
 * environment name to URL.
 */
package com.sx.android.configs

import android.content.Context

object AppUrls {
    private val urlMap = mapOf(
        "com.sx.aikeyboard" to mapOf(
            "dev" to "https://api.test.alpha-host.example",
            "prod" to "https://api.prod.beta-host.example"
        ),
        "com.xc.assistant" to mapOf(
            "dev" to "https://api.qa.alpha-host.example",
            "prod" to "https://api.prod.gamma-host.example"
        )
    )

    private var defaultPackageName: String = ""

    fun getProdUrl(): String {
        if (defaultPackageName.isEmpty()) throw IllegalStateException("please set default package first")
        // A package name that is not in the map, or one without a prod entry, throws instead of
        // returning null.
        return urlMap[defaultPackageName]?.get("prod") ?: throw IllegalStateException("no url found")
    }

    fun setDefaultPackageFromContext(context: Context) {
        defaultPackageName = context.packageName
    }

    fun setDefaultPackage(packageName: String) {
        defaultPackageName = packageName
    }
}
