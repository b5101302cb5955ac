/*
 * Keeps the latest maxLines formatted log lines in an MMKV store as a ring buffer, using a head
 * index, a size count and one key per slot. writeLog formats a record from the level, tag,
 * message, optional current stack and throwable summary, then hands it to appendEntry. readLines
 * walks the slots from head onward in insertion order, and exportLogs writes that list to a file.
 * appendEntry and readLines share one lock, so the head and size values are never read or updated
 * by two threads at once.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

import android.content.Context
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * MMKV（Memory-Mapped Key-Value）日志处理器
 *
 * 将日志写入高性能键值存储，以滚动方式保存最近的日志条目。
 * 内部使用索引键（log_head/log_size/log_line_N）管理循环缓冲区。
 */
class MMKVLogHandler(
    private val context: Context,
    private val minLevel: LogLevel = LogLevel.DEBUG,
    private val mmkvId: String = "trace_logs",
    private val maxLines: Int = 5000
) : AbstractLogHandler() {

    // 日期格式化器
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    // MMKV 实例懒加载（延迟初始化）
    private val mmkv: MMKV by lazy {
        // The store is opened on the first appendEntry or readLines call, in single-process mode.
        MMKV.mmkvWithID(mmkvId, MMKV.SINGLE_PROCESS_MODE)
    }

    /**
     * Guards the read-modify-write of head and size, together with the slot writes.
     */
    private val lock = Any()

    /**
     * Head is the slot of the oldest line, size is the count of filled slots, and slot N is stored
     * under the prefix plus N.
     */
    private val KEY_HEAD = "log_head"

    private val KEY_SIZE = "log_size"

    private val KEY_PREFIX = "log_line_"

    /**
     * 判断指定级别是否需要记录
     *
     * @param level 待判断的日志级别
     * @return 若级别大于等于最低级别则返回 true
     */
    override fun isLoggable(level: LogLevel): Boolean = level.priority >= minLevel.priority

    /**
     * 写入日志条目到 MMKV 存储
     *
     * 根据是否需要调用栈决定是否包含 stacktrace 信息。
     *
     * @param level 日志级别
     * @param tag 日志标签
     * @param message 消息内容
     * @param throwable 异常对象
     * @param includeStackTrace 是否包含调用栈
     */
    override fun writeLog(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        includeStackTrace: Boolean
    ) {
        // Any failure while formatting or storing is swallowed, so logging never throws into the
        // caller.
        try {
            val record = formatRecord(
                level = level,
                tag = tag,
                message = message,
                throwable = throwable,
                includeStackTrace = includeStackTrace
            )
            appendEntry(record)
        } catch (_: Exception) {
            //do nothing
        }
    }

    /**
     * 以滚动方式追加日志记录到 MMKV
     *
     * 维护 log_head 指向最老条目，log_size 记录当前条目数。
     * 达到 maxLines 容量时，覆盖最老条目并向前滑动。
     *
     * @param line 格式化后的日志字符串（不可为空）
     */
    internal fun appendEntry(line: String) {
        synchronized(lock) {
            // An empty store yields head 0 and size 0.
            var head = mmkv.decodeInt(KEY_HEAD, 0)
            var size = mmkv.decodeInt(KEY_SIZE, 0)
            // With maxLines 5, head 0 and size 3, the line goes to slot 3 and size becomes 4. With
            // size 5 and head 2, slot 2, the oldest line, is overwritten and head becomes 3, while
            // size stays 5.
            if (size < maxLines) {
                val index = (head + size) % maxLines
                mmkv.encode("$KEY_PREFIX$index", line)
                size += 1
                mmkv.encode(KEY_SIZE, size)
            } else {
                mmkv.encode("$KEY_PREFIX$head", line)
                head = (head + 1) % maxLines
                mmkv.encode(KEY_HEAD, head)
            }
            try {
                // Asks MMKV to persist in the background, and any failure is ignored.
                mmkv.async()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 将日志记录格式化为人类可读的字符串
     *
     * 格式：[时间戳] [级别] [标签] 消息内容 | [Stack] 调用栈 | 类名: 消息
     *
     * @param level 日志级别
     * @param tag 日志标签
     * @param message 消息内容
     * @param throwable 异常对象（可选）
     * @param includeStackTrace 是否追加调用栈
     * @return 格式化后的日志字符串
     */
    private fun formatRecord(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        includeStackTrace: Boolean
    ): String {
        // SimpleDateFormat is not thread-safe, so each call formats under its monitor.
        val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        // A null tag prints as "Log", and a null message prints as empty.
        val tagText = tag ?: "Log"
        val messageText = message ?: ""
        return buildString {
           append("[").append(timestamp).append("] ")
           append("[").append(level.name).append("] ")
           append("[").append(tagText).append("] ")
           append(messageText)
           if (includeStackTrace) {
               // This is the current call stack, not the throwable's. Newlines become " | " so
               // each record stays on one line.
               val stack = formatStackTrace(currentStackTrace()).replace("\n", " | ")
               append(" | ").append("[Stack] ").append(stack)
           }
           // Only the exception's simple class name and message are kept, without its stack.
           throwable?.let { e ->
               append(" | ").append(e::class.java.simpleName).append(": ").append(e.message ?: "")
           }
        }
    }

    /**
     * 导出日志到文件
     *
     * 将 MMKV 中的日志导出到 `files/logs/mmkv_logs.txt` 文件中。
     *
     * @return 导出的日志文件，若导出失败则返回 null
     */
    fun exportLogs(): File? {
        // Any failure, such as directory creation or a write error, returns null.
        return try {
            val logDir = File(context.filesDir, "logs")
            if (!logDir.exists()) logDir.mkdirs()

            // Each export overwrites the previous file, because append is false.
            val exportFile = File(logDir, "mmkv_logs.txt")
            val allLogs = readLines()

            FileWriter(exportFile, false).use { writer ->
                allLogs.forEach { log ->
                    writer.write(log)
                    writer.write("\n")
                }
            }
            exportFile
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 读取最近的日志记录
     *
     * 按时间正序读取指定数量的日志条目。
     *
     * @param count 最多读取的条目数
     * @return 日志条目列表
     */
    fun readLines(count: Int = maxLines): List<String> {
        synchronized(lock) {
            val head = mmkv.decodeInt(KEY_HEAD, 0)
            val size = mmkv.decodeInt(KEY_SIZE, 0)
            return if (size > 0) {
                // Counting starts at head, so a smaller count returns the oldest lines. For
                // example, with maxLines 5, head 3, size 5 and count 2, the indices are 3 and 4.
                val limit = minOf(size, count)
                val list = ArrayList<String>(limit)
                for (i in 0 until limit) {
                    val index = (head + i) % maxLines
                    // A slot with no value is skipped, so the list can be shorter than limit.
                    mmkv.decodeString("$KEY_PREFIX$index")?.let { list.add(it) }
                }
                list
            } else emptyList()
        }
    }
}
