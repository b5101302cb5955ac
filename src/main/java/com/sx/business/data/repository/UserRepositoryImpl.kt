/*
 * Connects user data to two sources. The local data source holds the user info, the analysis time
 * limit and the cached chat targets. The auth API is called only for the profile detail.
 */
package com.sx.business.data.repository

import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.data.model.toDefaultTargetGroupList
import com.sx.business.data.model.toDomain
import com.sx.business.data.model.toEntity
import com.sx.business.data.remote.api.AuthApi
import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.business.domain.repository.UserRepository
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject

@Suppress("unused")
class UserRepositoryImpl @Inject constructor(
	private val api: AuthApi,
	private val local: UserLocalDataSource
) : UserRepository {
	/** 读取本地缓存的聊天目标列表 */
	override suspend fun fetchChatTargetList(): ChatTargetListResult {
		// The local source returns the targets already split into grouped targets and a default
		// list. Each part is mapped separately into the result.
		val (groupedTargets, defaultList) = local.getSeparatedChatTargets()
		val domainGroups = groupedTargets.map { it.toDomain() }
		val domainDefault = defaultList.toDefaultTargetGroupList()
		return ChatTargetListResult(domainGroups, domainDefault)
	}

	/** 清除聊天目标缓存 */
	override suspend fun refreshUserProfile() {
		// This call only clears the cached chat targets. No profile is fetched and no API call is
		// made.
		return local.clearChatTargets()
	}

	override fun getCurrentUser(): User? {
		return local.getUserInfo()?.toDomain()
	}

	override fun getAnalysisLimitSeconds(): Int {
		return local.getAnalysisLimitSeconds()
	}

	override fun setCurrentUser(user: User?) {
		// A null user is saved as a null entity.
		local.saveUserInfo(user?.toEntity())
	}

	override suspend fun queryUserProfileDetail(): User {
		// A missing data payload yields User.empty() instead of null, so callers always receive a
		// non-null user.
		return api.queryUserProfileDetail().data?.toDomain() ?: User.empty()
	}

}
