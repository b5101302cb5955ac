/*
 * Turns an image file into a MediaStore content Uri and publishes it through selectUri. It looks
 * for the row whose file path matches, then builds the Uri from that row's id. Any failure gives
 * null.
 */
package com.sx.aikeyboard.ui.chat

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import javax.inject.Inject

class SelectPictureViewModel @Inject constructor() : ViewModel() {
    val selectUri = MutableLiveData<Uri?>()

    private fun findImageUriByFile(context: Context?, file: File): Uri? {
        try {
            val projection = arrayOf(MediaStore.Images.Media._ID)
            // The DATA column is compared exactly with the file's absolute path, so a different
            // but equivalent path will not match.
            val selection = MediaStore.Images.Media.DATA + " = ?" // 查询条件：文件路径
            val selectionArgs = arrayOf(file.absolutePath) // 查询参数（文件路径）

            // With a null context, the method returns null without running a query.
            val contentResolver = context?.contentResolver ?: return null
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )

            var imageUri: Uri? = null

            cursor?.use { // 确保光标最终会被关闭
                // Only the first matching row is used.
                if (it.moveToFirst()) { // 如果找到了匹配的文件
                    // 获取图片的 ID (_ID)
                    val idColumnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val imageId = it.getLong(idColumnIndex)

                    // 使用图片的 ID 构建 URI
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId.toString())
                }
            }
            return imageUri // 返回找到的 URI 或 null
        } catch (e: Exception) {
            // 处理可能的异常
            e.printStackTrace()
            // Any exception thrown by the query or a column lookup is printed and turns into a
            // null result.
            return null
        }
    }

    /***
     * 根据文件查找图片 Uri 并更新 selectUri
     */
    fun uploadPictureToQiNiuCloud(context: Context, file: File) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        selectUri.value = findImageUriByFile(context,file)
    } else {
        selectUri.value = null
    }
}
