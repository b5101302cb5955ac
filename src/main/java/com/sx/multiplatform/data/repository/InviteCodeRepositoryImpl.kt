package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getBaseUrl
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.model.user.InviteResultResponse
import com.sx.multiplatform.domain.repository.InviteCodeRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * 兑换邀请码仓库实现
 *
 * 【接口】
 * - POST api/payment/promo-code/redeem
 * - Body: { "promoCode": "..." }
 * - 返回服务端响应中的 `vipDays`
 */
class InviteCodeRepositoryImpl(
    private val client: HttpClient
) : InviteCodeRepository {
    override suspend fun redeemInviteCode(promoCode: String): String? {
        // getBaseUrl() supplies the URL prefix; the path is appended directly, so the prefix
        // must end with a slash.
        val url = "${getBaseUrl()}api/payment/promo-code/redeem"
        val response: BaseResponse<InviteResultResponse> = client.post(url) {
            setBody(InviteCodeRequest( promoCode))
        }.body()
        // Returns null whenever the response carries no data object.
        return response.data?. vipDays
    }
}
