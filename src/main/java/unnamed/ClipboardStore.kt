/*
 * A typed preference value: each read goes back to SharedPreferences, so nothing is cached, and
 * set writes the value and then tells every registered listener the key and the new value. The two
 * operator functions let an instance back a delegated property.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A value kept in SharedPreferences under [key], with listeners told of every [set]. Subclasses
 * (ThemePreference) store other types by overriding [loadValue], [saveValue] and [saveToEditor].
 */
open class ClipboardStore<T>(
    protected val sharedPreferences: SharedPreferences,
    protected val key: String,
    protected val defaultValue: T,
) {
    fun interface Listener<T> {
        fun onChange(key: String, value: T)
    }

    fun interface ClipboardListener<T> : Listener<T>

    private val listeners = LinkedHashSet<Listener<T>>()

    fun key(): String = key

    val value: T
        /**
         * JvmName keeps this getter from clashing on the JVM with the getValue() function below.
         */
        @JvmName("currentValue") get() = get()

    fun get(): T = loadValue()

    fun getValue(): T = get()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)

    fun set(value: T) {
        saveValue(value)
        // A copy is iterated, so a listener may add or remove listeners inside onChange; listeners
        // hear every set, even of an unchanged value.
        listeners.toList().forEach { it.onChange(key, value) }
    }

    fun addListener(listener: Listener<T>) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener<T>) {
        listeners.remove(listener)
    }

    /**
     * The stored type follows the default's runtime type: a default of 0 reads with getInt, and a
     * default of any type other than these five is returned unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    open fun loadValue(): T = when (val d = defaultValue) {
        is Boolean -> sharedPreferences.getBoolean(key, d)
        is Int -> sharedPreferences.getInt(key, d)
        is Long -> sharedPreferences.getLong(key, d)
        is Float -> sharedPreferences.getFloat(key, d)
        is String -> sharedPreferences.getString(key, d)
        else -> d
    } as T

    open fun saveValue(value: T) {
        val editor = sharedPreferences.edit()
        putValue(editor, value)
        editor.apply()
    }

    open fun saveToEditor(editor: SharedPreferences.Editor) {
        putValue(editor, loadValue())
    }

    private fun putValue(editor: SharedPreferences.Editor, value: T) {
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
        }
    }
}
