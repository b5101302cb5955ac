/*
 * Extracts every entry of a ZIP stream under destDir, making directories and copying file bytes. A
 * file entry whose resolved path falls outside the canonical destination raises SecurityException
 * before anything is written. The result lists destDir's top-level children.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.io.copyTo

/**
 * 解压 ZIP 文件，返回目标目录下的文件列表
 *
 * @param destDir 解压目标目录
 * @return 目标目录下的文件列表
 * @throws SecurityException 如果检测到路径遍历攻击
 */
fun ZipInputStream.unzipTo(destDir: File): List<File> {
    var entry: ZipEntry? = nextEntry
    // The canonical form resolves ".." and symlinks, so later prefix checks compare real paths.
    val canonicalPath = destDir.canonicalPath

    while (entry != null) {
        entry?.let { zipEntry ->
            if (zipEntry.isDirectory) {
                // 处理目录
                val newDir = File(destDir, zipEntry.name)
                newDir.mkdirs()
            } else {
                // 处理文件
                val outFile = File(destDir, zipEntry.name)
                // 防止 Zip Path Traversal 攻击
                val outFileCanonicalPath = outFile.canonicalPath
                // Adding the separator also rejects siblings. Example: with destDir /data/x,
                // "../y/a.txt" resolves to /data/y/a.txt, and "/data/xy/a" fails too.
                if (!outFileCanonicalPath.startsWith(canonicalPath + File.separator)) {
                    throw SecurityException()
                } else {
                    outFile.parentFile?.mkdirs()
                    // copyTo reads this stream only up to the end of the current entry, so each
                    // file gets just its own bytes.
                    FileOutputStream(outFile).use { copyTo(it) }
                }
            }
        }
        entry = nextEntry
    }
    // Only top-level items are listed, including ones that were there before. An empty list is
    // returned when listFiles gives null.
    return destDir.listFiles()?.toList() ?: emptyList()
}
