/*
 * Stores at most one UnfinishedOrder as a JSON string under a single key in the default MMKV
 * instance. Saving overwrites the previous order, reading decodes it back, clear removes it, and
 * hasValidOrder combines a read with the order's own validity check. Every method catches
 * exceptions and logs them, so a failure shows up to callers only as a skipped write or a null
 * read.
 */
package com.sx.business.data.local.storage

import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.domain.model.payment.UnfinishedOrder
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.tencent.mmkv.MMKV
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 未完成订单本地缓存数据源
 * 使用 MMKV 持久化存储未完成订单
 */
class UnfinishedOrderLocalDataSource {

    private val TAG = "UnfinishedOrderLocalDataSource"

    private val mmkv: MMKV = MMKV.defaultMMKV()
    private val json: Json = JsonUtil.json

    companion object {
        /**
         * 未完成订单缓存键
         * 格式：JSON序列化后的UnfinishedOrder对象
         */
        private const val UNFINISHED_ORDER_KEY = "unfinished_order"
    }

    /**
     * 保存未完成订单到本地缓存
     * @param order 未完成订单对象
     */
    fun saveUnfinishedOrder(order: UnfinishedOrder) {
        try {
            val jsonString = json.encodeToString(order)
            // Encoding under the same fixed key replaces any earlier order, so only the latest
            // saved order is kept.
            mmkv.encode(UNFINISHED_ORDER_KEY, jsonString)
            Log.debug(TAG, "未完成订单已保存: productId=${order.productId}, paymentMethod=${order.paymentMethod}, failureReason=${order.failureReason}")
        } catch (e: Exception) {
            Log.error(TAG, "保存未完成订单失败", e)
        }
    }

    /**
     * 获取未完成订单
     * @return 未完成订单对象，如果不存在则返回 null
     */
    fun getUnfinishedOrder(): UnfinishedOrder? {
        return try {
            val jsonString = mmkv.decodeString(UNFINISHED_ORDER_KEY)
            // A missing key or empty string returns null without trying to parse.
            if (jsonString.isNullOrEmpty()) {
                null
            } else {
                json.decodeFromString<UnfinishedOrder>(jsonString)
            }
        } catch (e: Exception) {
            // Malformed stored JSON is logged and reported as null, so callers cannot tell corrupt
            // data apart from no data.
            Log.error(TAG, "获取未完成订单失败", e)
            null
        }
    }

    /**
     * 清除未完成订单
     */
    fun clear() {
        try {
            mmkv.remove(UNFINISHED_ORDER_KEY)
            Log.debug(TAG, "未完成订单已删除")
        } catch (e: Exception) {
            Log.error(TAG, "删除未完成订单失败", e)
        }
    }

    /**
     * 检查是否有有效的未完成订单
     * @return true：有未完成订单且在有效期内
     */
    fun hasValidOrder(): Boolean {
        // Returns false when nothing is stored or the data can't be decoded; an expired order
        // stays stored, because nothing here removes it.
        val order = getUnfinishedOrder() ?: return false
        return order.isWithinValidityPeriod()
    }
}
