/*
 * Provides the Android Settings instance backed by the "multiplatform_settings" MMKV store.
 */
package com.sx.multiplatform.data

import com.russhwolf.settings.Settings
import com.tencent.mmkv.MMKV

fun getSettings(): Settings = MMKVSettings(MMKV.mmkvWithID("multiplatform_settings"))
