/*
 * Takes a captured JPEG byte array and shows it: first an optional small, blurred copy in the blur
 * view, then the full image. The full image is decoded and rotated to its EXIF orientation, the
 * original bytes are saved to the gallery, and then the rotated bitmap is displayed.
 * processCapturedImage drives every step on a Main coroutine, moves decoding and blurring to IO,
 * and reports progress through onLoadingStateChange(true/false). Saving writes a temp cache file
 * for AlbumManager; if that step throws, the decoded bitmap is saved instead. savedUri and
 * savedPath keep the last result until clearState resets them.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.widget.ImageView

import androidx.exifinterface.media.ExifInterface

import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.framework.kotlin.multiplatform.trace.log.Log

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相机图片处理器
 * 功能：
 * 1. 处理相机拍摄的图片
 * 2. 应用模糊效果
 * 3. 旋转图片
 * 4. 保存拍摄结果到图库
 */
class PhotoPreview(
    private val context: Context,
    private val imageView: ImageView,
    private val onLoadingStateChange: (Boolean) -> Unit,
    private val onFinished: (() -> Unit)? = null,
    private val blurView: ImageView? = null,
) {
    // 日志标签
    private val TAG = "CameraImageHandler"

    // 保存状态
    var savedPath: String? = null
        /**
         * Written by the raw-bytes save callback, by the completion lambda in processCapturedImage
         * (which stores "" when saving failed or no path was found), and by clearState.
         */
        private set

    /**
     * Set only when the raw bytes are saved; the bitmap fallback leaves it alone, so it can still
     * hold an earlier capture's Uri.
     */
    var savedUri: Uri? = null
        private set

    /**
     * 从字节数组创建模糊背景图片
     * @param data 图像数据
     * @return 模糊后的图片，如果失败返回null
     */
    private fun createBlurredBitmap(data: ByteArray): Bitmap? {
        // Decode small, rotate, then blur; any failure gives null, and the caller then leaves the
        // blur view unchanged.
        return try {
            // 解码图片
            val options = BitmapFactory.Options().apply {
                // 先降采样
                inSampleSize = 8
                // A sample size of 8 keeps every eighth pixel per side, so 4000x3000 becomes about
                // 500x375 and the blur stays cheap.
                inJustDecodeBounds = false
            }

            // Unreadable bytes end the method early with null.
            val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                ?: return null

            // 获取EXIF方向信息
            val orientation = readExifOrientation(data)

            // 应用旋转
            val rotatedBitmap = rotateBitmap(bitmap, orientation) ?: bitmap

            // 释放原始bitmap内存
            if (rotatedBitmap != bitmap) {
                // With rotation 0, or when rotation fails, rotateBitmap returns the same object,
                // so nothing is released here.
                bitmap.recycle()
            }

            // 应用模糊
            val blurredBitmap = blurBitmap(rotatedBitmap, 25)

            // 释放中间bitmap
            if (blurredBitmap != rotatedBitmap) {
                // blurBitmap returns its input when the radius is not positive or blurring fails,
                // so identity shows whether the rotated bitmap is still the result.
                rotatedBitmap.recycle()
            }

            blurredBitmap
        } catch (e: Exception) {
            Log.error(TAG, "Error generating blur background: ${e.message}", e)
            null
        }
    }

    /**
     * 从Uri获取文件路径
     */
    private fun getPathFromUri(uri: Uri): String? {
        return try {
            // Reads the DATA column of the first row. An empty cursor, a missing column or a null
            // cursor all give null, and `use` closes the cursor.
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val dataColumnIndex = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA)
                    if (dataColumnIndex >= 0) {
                        cursor.getString(dataColumnIndex)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.error(TAG, "Error getting path from uri: ${e.message}", e)
            null
        }
    }

    /**
     * 清除保存的路径和URI
     */
    fun clearState() {
        // A save still in progress can set these again when its callback fires.
        savedPath = null
        savedUri = null
    }

    /**
     * 保存图片到公共图库 (保存 Bitmap)
     */
    private fun saveImageToGallery(bitmap: Bitmap, onSaved: (savedPath: String) -> Unit) {
        // On success this fallback resolves a path but does not record savedPath or savedUri. On
        // error it passes "" so the caller still finishes.
        val callback = object : AlbumSaveCallback {
            override fun onSaveComplete(uri: Uri) {
                val savedPath = getPathFromUri(uri)
                Log.debug(TAG, "Image saved to gallery (fallback): $savedPath")
                onSaved(savedPath ?: "")
            }

            override fun onSaveError(error: String) {
                Log.verbose(TAG, "Failed to save image (fallback): $error")
                onSaved("")
            }
        }

        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        AlbumManager.saveImage(context, bitmap, fileName, "Camera", "image/jpeg", callback)
    }

    /**
     * 保存拍摄的图片到预设的公共图库目录 (保存 ByteArray)
     */
    private fun saveCapturedImage(imageData: ByteArray, fallbackBitmap: Bitmap, rotation: Int, onSaved: (savedPath: String) -> Unit) {
        // 先将图片数据写入临时文件
        val tempFile = File(context.cacheDir, "temp_camera_${System.currentTimeMillis()}.jpg")

        // The raw bytes are saved rather than the decoded bitmap, so the gallery file keeps its
        // original JPEG data and EXIF tag.
        try {
            // 写入临时文件
            FileOutputStream(tempFile).use { out ->
                out.write(imageData)
            }

            // 检查并记录当前的EXIF旋转信息
            val exif = ExifInterface(tempFile.absolutePath)
            // The EXIF value and the rotation argument are only logged; rotation has no other use
            // in this method.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            Log.debug(TAG, "Current EXIF orientation: $orientation, expected from rotation: $rotation")

            // 使用AlbumManager保存文件
            val callback = object : AlbumSaveCallback {
                override fun onSaveComplete(uri: Uri) {
                    // Both fields are stored before onSaved runs, so the caller already sees the
                    // new Uri.
                    savedUri = uri
                    val savedPath = getPathFromUri(uri)
                    this@PhotoPreview.savedPath = savedPath
                    Log.debug(TAG, "Image saved to gallery: uri=$uri, path=$savedPath")
                    // The temp file is deleted on both outcomes, and only after AlbumManager has
                    // reported back.
                    tempFile.delete()
                    onSaved(savedPath ?: "")
                }

                override fun onSaveError(error: String) {
                    Log.verbose(TAG, "Failed to save image: $error")
                    tempFile.delete()
                    onSaved("")
                }
            }

            val fileName = "IMG_${System.currentTimeMillis()}.jpg"
            AlbumManager.saveImage(context, tempFile, fileName, "Camera", callback)

        } catch (e: Exception) {
            Log.error(TAG, "Error saving image to gallery: ${e.message}", e)
            // The exception can come from writing the temp file or from parsing its EXIF. Either
            // way the temp file is removed and the decoded, rotated bitmap is saved instead.
            tempFile.delete()
            // 异常时使用 Bitmap 作为 fallback 保存
            saveImageToGallery(fallbackBitmap, onSaved)
        }
    }

    /**
     * 模糊Bitmap（API < 31 时先尝试 RenderScript，不可用或失败时使用盒式模糊算法）
     * @param bitmap 原始图片
     * @param radius 模糊半径
     * @return 模糊后的图片
     */
    private fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        // A non-positive radius returns the same object, which callers detect by identity.
        if (radius <= 0) return bitmap

        try {
            // 先尝试使用RenderScript（API < 31）
            if (Build.VERSION.SDK_INT < 31) {
                // RenderScript is tried only below API 31. Any exception inside it falls through
                // to the box blur instead of leaving the method.
                try {
                    // 使用RenderScript
                    val rs = RenderScript.create(context)
                    val input = Allocation.createFromBitmap(rs, bitmap)
                    val output = Allocation.createTyped(rs, input.type)

                    // 创建模糊脚本
                    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                    // The intrinsic accepts radii up to 25, so a radius of 30 would blur as 25.
                    blurScript.setRadius(radius.toFloat().coerceAtMost(25f))  // 限制最大半径为25
                    blurScript.setInput(input)
                    blurScript.forEach(output)

                    // 复制结果到新bitmap
                    val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    output.copyTo(result)

                    // 释放资源
                    input.destroy()
                    output.destroy()
                    blurScript.destroy()
                    rs.destroy()

                    // Returns a new bitmap; the caller's bitmap is not recycled here.
                    return result
                } catch (e: Exception) {
                    Log.debug(TAG, "RenderScript blur failed, fallback to box blur: ${e.message}")
                }
            }

            // 降级到盒式模糊
            return boxBlur(bitmap, radius)
        } catch (e: Exception) {
            Log.error(TAG, "Error blurring bitmap: ${e.message}", e)
            // Returns the input unchanged, which createBlurredBitmap detects by identity.
            return bitmap
        }
    }

    /**
     * 盒式模糊算法 - RenderScript 不可用或失败时使用
     */
    private fun boxBlur(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val blurred = IntArray(pixels.size)
        // The blur is separable. A horizontal pass and then a vertical pass, each with a 2r+1 box,
        // together average a square window; radius 25 gives 51 samples per pass.
        val actualRadius = radius.coerceAtMost(25)

        // 水平方向模糊
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0
                var g = 0
                var b = 0
                var count = 0

                for (dx in -actualRadius..actualRadius) {
                    // Clamping repeats the border pixel. At x=0 with radius 2 the samples are
                    // columns 0,0,0,1,2, so count is always 2r+1.
                    val nx = (x + dx).coerceIn(0, width - 1)
                    val pixel = pixels[y * width + nx]
                    r += android.graphics.Color.red(pixel)
                    g += android.graphics.Color.green(pixel)
                    b += android.graphics.Color.blue(pixel)
                    count++
                }

                val idx = y * width + x
                // Color.rgb writes fully opaque pixels, so source alpha is not carried over.
                blurred[idx] = android.graphics.Color.rgb(r / count, g / count, b / count)
            }
        }

        // 垂直方向模糊
        for (x in 0 until width) {
            for (y in 0 until height) {
                var r = 0
                var g = 0
                var b = 0
                var count = 0

                for (dy in -actualRadius..actualRadius) {
                    val ny = (y + dy).coerceIn(0, height - 1)
                    // Reads the horizontally blurred buffer, so the two passes combine into a box
                    // average.
                    val pixel = blurred[ny * width + x]
                    r += android.graphics.Color.red(pixel)
                    g += android.graphics.Color.green(pixel)
                    b += android.graphics.Color.blue(pixel)
                    count++
                }

                val idx = y * width + x
                // Reusing pixels for the output is possible because the source values are no
                // longer read after the first pass.
                pixels[idx] = android.graphics.Color.rgb(r / count, g / count, b / count)
            }
        }

        return Bitmap.createBitmap(width, height, bitmap.config ?: Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    /**
     * 处理拍摄的图片
     */
    fun processCapturedImage(imageBytes: ByteArray) {
        // Each call starts a new Main scope that is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // 显示处理中状态
                onLoadingStateChange(true)
                // 在IO线程生成模糊背景
                if (blurView != null) {
                    // Blur errors are caught here, so the main image is still decoded and saved.
                    try {
                        val blurredBitmap = withContext(Dispatchers.IO) {
                            createBlurredBitmap(imageBytes)
                        }
                        if (blurredBitmap != null) {
                            blurView.setImageBitmap(blurredBitmap)
                            blurView.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        Log.error(TAG, "Error generating blur background: ${e.message}", e)
                    }
                }

                // 在IO线程读取EXIF、解码并旋转
                val (bitmap, rotation) = withContext(Dispatchers.IO) {
                    // Runs after the blur has finished; it returns the rotated full-size bitmap
                    // and the rotation in degrees.
                    decodeAndRotate(imageBytes)
                }

                // A decode failure clears the loading state and stops before anything is saved.
                if (bitmap == null) {
                    Log.verbose(TAG, "Failed to decode image bytes")
                    onLoadingStateChange(false)
                    return@launch
                }

                // onSaved gets a path, or "" on failure. Either way the bitmap is shown and
                // onFinished runs, so a failed save does not block the preview.
                saveCapturedImage(imageBytes, bitmap, rotation) { savedPath ->
                    // 使用Main调度器显示图片
                    this@PhotoPreview.savedPath = savedPath
                    // Display work is posted to Main on whatever thread the save callback arrives.
                    CoroutineScope(Dispatchers.Main).launch {
                        imageView.setImageBitmap(bitmap)
                        onLoadingStateChange(false)
                        // 完成后调用回调
                        onFinished?.invoke()
                    }
                }
            } catch (e: Exception) {
                Log.error(TAG, "Error handling captured image: ${e.message}", e)
                // The loading state is cleared here, but onFinished is not called on this path.
                onLoadingStateChange(false)
            }
        }
    }

    /**
     * 解码并旋转图片
     */
    private fun decodeAndRotate(bytes: ByteArray): Pair<Bitmap?, Int> {
        // BitmapFactory ignores EXIF orientation, so rotation is read separately and applied
        // explicitly.
        val rotation = readExifOrientation(bytes)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val rotatedBitmap = rotateBitmap(bitmap, rotation)
        return Pair(rotatedBitmap, rotation)
    }

    /**
     * 读取图片的EXIF方向信息
     */
    private fun readExifOrientation(bytes: ByteArray): Int {
        return try {
            val inputStream = ByteArrayInputStream(bytes)
            val exif = ExifInterface(inputStream)
            // Only the three pure rotations map to degrees. Mirrored or transposed orientations, a
            // missing tag and parse errors all give 0, so the image is not rotated.
            when (exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            Log.error(TAG, "Error reading EXIF orientation: ${e.message}", e)
            0
        }
    }

    /**
     * 旋转Bitmap（旋转成功后回收原始bitmap）
     */
    private fun rotateBitmap(bitmap: Bitmap?, rotationDegrees: Int): Bitmap? {
        // Null and zero rotation return the input without copying.
        if (bitmap == null || rotationDegrees == 0) return bitmap

        return try {
            val matrix = Matrix()
            matrix.postRotate(rotationDegrees.toFloat())
            // A rotation of 90 or 270 swaps the dimensions, so 4000x3000 becomes 3000x4000.
            val rotated = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
            // 回收原始bitmap（如果生成了新bitmap）
            if (rotated != bitmap) {
                // On success the input is recycled, so callers must not use it afterwards.
                bitmap.recycle()
            }
            rotated
        } catch (e: Exception) {
            Log.error(TAG, "Error rotating bitmap: ${e.message}", e)
            // On failure the original bitmap is returned without being recycled.
            bitmap
        }
    }
}
