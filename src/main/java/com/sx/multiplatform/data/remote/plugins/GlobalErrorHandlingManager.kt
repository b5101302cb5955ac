package com.sx.multiplatform.data.remote.plugins

/**
 * Holds the error code listeners that the Ktor client's error code plugin is given when it is
 * built (see NetworkModule).
 */
object GlobalErrorHandlingManager {
    private val listeners: MutableList<ErrorCodeHandlingListener> = mutableListOf()

    fun addListener(listener: ErrorCodeHandlingListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ErrorCodeHandlingListener) {
        listeners.remove(listener)
    }

    fun getListeners(): List<ErrorCodeHandlingListener> {
        return listeners.toList()
    }
}
