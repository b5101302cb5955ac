/*
 * Replaces the contents of the rime resource directory with the rime/ entries of a downloaded zip,
 * then checks that the result is usable. extractRimeResources runs on the IO dispatcher and wipes
 * the directory returned by KeyboardResourceLocalDataSource. It streams each matching entry to
 * disk with the rime/ prefix removed, copies build/default.yaml to the root when the root copy is
 * missing, and deletes the zip. validateExtraction reads the same directory afterwards and accepts
 * it when it is non-empty and default.yaml exists in either place.
 */
package com.sx.business.data.local

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 键盘资源解压工具类
 * 负责将下载的zip文件解压到rime目录
 */
class KeyboardResourceExtractor @Inject constructor(
    private val context: Context,
    private val localDataSource: KeyboardResourceLocalDataSource
) {
    
    /**
     * 解压zip文件到rime目录
     * @param zipFile 下载的zip文件
     * @throws IOException 解压失败时抛出异常
     */
    @Throws(IOException::class)
    suspend fun extractRimeResources(zipFile: File): Unit = withContext(Dispatchers.IO) {
        try {
            // When the data source has no rime directory, the method returns without extracting or
            // deleting the zip, and validateExtraction then reports false.
            val rimeDir = localDataSource.getRimeDir() ?: return@withContext
            
            // 清空rime目录
            if (rimeDir.exists()) {
                // Old files are removed first so nothing from a previous resource set survives; if
                // extraction fails later, the directory is left empty or partly filled.
                rimeDir.deleteRecursively()
            }
            rimeDir.mkdirs()
            
            // use closes the zip stream, and through it the file stream, even when an entry fails.
            ZipInputStream(FileInputStream(zipFile)).use { zipInputStream ->
            var zipEntry = zipInputStream.nextEntry
            
            while (zipEntry != null) {
                // 只解压rime目录下的文件
                if (!zipEntry.isDirectory && zipEntry.name.startsWith("rime/")) {
                    val relativePath = zipEntry.name.substring("rime/".length)
                    // The check below skips entries whose canonical path escapes rimeDir, such as
                    // rime/../x. Requiring the trailing separator also rejects a sibling like
                    // /a/rime2 when rimeDir is /a/rime.
                    val outputFile = File(rimeDir, relativePath)
                    
                    // 跳过解压路径落在rime目录之外的条目
                    if (outputFile.canonicalPath.startsWith(rimeDir.canonicalPath + File.separator)) {
                        // 创建父目录
                        outputFile.parentFile?.mkdirs()
                        
                        // 解压文件
                        outputFile.outputStream().use { fileOutputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        // read returns up to 8192 bytes of the current entry and -1 at its end, so
                        // each entry's bytes are copied exactly.
                        while (zipInputStream.read(buffer).also { bytesRead = it } != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead)
                        }
                        }
                    }
                }
                
                // Skipped entries are also closed and passed over, so filtered data is never
                // written.
                zipInputStream.closeEntry()
                zipEntry = zipInputStream.nextEntry
            }
            }

            // 若 default.yaml 位于 build 目录，则复制一份到 rime 根目录
            try {
                val defaultInRoot = File(rimeDir, "default.yaml")
                val defaultInBuild = File(rimeDir, "build/default.yaml")
                // The copy only fills a gap: an existing root default.yaml is never overwritten,
                // and a failure here is logged rather than failing the extraction.
                if (defaultInBuild.exists() && defaultInBuild.isFile && !defaultInRoot.exists()) {
                    defaultInBuild.copyTo(defaultInRoot)
                    android.util.Log.d("KeyboardResourceExtractor", "extractResource: 已将 default.yaml 从 build 目录复制到根目录")
                }
            } catch (copyEx: Exception) {
                android.util.Log.w("KeyboardResourceExtractor", "extractResource: 复制 default.yaml 到根目录失败, error=${copyEx.message}")
            }
            
            // 删除zip文件
            zipFile.delete()
            
        } catch (e: IOException) {
            // Any IOException from deleting, reading or writing is rethrown as a new IOException
            // that carries only the original message.
            throw IOException("解压文件失败: ${e.message}")
        }
    }
    
    /**
     * 验证解压结果
     * @return 是否解压成功
     */
    fun validateExtraction(): Boolean {
        // Returns false when there is no rime directory at all.
        val rimeDir = localDataSource.getRimeDir() ?: return false
        
        if (!rimeDir.exists() || !rimeDir.isDirectory) {
            android.util.Log.e("KeyboardResourceExtractor", "validateExtraction: 字典目录不存在或不是目录, path=${rimeDir.absolutePath}")
            return false
        }
        
        // 检查是否有文件
        val files = rimeDir.listFiles()
        // listFiles gives null on an I/O error or when the path is not a directory; both null and
        // empty count as a failed extraction.
        if (files == null || files.isEmpty()) {
            android.util.Log.e("KeyboardResourceExtractor", "validateExtraction: 字典目录为空, path=${rimeDir.absolutePath}")
            return false
        }

        // 检查是否存在关键配置文件
        val defaultInRoot = File(rimeDir, "default.yaml")
        val defaultInBuild = File(rimeDir, "build/default.yaml")
        // 至少需要一个存在
        val hasDefaultYaml = when {
            // The root is checked before build, so when both files exist the log names the root
            // file.
            defaultInRoot.exists() && defaultInRoot.isFile -> {
                android.util.Log.d("KeyboardResourceExtractor", "validateExtraction: 在根目录找到 default.yaml, path=${defaultInRoot.absolutePath}")
                true
            }
            defaultInBuild.exists() && defaultInBuild.isFile -> {
                android.util.Log.d("KeyboardResourceExtractor", "validateExtraction: 在 build 目录找到 default.yaml, path=${defaultInBuild.absolutePath}")
                true
            }
            else -> {
                android.util.Log.e(
                    "KeyboardResourceExtractor",
                    "validateExtraction: 关键配置文件 default.yaml 不存在, 已检查根目录: ${defaultInRoot.absolutePath}, build目录: ${defaultInBuild.absolutePath}"
                )
                false
            }
        }

        if (!hasDefaultYaml) {
            return false
        }

        // The logged path repeats the root-first choice made by the when above.
        android.util.Log.d("KeyboardResourceExtractor", "validateExtraction: 字典文件验证通过, path=${rimeDir.absolutePath}, fileCount=${files.size}, default.yaml=${if (defaultInRoot.exists() && defaultInRoot.isFile) defaultInRoot.absolutePath else defaultInBuild.absolutePath}")
        return true
    }
}
