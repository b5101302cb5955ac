/*
 * Returns the Android OS release string from Build.VERSION.RELEASE.
 */
package com.sx.multiplatform.base.multiplatform

import android.os.Build

public fun getOsRelease(): String{
    return Build.VERSION.RELEASE
}
