package unnamed

import android.content.SharedPreferences

/**
 * The typed preferences a [PreferenceStore] declares: each is a [ClipboardStore] of its type in the
 * store's SharedPreferences, and [ChangeListener]s hear every set.
 */
object PreferenceDelegates {
    fun interface ChangeListener<T> : ClipboardStore.Listener<T>

    interface Codec<T> {
        fun encode(value: T): String
        fun decode(raw: String): T?
    }

    class BooleanPreferenceDelegate(sp: SharedPreferences, key: String, defaultValue: Boolean) :
        ClipboardStore<Boolean>(sp, key, defaultValue)

    class FloatPreferenceDelegate(sp: SharedPreferences, key: String, defaultValue: Float) :
        ClipboardStore<Float>(sp, key, defaultValue)

    class IntPreferenceDelegate(sp: SharedPreferences, key: String, defaultValue: Int) :
        ClipboardStore<Int>(sp, key, defaultValue)

    class LongPreferenceDelegate(sp: SharedPreferences, key: String, defaultValue: Long) :
        ClipboardStore<Long>(sp, key, defaultValue)

    class StringPreferenceDelegate(sp: SharedPreferences, key: String, defaultValue: String) :
        ClipboardStore<String>(sp, key, defaultValue)

    /** Kept as the codec's string. */
    class ObjectPreferenceDelegate<T : Any>(
        sp: SharedPreferences, key: String, defaultValue: T, private val codec: Codec<T>,
    ) : ClipboardStore<T>(sp, key, defaultValue) {
        override fun loadValue(): T = sharedPreferences.getString(key, null)?.let { codec.decode(it) } ?: defaultValue

        override fun saveValue(value: T) {
            sharedPreferences.edit().putString(key, codec.encode(value)).apply()
        }

        override fun saveToEditor(editor: SharedPreferences.Editor) {
            editor.putString(key, codec.encode(loadValue()))
        }
    }
}
