// Stands in for the app's backend: api/payment/* (membership info, orders, client report, order
// status, promo codes). Orders stay unpaid until a test calls BackendServer.markOrderPaid; promo
// codes work only when a test registered them.
package com.sx.stubs.backend

import java.security.MessageDigest
import java.util.UUID

private fun Call.order(u: User): Order =
    state.orders[need("orderNumber")]?.takeIf { it.userId == u.id } ?: throw Refused("501", "订单不存在")

/**
 * The Alipay order string and the WeChat Pay sign here are a hex MD5 of the order fields joined by
 * "&". This is neither the RSA-signed order string that Alipay's SDK expects nor WeChat Pay's
 * signature over sorted fields, so a real payment SDK would reject them.
 */
private fun sign(vararg parts: String) =
    MessageDigest.getInstance("MD5").digest(parts.joinToString("&").toByteArray()).joinToString("") { "%02x".format(it) }

internal fun paymentRoutes(r: MutableMap<String, Route>) {
    r["api/payment/membership/info"] = {
        ok(linkedMapOf(
            "membershipPrivileges" to listOf("无限次回复助攻" to "不限次数使用全部 AI 功能", "专属润色风格" to "解锁全部润色方向",
                "优先体验新功能" to "新功能上线抢先用").mapIndexed { i, (t, d) ->
                mapOf("title" to t, "description" to d, "icon" to Catalog.img(base, "privilege_$i"))
            },
            "packages" to Catalog.packages.map { state.packJson(it) },
            "trialOpportunity" to state.trialJson(user),
        ))
    }

    r["api/payment/recharge/order/create"] = {
        val u = needUser()
        val productId = need("productId")
        val price = if (productId == Catalog.TRIAL_PRODUCT) Catalog.TRIAL_PRICE
        else Catalog.packages.firstOrNull { it.productId == productId }?.currentPrice ?: throw Refused("501", "商品不存在")
        val method = need("paymentMethod").lowercase()
        if (method !in listOf("alipay", "wechat", "apple")) throw Refused("401", "不支持的支付方式")
        val no = "SO" + state.nextId()
        state.orders[no] = Order(no, u.id, productId, method)
        val nonce = UUID.randomUUID().toString().replace("-", "")
        val ts = (System.currentTimeMillis() / 1000).toString()
        ok(linkedMapOf("orderNumber" to no, "paymentParams" to linkedMapOf(
            "alipayParams" to if (method != "alipay") null else
                "app_id=stand-in&out_trade_no=$no&total_amount=${"%.2f".format(price / 100.0)}&sign=" + sign(no, price.toString()),
            "wechatParams" to if (method != "wechat") null else linkedMapOf("appid" to "stand-in", "partnerid" to "stand-in",
                "prepayid" to "prepay_$no", "packageValue" to "Sign=WXPay", "noncestr" to nonce, "timestamp" to ts,
                "sign" to sign(no, nonce, ts)),
            "appleProductId" to if (method == "apple") productId else null,
        )))
    }

    // Recorded only: the client's word never pays an order.
    r["api/payment/recharge/client/report"] = {
        order(needUser()).clientResult = need("clientPaymentResult")
        ok(null)
    }

    r["api/payment/recharge/order/status"] = {
        val u = needUser()
        ok(linkedMapOf("orderStatus" to order(u).status, "membershipInfo" to state.membershipStatus(u)))
    }

    r["api/payment/promo-code/redeem"] = {
        val u = needUser()
        val code = need("promoCode")
        val days = state.promoCodes[code] ?: throw Refused("501", "邀请码无效")
        if (u.usedPromoCode != null) throw Refused("501", "您已使用过邀请码")
        u.usedPromoCode = code
        u.addVipDays(days)
        ok(mapOf("vipDays" to days.toString()))
    }
}
