package com.sx.aikeyboard.prefs

import androidx.annotation.Keep
import unnamed.ClipboardStore
import unnamed.PreferenceSection

class ManagedPreferenceVisibilityEvaluator(
        private val providers: Array<PreferenceSection>,
        private val onVisibilityChanged: (Map<String, Boolean>) -> Unit
) {

    // Track the last observed values so we can detect changes
    private val lastValues = mutableMapOf<String, Boolean>()

    /**
     * The same listener instance is added and removed, so removeListeners can detach what init
     * attached; replacing this field would leave the old listener registered.
     */
    @Keep
    private val onValueChangeListener: ClipboardStore.ClipboardListener<Any> = ClipboardStore.ClipboardListener { _, _ ->
        evaluateVisibility();
    }

    init {
        providers.forEach { provider ->
            provider.preferences.entries.forEach {

                // Set up listeners for each setting's data source
                (it.value as ClipboardStore<Any>).addListener(onValueChangeListener);
            }
        }
    }

    // Clean up listeners
    fun removeListeners() {
        providers.forEach { provider ->
            provider.preferences.entries.forEach {
                (it.value as ClipboardStore<Any>).removeListener(onValueChangeListener)
            }
        }
    }

    // Check visibility of each setting and notify listener if changed
    fun evaluateVisibility() {
        // Changes from all providers are collected first, so the callback fires at most once per
        // evaluation.
        val changes = mutableMapOf<String, Boolean>()
        providers.forEach { provider ->
            provider.lifecycleObservers.forEach {
                val key = it.key()
                // A key seen for the first time has no old value, so the first pass only records a
                // baseline and reports nothing.
                val oldValue = lastValues[key]
                val newValue = it.isVisible()

                // Only track changes when we had a previous value and it differs
                if (oldValue != null && oldValue != newValue) {
                    changes[key] = newValue
                }

                // Update our cache of values
                lastValues[key] = newValue
            }
        }

        // Only notify if we have changes
        if (changes.isNotEmpty()) {
            onVisibilityChanged(changes)
        }
    }
}
