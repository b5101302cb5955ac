// Stands in for the app's backend: the server's in-memory state (users, tokens, SMS codes, chat
// targets, pins, orders, promo codes, feedback, histories) and the JSON shapes the app parses.
package com.sx.stubs.backend

import java.util.UUID

internal class Target(val id: String) {
    var nickname: String? = null
    var avatarUrl: String? = null
    var stage: String? = null
    var age: Int? = null
    var gender: String? = null
    var profession: String? = null
    var customName: String? = null
}

internal class User(val id: String, val account: String, val phone: String?) {
    val token: String = UUID.randomUUID().toString().replace("-", "")
    var nickname: String? = null
    var avatarUrl: String? = null
    var gender = "N"
    var age: Int? = null
    var mbti: String? = null
    var profession: String? = null
    /** 0 = never VIP, -1 = lifetime, otherwise epoch ms. */
    var vipExpire = 0L
    var freeChances = BackendState.FREE_CHANCES
    /** A paid trial order: its uses spent, no trial is offered again. */
    var boughtTrial = false
    /** When free uses first ran out (epoch ms, 0 = not yet): the trial is on offer from then. */
    var trialOfferedAt = 0L
    var weChatAccount: String? = null
    var appleBound = false
    val promoCode = "P" + id
    var usedPromoCode: String? = null
    var claimedShareDay = false
    /** VIP days earned by invitations and not yet announced by the cold-start popup check. */
    var inviteRewardDays = 0
    val targets = mutableListOf<Target>()
    var pinned = Catalog.defaultPinned.toMutableList()
    val histories = mutableMapOf<String, MutableList<Map<String, Any?>>>()

    fun isVip(now: Long = System.currentTimeMillis()) = vipExpire == -1L || vipExpire > now

    fun addVipDays(days: Int) {
        if (vipExpire == -1L) return
        vipExpire = if (days < 0) -1L else maxOf(vipExpire, System.currentTimeMillis()) + days * 86_400_000L
    }
}

internal class Order(val orderNumber: String, val userId: String, val productId: String, val paymentMethod: String) {
    var status = "pending"
    var clientResult: String? = null
}

internal class Feedback(val id: Int, val userId: String, val content: String, val images: List<String>) {
    var reply: String? = null
    var unread = false
}

internal class BackendState(val base: String) {
    companion object {
        const val FREE_CHANCES = 10
    }

    val users = LinkedHashMap<String, User>()          // by account: "phone:…", "wechat:…", "apple:…", "device:…"
    val byToken = HashMap<String, User>()
    val smsCodes = HashMap<String, String>()          // phone -> code issued and not yet used
    val externalLogins = HashMap<String, String>()    // carrier token / WeChat code / Apple id token -> account
    val promoCodes = HashMap<String, Int>()           // code -> vipDays, registered by tests only
    val orders = LinkedHashMap<String, Order>()
    val feedback = mutableListOf<Feedback>()
    val devices = LinkedHashMap<String, Map<String, Any?>>()
    val messages = HashMap<String, Pair<String, String>>() // messageId -> (kind, text) the directions were computed for
    val uploadSecret = UUID.randomUUID().toString()              // signs the upload tokens issued below
    val uploads = HashMap<String, ByteArray>()                    // file key -> bytes received on the upload host
    var update: Map<String, Any?>? = null
    var inviteRewardDaysPerPerson = 3                             // VIP days the share sheet promises per invited friend
    private var seq = 10000

    fun nextId() = (++seq).toString()

    fun userFor(account: String, phone: String? = null): User =
        users.getOrPut(account) {
            User(nextId(), account, phone).also {
                it.nickname = if (phone != null) "用户" + phone.takeLast(4) else "用户" + it.id
                it.avatarUrl = Catalog.img(base, "avatar_default")
                byToken[it.token] = it
            }
        }

    fun userById(id: String) = users.values.firstOrNull { it.id == id }

    fun remember(kind: String, text: String): String = ("m" + nextId()).also { messages[it] = kind to text }

    // ---- JSON shapes ----

    fun targetJson(t: Target) = linkedMapOf(
        "id" to t.id, "nickname" to t.nickname, "avatarUrl" to t.avatarUrl, "relationshipStatus" to t.stage,
        "age" to (t.age ?: -1), "gender" to (t.gender ?: "N"), "profession" to t.profession,
        "customRelationshipName" to t.customName,
    )

    /** A target as the K stack's User (settings.targetList). */
    private fun targetUserJson(t: Target) = targetJson(t) + mapOf(
        "relationshipName" to (t.customName ?: Catalog.stage(t.stage)?.name),
    )

    fun vipInfo(u: User) = mapOf("expireTime" to u.vipExpire)

    fun extraInfo(u: User) = linkedMapOf(
        "freeChances" to u.freeChances, "isWeChatBound" to (u.weChatAccount != null), "isAppleBound" to u.appleBound,
        "profession" to u.profession, "mbti" to u.mbti, "usedPromoCode" to u.usedPromoCode, "promoCode" to u.promoCode,
        "inviteRewardDaysPerPerson" to inviteRewardDaysPerPerson,
        "unreadFeedbackReplyCount" to feedback.count { it.userId == u.id && it.unread }.toString(),
    )

    /** Profile (K) and UserProfileResponse (R) share these names. */
    fun profileJson(u: User) = linkedMapOf(
        "userId" to u.id, "nickname" to u.nickname, "avatarUrl" to u.avatarUrl, "gender" to u.gender,
        "age" to (u.age ?: -1), "vipInfo" to vipInfo(u),
        "settings" to mapOf(
            "targetList" to u.targets.map { targetUserJson(it) },
            "defaultChatTargetGroups" to Catalog.stageGroups.map { (code, name) ->
                mapOf("category" to code, "groupName" to name,
                    "targets" to Catalog.stages.filter { it.group == code }
                        .map { s -> mapOf("id" to Catalog.stages.indexOf(s) + 1, "nickname" to s.name) })
            },
        ),
        "relationshipStages" to null,
        "extraInfo" to extraInfo(u),
        "banners" to listOf(mapOf("bannerImageUrl" to Catalog.img(base, "banner_vip"), "targetUrl" to "$base/share/vip", "actionType" to "vip")),
    )

    fun loginJson(u: User) = mapOf("token" to u.token, "profile" to profileJson(u))

    fun membershipStatus(u: User) = mapOf("isVip" to u.isVip(), "vipExpireTime" to u.vipExpire, "remainingTrialCount" to u.freeChances)

    fun packJson(p: Pack) = linkedMapOf(
        "productId" to p.productId, "name" to p.name, "duration" to p.days, "originalPrice" to p.originalPrice,
        "currentPrice" to p.currentPrice, "discountText" to p.discountText,
        "shareRedPacket" to if (!p.shareRedPacket) null else linkedMapOf("shareTitle" to "送你一个会员红包",
            "shareDescription" to "领取后免费体验1天会员", "shareImageUrl" to Catalog.img(base, "share_red_packet"),
            "shareUrl" to "$base/share/red-packet", "promoCode" to null),
    )

    /** Ms left of [u]'s trial offer, [Catalog.TRIAL_WINDOW] from when free uses first ran out (now, if not yet); 0 once bought or over. */
    fun trialLeft(u: User, now: Long = System.currentTimeMillis()): Long {
        if (u.trialOfferedAt == 0L) u.trialOfferedAt = now
        return if (u.boughtTrial) 0L else maxOf(0L, u.trialOfferedAt + Catalog.TRIAL_WINDOW - now)
    }

    /** The trial on the membership page: only while it is on offer to a non-VIP [u]. */
    fun trialJson(u: User?) = u?.takeIf { it.trialOfferedAt != 0L && !it.isVip() }?.let { trialLeft(it) }?.takeIf { it > 0 }?.let {
        mapOf("price" to Catalog.TRIAL_PRICE, "usageCount" to Catalog.TRIAL_COUNT, "remainingTime" to it, "productId" to Catalog.TRIAL_PRODUCT)
    }

    fun history(u: User, kind: String) = u.histories.getOrPut(kind) { mutableListOf() }

    fun historyEntry(role: String, type: String, content: Map<String, Any?>) =
        mapOf("role" to role, "message" to mapOf("type" to type, type to content))
}
