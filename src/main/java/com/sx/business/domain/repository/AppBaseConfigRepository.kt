package com.sx.business.domain.repository

import com.sx.multiplatform.domain.model.config.RelationshipGroups

interface AppBaseConfigRepository {
    /**
     * This suspends, and the RelationshipGroups list may arrive through the continuation rather
     * than being returned directly.
     */
    suspend fun fetchRelationshipGroups(): List<RelationshipGroups>
}
