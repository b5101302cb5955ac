/*
 * FileLogHandler appends formatted entries to a timestamp-named file under filesDir/logs. writeLog
 * formats and appends each entry, then checks the file size. Once the file passes maxFileSize,
 * rotateLogFiles prunes the oldest files and clears logFile, so the next write lazily creates a
 * new file through currentLogFile. The default minimum level is INFO, and any write failure is
 * swallowed.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件日志处理器
 *
 * 将日志写入文件，支持文件轮转
 */
class FileLogHandler(
    private val context: Context,
    private val minLevel: LogLevel = LogLevel.INFO,
    private val maxFileSize: Long = 10L * 1024 * 1024, // 10MB
    private val maxFiles: Int = 5
) : AbstractLogHandler() {

    /**
     * SimpleDateFormat is not thread-safe, so formatLogMessage uses it only inside
     * synchronized(dateFormat).
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    private val logDir = File(context.filesDir, "logs")
    /**
     * A null value means the next access to currentLogFile creates and pins a new file.
     */
    private var logFile: File? = null

    /**
     * Fixed on first write until a rotation starts a new file. The logs directory is created here
     * if missing.
     */
    val currentLogFile: File
        get() = logFile ?: run {
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            File(logDir, "log_${System.currentTimeMillis()}.txt").also { logFile = it }
        }

    override fun isLoggable(level: LogLevel): Boolean {
        return level.priority >= minLevel.priority
    }

    override fun writeLog(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        printStackTrace: Boolean
    ) {
        // Exceptions from formatting, file I/O or rotation are dropped so logging never throws to
        // the caller; the entry, or the rotation, is then lost.
        try {
            appendToFile(formatLogMessage(level, tag, message, throwable, printStackTrace))
            // Size is checked after the write, so a file can exceed maxFileSize by one entry. For
            // example, with the 10MB default, a file 10 bytes under the limit that receives a
            // 200-byte entry ends up over the limit and only then rotates. A file of exactly
            // maxFileSize does not rotate, because the check uses >.
            rotateIfNeeded()
        } catch (e: Exception) {
            // 写入文件失败，静默忽略
        }
    }

    fun formatLogMessage(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        printStackTrace: Boolean
    ): String {
        val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        val logTag = tag ?: "Log"
        val logMessage = message ?: ""
        val builder = StringBuilder()

        builder.append("[$timestamp] [${level.name}] [$logTag] $logMessage")

        // 如果需要打印调用栈
        if (printStackTrace) {
            val stackTrace = formatStackTrace(currentStackTrace())
            builder.append("\n调用栈:\n")
            builder.append(stackTrace)
        }

        // 异常信息
        if (throwable != null) {
            builder.append("\n")
            builder.append(throwable.stackTraceToString())
        }

        // Every entry ends with a newline, including those that end with a throwable's stack
        // trace.
        return builder.append("\n").toString()
    }

    fun appendToFile(content: String) {
        // FileWriter is opened in append mode and closed for each entry, and writes in the
        // platform default charset.
        FileWriter(currentLogFile, true).use { it.write(content) }
    }

    fun rotateIfNeeded() {
        if (currentLogFile.length() > maxFileSize) {
            rotateLogFiles()
        }
    }

    fun rotateLogFiles() {
        // Files are sorted oldest first by lastModified. If listing returns null, the method
        // returns before logFile is cleared, so writing continues in the same oversized file.
        val logFiles = logDir.listFiles { _, name ->
            name.startsWith("log_") && name.endsWith(".txt")
        }?.sortedBy { it.lastModified() }?.toMutableList() ?: return

        // 从最旧的文件开始删除，直到文件数少于maxFiles
        while (logFiles.size >= maxFiles) {
            // Deletion continues until fewer than maxFiles remain. With maxFiles 5 and five files,
            // the oldest is deleted, leaving four plus the file created next. The current file,
            // being the newest, is removed only when maxFiles is 1.
            val oldestFile = logFiles.firstOrNull()
            oldestFile?.delete()
            // The entry leaves the list even if delete() failed, so the loop still shrinks the
            // list and ends.
            logFiles.removeAt(0)
        }
        // The next entry goes to a new file.
        logFile = null
    }
}
