/*
 * Three independent helpers with no shared state: a QR code of size 400 for a URL, a snapshot of a
 * view, and a bitmap written as PNG into the app's files directory.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.ViewModel
import com.king.zxing.util.CodeUtils
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * 分享平台弹窗的二维码生成与分享图片保存
 */
class SharePlatformViewModel @Inject constructor() : ViewModel() {

    private val TAG = "SharePlatformViewModel"

    /**
     * 生成分享链接的二维码
     */
    fun generateQRCode(url: String): Bitmap {
        return CodeUtils.createQRCode(url, 400)
    }

    /**
     * 将View绘制成Bitmap
     */
    fun getBitmapFromView(view: View): Bitmap {
        // Sizes are raised to at least 1 because createBitmap rejects zero; an unmeasured view
        // gives a 1 x 1 bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 保存Bitmap到应用内部存储，返回文件路径
     */
    fun saveBitmapToInternalStorage(context: Context, bitmap: Bitmap, fileName: String): String? {
        return try {
            // A file with the same name is overwritten; any exception is logged and gives null.
            val file = File(context.filesDir, fileName)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "保存图片失败", e)
            null
        }
    }
}
