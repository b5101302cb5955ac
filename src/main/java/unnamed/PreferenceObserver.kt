package unnamed

/** A preference whose visibility depends on others' values (see ManagedPreferenceVisibilityEvaluator). */
interface PreferenceObserver<T> {
    fun key(): String
    fun isVisible(): Boolean
}
