package device

import android.os.SystemClock
import util.SafeRunner

class BootInfoCollector {
    /**
     * Boot time in epoch milliseconds: now minus the time since boot. 0 when it cannot be read.
     */
    fun getBootTime(): Long =
        SafeRunner.runOrDefault({ System.currentTimeMillis() - SystemClock.elapsedRealtime() }, 0L)
}
