/*
 * Routes fatal, error, warn, info, debug, verbose, trace and assert calls to one process-wide
 * LogHandler held in a static field. The handler can be installed only once, through
 * setLogHandler. Until then every level method finds the field null and drops the message, since
 * nothing here stores or queues it. Short overloads and the one-letter aliases fill in a null
 * throwable and force=false, then call a three- or four-argument core method, which reads the
 * handler and forwards to it. The $default helpers take a bit mask; when the force bit is set,
 * they replace force with false before calling the core method.
 */
package com.sx.framework.kotlin.multiplatform.trace.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method except getLogHandler is static, so INSTANCE is needed only by callers that take a
 * Log receiver, such as the $default helpers.
 */
public final class Log {

    @NotNull
    public static final Log INSTANCE = new Log();

    /**
     * Shared by all callers. It is null until setLogHandler installs a handler, and once non-null
     * nothing here clears or replaces it.
     */
    @Nullable
    private static LogHandler logHandler;

    @Nullable
    public final LogHandler getLogHandler() {
        return logHandler;
    }

    /**
     * The first non-null handler wins. A later call leaves it in place and reports the repeat
     * through that same handler. Passing null while none is set stores null, so a later call can
     * still install a real handler.
     */
    public static void setLogHandler(@Nullable LogHandler logHandler) {
        if (Log.logHandler != null) {
            // logHandler is non-null on this branch, so the warning reaches the handler that is
            // already installed; mask 4 forces force=false.
            Log.assertMessage$default(INSTANCE, "Log", "LogHandler has been initialized, please do not initialize again", false, 4, null);
        } else {
            Log.logHandler = logHandler;
        }
    }

    public static void fatal$default(Log log, String tag, String message, Throwable throwable, boolean force, int mask, Object marker) {
        // Bit 8 marks force, the fourth value argument, as omitted. With mask 8 a passed true
        // becomes false; with mask 0 the caller's value is kept. No other bit is read.
        if ((mask & 8) != 0) force = false;
        log.fatal(tag, message, throwable, force);
    }

    public static void fatal(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        // The static field is read once, so the null test and the forwarded call use the same
        // reference.
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.fatal(tag, log, throwable, force);
        }
    }

    public static void error$default(Log log, String tag, String message, Throwable throwable, boolean force, int mask, Object marker) {
        if ((mask & 8) != 0) force = false;
        log.error(tag, message, throwable, force);
    }

    public static void error(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.error(tag, log, throwable, force);
        }
    }

    public static void trace$default(Log log, String tag, String message, boolean force, int mask, Object marker) {
        // Variants without a throwable carry force third, so its flag is bit 4. For example, mask
        // 4 with force=true logs with force=false.
        if ((mask & 4) != 0) force = false;
        log.trace(tag, message, force);
    }

    public static void trace(@Nullable String tag, @Nullable String log, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.trace(tag, log, force);
        }
    }

    public static void debug$default(Log log, String tag, String message, boolean force, int mask, Object marker) {
        if ((mask & 4) != 0) force = false;
        log.debug(tag, message, force);
    }

    public static void debug(@Nullable String tag, @Nullable String log, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.debug(tag, log, force);
        }
    }

    public static void warn$default(Log log, String tag, String message, Throwable throwable, boolean force, int mask, Object marker) {
        if ((mask & 8) != 0) force = false;
        log.warn(tag, message, throwable, force);
    }

    public static void warn(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.warn(tag, log, throwable, force);
        }
    }

    public static void verbose$default(Log log, String tag, String message, boolean force, int mask, Object marker) {
        if ((mask & 4) != 0) force = false;
        log.verbose(tag, message, force);
    }

    public static void verbose(@Nullable String tag, @Nullable String log, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.verbose(tag, log, force);
        }
    }

    public static void info$default(Log log, String tag, String message, Throwable throwable, boolean force, int mask, Object marker) {
        if ((mask & 8) != 0) force = false;
        log.info(tag, message, throwable, force);
    }

    /**
     * Fatal, error and warn call level-named handler methods; info instead calls the generic log
     * method with LogLevel.INFO and passes the throwable through as given.
     */
    public static void info(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.log(LogLevel.INFO, tag, log, throwable, force);
        }
    }

    public static void infoMessage$default(Log log, String tag, String message, boolean force, int mask, Object marker) {
        if ((mask & 4) != 0) force = false;
        log.infoMessage(tag, message, force);
    }

    /**
     * Takes the same generic INFO route as info, but always with a null throwable.
     */
    public static void infoMessage(@Nullable String tag, @Nullable String log, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.log(LogLevel.INFO, tag, log, null, force);
        }
    }

    public static void assertWithThrowable$default(Log log, String tag, String message, Throwable throwable, boolean force, int mask, Object marker) {
        if ((mask & 8) != 0) force = false;
        log.assertWithThrowable(tag, message, throwable, force);
    }

    public static void assertWithThrowable(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.assertWithThrowable(tag, log, throwable, force);
        }
    }

    public static void assertMessage$default(Log log, String tag, String message, boolean force, int mask, Object marker) {
        if ((mask & 4) != 0) force = false;
        log.assertMessage(tag, message, force);
    }

    /**
     * setLogHandler also takes this path to report an attempt to install a second handler.
     */
    public static void assertMessage(@Nullable String tag, @Nullable String log, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.assertMessage(tag, log, force);
        }
    }

    /**
     * The overloads from here down pass a null throwable where none is given and force=false where
     * force is absent.
     */
    public static void fatal(@Nullable String tag, @Nullable String log) {
        fatal(tag, log, null, false);
    }

    public static void fatal(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        fatal(tag, log, throwable, false);
    }

    public static void error(@Nullable String tag, @Nullable String log) {
        error(tag, log, null, false);
    }

    public static void error(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        error(tag, log, throwable, false);
    }

    /**
     * Behaves exactly like error(tag, log, throwable).
     */
    public static void errorWithThrowable(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        error(tag, log, throwable, false);
    }

    public static void e(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        error(tag, log, throwable, false);
    }

    /**
     * The only error alias here that passes the caller's force through instead of false.
     */
    public static void e(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        error(tag, log, throwable, force);
    }

    public static void warn(@Nullable String tag, @Nullable String log) {
        warn(tag, log, null, false);
    }

    public static void warn(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        warn(tag, log, throwable, false);
    }

    public static void w(@Nullable String tag, @Nullable String log) {
        warn(tag, log, null, false);
    }

    public static void verbose(@Nullable String tag, @Nullable String log) {
        verbose(tag, log, false);
    }

    public static void v(@Nullable String tag, @Nullable String log) {
        verbose(tag, log, false);
    }

    /**
     * Behaves exactly like warn(tag, log): null throwable, force false.
     */
    public static void warnMessage(@Nullable String tag, @Nullable String log) {
        warn(tag, log, null, false);
    }

    public static void debug(@Nullable String tag, @Nullable String log) {
        debug(tag, log, false);
    }

    public static void d(@Nullable String tag, @Nullable String log) {
        debug(tag, log, false);
    }

    /**
     * Logs at debug level through handler.debug, the same route as debug(tag, log).
     */
    public static void print(@Nullable String tag, @Nullable String log) {
        debug(tag, log, false);
    }

    /**
     * Unlike debug(tag, log), which calls handler.debug, this overload goes to the generic log
     * method even when throwable is null.
     */
    public static void debug(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        debug(tag, log, throwable, false);
    }

    /**
     * debug with a throwable goes through the generic log call with LogLevel.DEBUG.
     */
    public static void debug(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable, boolean force) {
        LogHandler logHandler = Log.logHandler;
        if (logHandler != null) {
            logHandler.log(LogLevel.DEBUG, tag, log, throwable, force);
        }
    }

    public static void info(@Nullable String tag, @Nullable String log) {
        info(tag, log, null, false);
    }

    public static void info(@Nullable String tag, @Nullable String log, @Nullable Throwable throwable) {
        info(tag, log, throwable, false);
    }

    /**
     * force is false here, and the throwable on this route is always null.
     */
    public static void infoMessage(@Nullable String tag, @Nullable String log) {
        infoMessage(tag, log, false);
    }
}
