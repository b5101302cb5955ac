package com.sx.business.domain.repository

import com.sx.multiplatform.domain.model.config.RelationshipGroups

interface AppBaseConfigRepository {
    /**
     * This suspends and completes with the RelationshipGroups list, or null.
     */
    suspend fun fetchRelationshipGroups(): List<RelationshipGroups>?
}
