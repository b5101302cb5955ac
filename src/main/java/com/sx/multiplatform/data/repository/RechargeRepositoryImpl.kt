package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseRequest
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.vip.BindWeChatResponse
import com.sx.multiplatform.data.model.vip.CheckOrderResponse
import com.sx.multiplatform.data.model.vip.LimitTimeBenefitsResponse
import com.sx.multiplatform.data.model.vip.LocalPendingOrderEntity
import com.sx.multiplatform.data.model.vip.MembershipResponse
import com.sx.multiplatform.data.model.vip.PlaceOrderResponse
import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.vip.BindWeChat
import com.sx.multiplatform.domain.model.vip.CheckOrder
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import com.sx.multiplatform.domain.model.vip.MembershipInfo
import com.sx.multiplatform.domain.model.vip.PlaceOrder
import com.sx.multiplatform.domain.repository.RechargeRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Needs an HttpClient that can send and parse JSON bodies, and a Settings store that keeps the
 * pending-order key between calls.
 */
class RechargeRepositoryImpl(
    private val client: HttpClient,
    private val settings: Settings) : RechargeRepository {
    /**
     * Used only for the locally stored pending order; network bodies are serialized by the client
     * in setBody and body().
     */
    private val json : Json =  JsonUtil.json

    /**
     * 会员信息列表
     */
    override suspend fun getMembershipInfo(discountAppleProductIds: List<String>?): MembershipInfo? {
        val response = client.request {
            method = HttpMethod.Post
            // The paths have no leading slash, so getBaseUrl() must end with one.
            url(getBaseUrl() + "api/payment/membership/info")
            setBody(MembershipInfoRequest(discountAppleProductIds))
        }
        // A reply whose data is null returns null rather than a MembershipInfo, so callers must
        // handle null as a normal outcome.
        return response.body<BaseResponse<MembershipResponse>>().data?.toDomain()
    }

    /**
     * 促销档期信息
     */
    override suspend fun getLimitTimeBenefits(checkPoint:String): LimitTimeBenefits? {
        val response = client.request {
            method = HttpMethod.Post
            url(getBaseUrl() + "api/base/popup/check")
            setBody(LimitTimeBenefitsRequest(
                checkPoint = checkPoint,
            ))
        }
        return response.body<BaseResponse<LimitTimeBenefitsResponse>>().data?.toDomain()
    }

    /**
     * 创建订单
     */
    override suspend fun placeOrder(productId: String, paymentMethod: String): PlaceOrder? {
        val response = client.request {
            method = HttpMethod.Post
            url(getBaseUrl() + "api/payment/recharge/order/create")
            setBody(PlaceOrderRequest(productId,paymentMethod))
        }
        // As with the other data-based calls, a reply without data gives null instead of a
        // PlaceOrder.
        return response.body<BaseResponse<PlaceOrderResponse>>().data?.toDomain()
    }

    /**
     * 上报支付结果
     */
    override suspend fun reportPayResult(
        orderNumber:String?,
        clientPaymentResult: String?,
        errorMessage: String?
    ) {
        // The reply is never read, so the caller learns nothing from the server here; only
        // exceptions thrown by the client reach it.
        client.request {
            method = HttpMethod.Post
            url(getBaseUrl() + "api/payment/recharge/client/report")
            setBody(ReportStatusRequest(
                orderNumber = orderNumber,
                clientPaymentResult = clientPaymentResult,
                errorMessage = errorMessage
            ))
        }
    }

    /**
     * 查单
     */
    override suspend fun checkOrder(orderNumber: String?): CheckOrder? {
        val response = client.request {
            method = HttpMethod.Post
            url(getBaseUrl() + "api/payment/recharge/order/status")
            // A null orderNumber is still sent in the body; no check is made before the request.
            setBody(CheckOrderRequest(orderNumber = orderNumber))
        }
        return response.body<BaseResponse<CheckOrderResponse>>().data?.toDomain()
    }

    /**
     * 绑定微信
     */
    override suspend fun bindWeChat(wechatCode:String): BindWeChat  {
       val response = client.request {
            method = HttpMethod.Post
            url(getBaseUrl() + "api/user/auth/wechat/bind")
            setBody(BindWeChatRequest(wechatCode = wechatCode))
        }
        return response.body<BaseResponse<BindWeChatResponse>>().toDomain()
    }

    /**
     * 保存订单
     */
    override fun savePendingOrder(productId: String?, paymentMethod: String) {
        // The timestamp comes from TimeSync.getServerTimeMillis(), not the device clock.
        val entity = LocalPendingOrder(
            productId = productId,
            paymentMethod = paymentMethod,
            timestamp = TimeSync.getServerTimeMillis()
        )
        val jsonStr = json.encodeToString(LocalPendingOrder.serializer(), entity)
        // This key must match the one read in getPendingOrder.
        settings.putString("pending_order", jsonStr)
    }

    /**
     * 获取订单
     */
    override fun getPendingOrder(): LocalPendingOrder? {
        // A missing key gives null; the stored text is decoded with LocalPendingOrderEntity's
        // serializer, not the LocalPendingOrder serializer used when saving, so the two must stay
        // compatible in serialized form.
        return settings.getStringOrNull("pending_order")?.let {
            val entity = json.decodeFromString(LocalPendingOrderEntity.serializer(), it)
            entity.toDomain()
        }
    }

    /**
     * Each request body extends BaseRequest and becomes the JSON body of one POST above; property
     * names are the JSON keys, so renaming one changes what the server receives.
     */
    @Serializable
    internal data class PlaceOrderRequest(
        val productId: String,          // 商品ID，必填
        val paymentMethod: String      // 支付方式，必填
    ): BaseRequest()

    /**
     * With the default null, a caller passing no discount IDs still sends the object; whether the
     * key appears depends on how the client's Json handles defaults and nulls.
     */
    @Serializable
    internal data class MembershipInfoRequest(
        val discountAppleProductIds: List<String>? = null
    ) : BaseRequest()

    @Serializable
    internal data class CheckOrderRequest(
        val orderNumber: String?      // 订单号
    ): BaseRequest()

    /**
     * All three fields are nullable, so a report can be sent even when no order number or error
     * text is known.
     */
    @Serializable
    internal data class ReportStatusRequest(
        val orderNumber: String?,     // 客户端传orderNumber回来
        val clientPaymentResult: String?,
        val errorMessage: String?
    ): BaseRequest()

    @Serializable
    internal data class LimitTimeBenefitsRequest(
        val checkPoint: String // 界面位点
    ): BaseRequest()

    @Serializable
    internal data class BindWeChatRequest(
        val wechatCode: String
    ): BaseRequest()
}
