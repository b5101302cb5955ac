/*
 * Contract for keyboard resource files covering download, preparation, update, clearing, readiness
 * and path lookup. State comes as a Flow of KeyboardResourceState.
 */
package com.sx.business.domain.repository

import com.sx.business.domain.model.app.KeyboardResourceState

import kotlinx.coroutines.flow.Flow

interface KeyboardResourceRepository {
    suspend fun clearResources()

    suspend fun downloadResource(resourceUrl: String)

    suspend fun getResourcePath(): String?

    fun getResourceState(): Flow<KeyboardResourceState>

    suspend fun isResourceReady(): Boolean

    suspend fun prepareResources()

    suspend fun updateResources()
}
