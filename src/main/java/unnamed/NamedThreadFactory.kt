/*
 * Builds threads for a pool. Each thread gets one shared thread group, a fixed daemon flag and
 * normal priority, and a name made from the pool name and a rising counter.
 */
package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * CustomThreadFactory
 */
class NamedThreadFactory @JvmOverloads constructor(
    poolName: String,
    private val daemon: Boolean = false
) : ThreadFactory {

    private val threadNumber = AtomicInteger(1)
    private val threadGroup: ThreadGroup?

    private val namePrefix: String

    init {
        threadGroup = if (System.getSecurityManager() != null) {
            System.getSecurityManager().threadGroup
        } else {
            Thread.currentThread().threadGroup
        }

        this.namePrefix = "$poolName-thread-"
    }

    override fun newThread(r: Runnable): Thread {
        // Numbers are taken atomically from 1, so pool "io" yields io-thread-1, then io-thread-2,
        // even under concurrent calls.
        val t =
            Thread(
                threadGroup,
                r,
                namePrefix + threadNumber.getAndIncrement(),
                0
            )
        t.isDaemon = daemon
        // A new thread inherits the creating thread's priority, so it is reset here.
        if (t.priority != Thread.NORM_PRIORITY) t.priority =
            Thread.NORM_PRIORITY
        return t
    }
}
