@file:JvmName("FileUriUtils")

package unnamed

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 将content类型的uri拷贝到本地
 */
fun copyUriToCache(context: Context, uri: Uri, rename: Boolean): File {
    val extension: String = getExtension(context, uri) ?: ""
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // Without rename the name depends only on the extension, so each copy overwrites the previous
    // one. With rename it reads like temp_file_yyyyMMdd_HHmmss.png. An unknown extension leaves a
    // trailing dot.
    val fileName: String = "temp_file_" + (if (rename) timestamp else "") + "." + extension
    val tempFile: File = File(context.cacheDir, fileName)
    tempFile.createNewFile()
    var out: FileOutputStream? = null
    var input: InputStream? = null
    try {
        out = FileOutputStream(tempFile)
        input = context.getContentResolver().openInputStream(uri)
        // A null stream from the resolver is not treated as an error: the returned file is simply
        // empty.
        if (input != null) {
            copyStream(input, out)
        }
        out.flush()
    } catch (t: Exception) {
        t.printStackTrace()
        tempFile.delete()
        throw t
    } finally {
        if (input != null) {
            input.close()
        }
        if (out != null) {
            out.close()
        }
    }
    return tempFile
}

private fun getExtension(context: Context, uri: Uri): String? {
    if ("content" == uri.getScheme()) {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getExtensionFromMimeType(context.getContentResolver().getType(uri))
    } else {
        val path = uri.getPath()
        if (path != null) {
            return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
        }
    }
    return null
}

/**
 * 将输入流中的数据写入到输出流
 */
@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream) {
    val buff = ByteArray(1024 * 8)
    var read: Int
    // The loop stops on -1 at end of stream and also on a zero-length read.
    while (input.read(buff).also { read = it } > 0) {
        output.write(buff, 0, read)
    }
}

fun getFilePath(context: Context, uri: Uri, rename: Boolean): String {
    return if (uri.path?.contains("file://") == true) {
        uri.path!!
    } else {
        val path: String = copyUriToCache(context, uri, rename).getPath()!!
        path
    }
}
