package com.sx.business.data.repository

import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.api.AppApi
import com.sx.business.domain.repository.AppBaseConfigRepository
import com.sx.multiplatform.domain.model.config.RelationshipGroups
import javax.inject.Inject

class AppBaseConfigRepositoryImpl @Inject constructor(
    private val appApi: AppApi,
    private val local: UserLocalDataSource
) : AppBaseConfigRepository {
    /**
     * Returns null, not an empty list, when the response carries no data.
     */
    override suspend fun fetchRelationshipGroups(): List<RelationshipGroups>? {
        return appApi.getRelationShipGroup().data?.toDomain()
    }
}
