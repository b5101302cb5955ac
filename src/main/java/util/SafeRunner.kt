/*
 * Runs a lambda and swallows any Exception, returning a default or nothing; Errors such as
 * OutOfMemoryError still propagate.
 */
package util

object SafeRunner {
    @JvmStatic
    fun <T> runOrDefault(functionToRunSafely: () -> T, defaultValue: T): T {
        return try { functionToRunSafely() } catch (e: Exception) { defaultValue }
    }

    @JvmStatic
    fun runSafely(functionToRunSafely: () -> Unit) {
        try { functionToRunSafely() } catch (e: Exception) { }
    }
}
