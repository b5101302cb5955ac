package com.sx.business.domain.repository

interface KeyboardEditRepository {
    /**
     * This suspends, and the edited String arrives through the continuation.
     */
    suspend fun editKeyboardContent(str: String): String
}
