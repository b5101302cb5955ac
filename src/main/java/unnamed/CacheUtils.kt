/*
 * Runs a block with a fresh directory under the app cache dir, named from the current time. The
 * directory is removed afterwards, whether the block returns or throws.
 */
package unnamed

import com.sx.aikeyboard.application.Launcher
import java.io.File

/**
 * 在缓存目录中创建临时目录使用，执行对应的操作，最后删除目录
 *
 * 基于 System.currentTimeMillis() 创建目录
 *
 * @param block 作用域中，临时目录是一个可访问的缓存目录
 */
inline fun <T> withTempCacheDir(block: (File) -> T): T {
    val context = Launcher.instance.context
    val dir =
        context.cacheDir.resolve(System.currentTimeMillis().toString())
    dir.mkdirs()
    try {
        return block(dir)
    } finally {
        dir.deleteRecursively()
    }
}
