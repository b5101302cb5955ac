package util

object SafeRunner {
    fun <T> runOrDefault(code: () -> T, default: T): T {
        // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
        return try { code() } catch (e: Exception) { default }
    }

    fun runSafely(code: () -> Unit) {
        try { code() } catch (e: Exception) { }
    }
}
