/*
 * Passes every unfinished-order operation straight to the local data source and adds no logic of
 * its own. hasUnfinishedOrder uses the data source's hasValidOrder check rather than testing
 * getUnfinishedOrder for null.
 */
package com.sx.business.data.repository

import com.sx.business.data.local.storage.UnfinishedOrderLocalDataSource
import com.sx.business.domain.model.payment.UnfinishedOrder
import com.sx.business.domain.repository.UnfinishedOrderRepository
import javax.inject.Inject

/**
 * 未完成订单仓库实现（Data层）
 */
class UnfinishedOrderRepositoryImpl @Inject constructor(
	private val localDataSource: UnfinishedOrderLocalDataSource
) : UnfinishedOrderRepository {

	override fun getUnfinishedOrder(): UnfinishedOrder? = localDataSource.getUnfinishedOrder()

	override fun saveUnfinishedOrder(order: UnfinishedOrder) = localDataSource.saveUnfinishedOrder(order)

	override fun clear() = localDataSource.clear()

	override fun hasUnfinishedOrder(): Boolean = localDataSource.hasValidOrder()
}
