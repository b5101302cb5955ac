/*
 * Reads the relationship group configuration through AppBaseConfigRepository. The single method
 * adds no logic and returns the nullable list as it receives it.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.repository.AppBaseConfigRepository
import com.sx.multiplatform.domain.model.config.RelationshipGroups

import javax.inject.Inject

/**
 * 应用基础配置相关用例。
 */
class AppBaseConfigUseCase @Inject constructor(
    private val appBaseConfigRepository: AppBaseConfigRepository
) {

    /**
     * 获取关系分组配置。
     */
    suspend fun getRelationshipGroups(): List<RelationshipGroups>? {
        return appBaseConfigRepository.fetchRelationshipGroups()
    }
}
