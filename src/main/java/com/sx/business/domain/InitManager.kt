/*
 * Runs a KeyboardInitUseCase's initialize at most once successfully, rechecking the flag inside a
 * coroutine Mutex.
 */
package com.sx.business.domain

import com.sx.business.domain.usecase.KeyboardInitUseCase
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object InitManager {
    private var initialized = false
    private val lock = Mutex()
    
    suspend fun initialize(kiuc: KeyboardInitUseCase) {
        if (initialized) return
        
        lock.withLock {
            // If initialize throws, the flag stays false, so a later call tries again.
            if (!initialized) {
                kiuc.initialize()
                initialized = true
            }
        }
    }
}
