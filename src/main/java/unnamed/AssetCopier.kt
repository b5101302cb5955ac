/*
 * Copies a single file or a whole folder tree from the app's assets to a directory on disk.
 * copyAssets lists savePath/sourcePath. An empty or null listing is treated as one file and passed
 * to copyAsset; otherwise it creates the matching target folder and recurses on each entry. Each
 * call prints and swallows its own exceptions, so one failed entry does not stop its siblings.
 */
package unnamed

import android.content.Context
import android.content.res.AssetManager
import java.io.File
import java.io.FileOutputStream

object AssetCopier {


    /**
     * 复制assets中的文件或文件夹到指定路径
     * @param context 上下文环境，用于获取AssetManager实例
     * @param savePath assets中的父目录
     * @param sourcePath 相对于savePath的源路径，同时作为目标目录下的相对路径
     * @param targetPath 目标目录
     * @param overwrite 是否覆盖已存在的文件
     */
    @JvmStatic
    fun copyAssets(context: Context, savePath: String, sourcePath: String, targetPath: String, overwrite: Boolean) {
        val assetManager: AssetManager = context.assets
        try {
            // 尝试获取该路径下的所有文件和子目录
            val files: Array<String>? = assetManager.list(File(savePath, sourcePath).path)
            
            // 如果list()返回null或空数组，视为文件，直接复制文件
            if (files.isNullOrEmpty()) {
                // An empty asset folder also ends up here, because its listing looks the same as a
                // file's.
                copyAsset(context, savePath, sourcePath, targetPath, overwrite)
            } else {
                // 如果是文件夹，递归复制每个文件和子文件夹
                val dir = File(targetPath, sourcePath)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                
                // Each child keeps savePath and extends sourcePath. For example, savePath "data",
                // sourcePath "fonts" and entry "a.ttf" read data/fonts/a.ttf and write
                // targetPath/fonts/a.ttf.
                for (file in files) {
                    // 递归调用copyAssets处理每个文件或子文件夹
                    copyAssets(context, savePath, File(sourcePath, file).path, targetPath, overwrite)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyAsset(context: Context, savePath: String, sourcePath: String, targetPath: String, overwrite: Boolean) {
        val assetManager: AssetManager = context.assets

        try {
            val inputStream = assetManager.open(File(savePath, sourcePath).path)
            inputStream.use {
            // No parent folders are created here; copyAssets makes them before it recurses, so a
            // direct call needs this file's parent directory to exist already.
            val targetFile = File(targetPath, sourcePath)
            // 如果不允许覆盖立即返回
            if (targetFile.exists() && !overwrite) {
                inputStream.close()
                return
            }

            val outputStream = FileOutputStream(targetFile)
            outputStream.use {

            val buffer = ByteArray(1024)
            var read: Int
            // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
            while ((inputStream.read(buffer).also { read = it }) != -1) {
                outputStream.write(buffer, 0, read)
            }

            inputStream.close()
            outputStream.flush()
            outputStream.close()
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
