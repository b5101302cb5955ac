/*
 * Sends a named tracking event with a map of non-null values.
 */
package com.sx.multiplatform.domain.repository

interface TraceRepository {
    suspend fun trackEvent(name: String, map: Map<String, Any>)
}
