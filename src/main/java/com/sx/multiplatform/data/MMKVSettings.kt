/*
 * Adapts an MMKV store to the multiplatform Settings interface so shared code can read and write
 * typed key-value pairs on Android. Each put writes through encode, and each getter maps to the
 * matching decode call. The plain getters pass the caller's default straight to MMKV. The OrNull
 * getters check containsKey first, so a missing key yields null instead of MMKV's own fallback
 * value.
 */
package com.sx.multiplatform.data

import com.russhwolf.settings.Settings
import com.tencent.mmkv.MMKV

/**
 * 基于 MMKV 的 Settings 实现。
 */
class MMKVSettings(
    private val mmkv: MMKV,
) : Settings {

    /**
     * MMKV may return null for its key array, and that case is reported as an empty set.
     */
    override val keys: Set<String>
        get() = mmkv.allKeys()?.toSet() ?: setOf()
    /**
     * count() returns a Long, so it is narrowed to Int here.
     */
    override val size: Int
        get() = mmkv.count().toInt()

    override fun clear() {
        mmkv.clearAll()
    }

    override fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    override fun hasKey(key: String): Boolean {
        return mmkv.containsKey(key)
    }

    override fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.decodeInt(key, defaultValue)
    }

    override fun getIntOrNull(key: String): Int? {

        // Without this check, decodeInt would return MMKV's default for an absent key, so a stored
        // 0 could not be told apart from no entry at all.
        if (mmkv.containsKey(key)) {
            return mmkv.decodeInt(key)
        }
        return null
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    override fun getLongOrNull(key: String): Long? {
        if (mmkv.containsKey(key)) {
            return mmkv.decodeLong(key)
        }
        return null
    }

    override fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    override fun getString(key: String, defaultValue: String): String {
        // decodeString is typed as nullable even when given a default, so the default is applied
        // again here to keep the non-null return.
        return mmkv.decodeString(key, defaultValue)?:defaultValue
    }

    override fun getStringOrNull(key: String): String? {
        // Unlike the other OrNull getters, this one has no containsKey check and relies on
        // decodeString yielding null for an absent key.
        return mmkv.decodeString(key)
    }

    override fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    override fun getBooleanOrNull(key: String): Boolean? {
        if (mmkv.containsKey(key)) {
            return mmkv.decodeBool(key)
        }
        return null
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    override fun getDouble(key: String, defaultValue: Double): Double {
        return mmkv.decodeDouble(key, defaultValue)
    }

    override fun getDoubleOrNull(key: String): Double? {
        if (mmkv.containsKey(key)) {
            return mmkv.decodeDouble(key)
        }
        return null
    }

    override fun putDouble(key: String, value: Double) {
        mmkv.encode(key, value)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv.decodeFloat(key, defaultValue)
    }

    override fun getFloatOrNull(key: String): Float? {
        if (mmkv.containsKey(key)) {
            return mmkv.decodeFloat(key)
        }
        return null
    }

    override fun putFloat(key: String, value: Float) {
        mmkv.encode(key, value)
    }

}
