/*
 * Takes one snapshot of RAM and data-partition storage, in bytes, during construction. Values are
 * never refreshed afterward, and a failure partway leaves every field not yet assigned at 0.
 */
package device

import android.app.ActivityManager
import android.os.Environment
import android.os.StatFs
import util.SafeRunner

class MemoryStorageInfo(private val activityManager: ActivityManager) {

    var availableMemory: Long = 0L
        private set
    var totalMemory: Long = 0L
        private set
    var availableStorage: Long = 0L
        private set
    var totalStorage: Long = 0L
        private set

    init {
        SafeRunner.runSafely { collectMemory() }
    }

    private fun collectMemory() {
        // The MemoryInfo object is filled in place by getMemoryInfo before its fields are read.
        val memInfo = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        availableMemory = memInfo.availMem
        totalMemory = memInfo.totalMem

        val dataDir = Environment.getDataDirectory()
        val stat = StatFs(dataDir.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        val totalBlocks = stat.blockCountLong
        // Byte totals are block count times block size. For example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000 bytes, which needs Long arithmetic to avoid overflow.
        totalStorage = totalBlocks * blockSize
        availableStorage = availableBlocks * blockSize
    }
}
