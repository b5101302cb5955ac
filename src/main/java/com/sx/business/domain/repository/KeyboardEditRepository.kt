package com.sx.business.domain.repository

interface KeyboardEditRepository {
    /**
     * Asks the server whether url is a short-video link it can download. This suspends and
     * completes with null when the check succeeds, or else with the server's memo.
     */
    suspend fun checkShortVideoUrl(url: String): String?
}
