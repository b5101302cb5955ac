/*
 * Exposes the current chat target as a read-write property backed by local storage, converting the
 * stored entity to a domain user on each read and back on each write; assigning null stores null.
 */
package com.sx.business.data.repository

import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.model.toDomain
import com.sx.business.data.model.toEntity
import com.sx.business.domain.repository.ChatTargetRepository
import com.sx.multiplatform.domain.model.user.User

import javax.inject.Inject

class ChatTargetRepositoryImpl @Inject constructor(private val local: UserLocalDataSource) :
    ChatTargetRepository {
    override var chatTarget: User?
        get() = local.getCurrentChatTargetUser()?.toDomain()
        set(value) {
            local.saveCurrentChatTargetUser(value?.toEntity())
        }
}
