// Stands in for the app's backend: api/base/* (server time, config, device registration, popup and
// update check, trace events, upload token, SMS codes). The Ktor stack sends three of these as GET with a body.
package com.sx.stubs.backend

import java.security.SecureRandom
import java.util.UUID

private val random = SecureRandom()

internal fun baseRoutes(r: MutableMap<String, Route>) {
    r["api/base/init"] = { ok(mapOf("serverTimestamp" to System.currentTimeMillis())) }

    r["api/base/config"] = { ok(mapOf("configs" to Catalog.config(base))) }

    r["api/base/device/register"] = {
        val id = str("deviceId") ?: need("deviceModel")
        state.devices[id] = listOf("deviceBrand", "deviceModel", "osVersionCode", "osVersionName").associateWith { str(it) }
        ok(null)
    }

    // cold start / foreground / member pages; a published update answers "701" with its data.
    r["api/base/popup/check"] = {
        val point = str("checkPoint")
        val update = state.update
        val u = user
        if (update != null && point != "enter_member_page" && point != "exit_member_page") {
            Reply.Envelope("701", "发现新版本", update)
        } else if (point == "cold_start" && u != null && u.inviteRewardDays > 0) {
            // An invite reward not announced yet: shown once.
            val days = u.inviteRewardDays.also { u.inviteRewardDays = 0 }
            ok(linkedMapOf("popupType" to "invite_reward", "popupData" to mapOf("inviteRewardData" to linkedMapOf(
                "message" to "邀请好友成功，获得会员奖励", "vipDays" to days, "vipExpireTime" to u.vipExpire))))
        } else {
            val retain = point == "exit_member_page" && u != null && !u.isVip()
            ok(linkedMapOf(
                "popupType" to if (retain) "vip_package_popup" else "none",
                "popupData" to if (!retain) null else mapOf("vipPackagePopupData" to mapOf(
                    "membershipPackage" to state.packJson(Catalog.packages[0]), "imageUrl" to Catalog.img(base, "retain"))),
            ))
        }
    }

    r["api/base/trace/event"] = { ok(null) }

    r["api/base/support/qiniu/upload/token/get"] = {
        val u = needUser()
        val scene = str("uploadScene") ?: "default"
        val key = "$scene/${u.id}/${UUID.randomUUID()}.jpg"
        ok(linkedMapOf(
            "uploadToken" to QiniuHosts.token(state, key),
            "fileKey" to key,
            "accessUrl" to "$base/files/img/",
        ))
    }

    // Trace events (Ktor TraceRepositoryImpl; path chosen with it): kept in received(), answered empty.
    r["api/base/trace/event"] = { need("eventName"); ok(null) }

    r["api/base/support/sms/verification/code/send"] = {
        val phone = need("mobile")
        if (!phone.matches(Regex("1\\d{10}"))) throw Refused("501", "手机号格式不正确")
        state.smsCodes[phone] = "%04d".format(random.nextInt(10000))
        ok(mapOf("message" to "验证码已发送"))
    }
}
