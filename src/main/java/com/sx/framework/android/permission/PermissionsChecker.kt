/*
 * Answers whether the app already holds photo-reading or camera access, without asking the user.
 * Both checks compare ContextCompat.checkSelfPermission with PERMISSION_GRANTED, so a denied or
 * never-requested permission gives false.
 */
package com.sx.framework.android.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * 权限检查：只查询是否已授予，不发起请求
 */
object PermissionsChecker {

    /**
     * Android 13 起读取相册图片需要 READ_MEDIA_IMAGES，之前为 READ_EXTERNAL_STORAGE
     */
    fun hasReadMediaPermission(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Only the permission matching the running SDK is checked, so on API 33 or later a granted
        // READ_EXTERNAL_STORAGE alone still yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }
}
