package com.sx.business.domain.repository

interface KeyboardEditRepository {
    /**
     * This suspends and completes with the edited String, or null.
     */
    suspend fun editKeyboardContent(str: String): String?
}
