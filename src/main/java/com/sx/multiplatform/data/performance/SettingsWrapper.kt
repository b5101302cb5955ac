/*
 * Forwards every read and write to the wrapped Settings store and reports each access through
 * optional callbacks. Reads call the delegate first and then report the key with the value
 * actually returned, so a missing key shows up as the default or null. Writes report before the
 * delegate changes, so the callback sees the new value while the store still holds the old one.
 * With both callbacks null, each call simply forwards to the delegate.
 */
package com.sx.multiplatform.data.performance

import com.russhwolf.settings.Settings

/**
 * Settings 监控包装器
 *
 * 包装原始的 Settings 实现，在读写时回调 onRead / onWrite
 */
class SettingsWrapper(
private val delegate: Settings,
private val onRead: ((String, Any?) -> Unit)? = null,
private val onWrite: ((String, Any?) -> Unit)? = null
) : Settings {

    /**
     * The reported value comes after defaulting: a missing key read with default false reports
     * false, the same as a stored false.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        val value = delegate.getBoolean(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    /**
     * For an absent key, onRead receives null.
     */
    override fun getBooleanOrNull(key: String): Boolean? {
        val value = delegate.getBooleanOrNull(key)
        onRead?.invoke(key, value)
        return value
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        val value = delegate.getDouble(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    override fun getDoubleOrNull(key: String): Double? {
        val value = delegate.getDoubleOrNull(key)
        onRead?.invoke(key, value)
        return value
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        val value = delegate.getFloat(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    override fun getFloatOrNull(key: String): Float? {
        val value = delegate.getFloatOrNull(key)
        onRead?.invoke(key, value)
        return value
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        val value = delegate.getInt(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    override fun getIntOrNull(key: String): Int? {
        val value = delegate.getIntOrNull(key)
        onRead?.invoke(key, value)
        return value
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        val value = delegate.getLong(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    override fun getLongOrNull(key: String): Long? {
        val value = delegate.getLongOrNull(key)
        onRead?.invoke(key, value)
        return value
    }

    override fun getString(key: String, defaultValue: String): String {
        val value = delegate.getString(key, defaultValue)
        onRead?.invoke(key, value)
        return value
    }

    override fun getStringOrNull(key: String): String? {
        val value = delegate.getStringOrNull(key)
        onRead?.invoke(key, value)
        return value
    }
    /**
     * The callback gets the literal name "keys" in place of a real key, and the set returned comes
     * from a second delegate call.
     */
    override val keys: Set<String>
        get() {
            onRead?.invoke("keys", delegate.keys)
            return delegate.keys
        }

    /**
     * As with keys, "size" stands in for the key, and the count is fetched from the delegate
     * twice.
     */
    override val size: Int
        get() {
            onRead?.invoke("size", delegate.size)
            return delegate.size
        }

    /**
     * The reported value here is a String such as "hasKey: true", not a Boolean.
     */
    override fun hasKey(key: String): Boolean {
        val hasKey = delegate.hasKey(key)
        onRead?.invoke(key, "hasKey: $hasKey")
        return hasKey
    }

    /**
     * If onWrite throws, the delegate is never written.
     */
    override fun putBoolean(key: String, value: Boolean) {
        onWrite?.invoke(key, value)
        delegate.putBoolean(key, value)
    }

    override fun putDouble(key: String, value: Double) {
        onWrite?.invoke(key, value)
        delegate.putDouble(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        onWrite?.invoke(key, value)
        delegate.putFloat(key, value)
    }

    override fun putInt(key: String, value: Int) {
        onWrite?.invoke(key, value)
        delegate.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        onWrite?.invoke(key, value)
        delegate.putLong(key, value)
    }

    override fun putString(key: String, value: String) {
        onWrite?.invoke(key, value)
        delegate.putString(key, value)
    }

    /**
     * A null value is how onWrite tells a removal apart from a put.
     */
    override fun remove(key: String) {
        onWrite?.invoke(key, null)
        delegate.remove(key)
    }

    /**
     * An empty key with a null value reports that the whole store is being cleared.
     */
    override fun clear() {
        onWrite?.invoke("", null)
        delegate.clear()
    }
}
