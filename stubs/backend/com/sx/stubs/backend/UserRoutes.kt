// Stands in for the app's backend: logins, profile, chat targets, pinned functions, relations,
// keyboard home, WeChat binding and feedback (api/user/*, api/keyboard/home/v2).
package com.sx.stubs.backend

private fun Call.loginAs(account: String, phone: String? = null): Reply =
    ok(state.loginJson(state.userFor(account, phone)))

private fun Call.external(name: String, prefix: String): String =
    state.externalLogins[need(name)]?.takeIf { it.startsWith(prefix) } ?: throw Refused("501", "授权失败，请重试")

private fun Call.targetOf(u: User): Target =
    u.targets.firstOrNull { it.id == need("id") } ?: throw Refused("501", "聊天对象不存在")

private fun Call.fill(t: Target) {
    str("nickname")?.takeIf { it.isNotBlank() }?.let { t.nickname = it }
    str("avatarUrl")?.let { t.avatarUrl = it }
    str("intimacyStage")?.let { t.stage = it }
    int("age")?.let { t.age = it }
    str("gender")?.let { t.gender = it }
    str("profession")?.let { t.profession = it }
    str("customRelationshipName")?.let { t.customName = it }
}

private fun Call.targets(u: User): Reply = ok(u.targets.map { state.targetJson(it) })

private fun stickyJson(base: String, item: FunctionItem, category: String) = linkedMapOf(
    "itemType" to item.itemType, "name" to item.name, "label" to "", "url" to Catalog.img(base, "fn_" + item.itemType),
    "usageDescription" to item.description, "needChatTarget" to true,
    "operationType" to if (category == "reply_help") "help_reply" else "help_express", "defaultPlaceholder" to "粘贴对方说的话",
)

internal fun Call.pinnedJson(): List<Map<String, Any?>> = (user?.pinned ?: Catalog.defaultPinned).mapNotNull { code ->
    Catalog.subCategories.firstNotNullOfOrNull { (type, _, items) -> items.firstOrNull { it.itemType == code }?.let { stickyJson(base, it, type) } }
}

internal fun Call.subCategoriesJson() = Catalog.subCategories.map { (type, name, items) ->
    linkedMapOf("categoryType" to type, "categoryName" to name, "items" to items.map { stickyJson(base, it, type) })
}

internal fun userRoutes(r: MutableMap<String, Route>) {
    r["api/user/mobileLogin"] = {
        val phone = need("mobile")
        val code = need("code")
        val issued = state.smsCodes[phone] ?: throw Refused("501", "请先获取验证码")
        if (!code.matches(Regex("\\d{4}"))) throw Refused("501", "验证码格式错误")
        if (code != issued) throw Refused("501", "验证码错误")
        state.smsCodes.remove(phone)
        loginAs("phone:$phone", phone)
    }
    // The token is never sent to Aliyun's number-verification service. It only has to be a key in
    // state.externalLogins whose value starts with "phone:", and the login's phone number is the
    // rest of that value.
    r["api/user/aliOneClickLogin"] = { external("token", "phone:").let { loginAs(it, it.removePrefix("phone:")) } }
    // The wechatCode is not exchanged with WeChat's OAuth service for an openid. The openid is
    // whatever follows "wechat:" in the externalLogins entry registered for that code.
    r["api/user/auth/wechat/login"] = {
        val account = external("wechatCode", "wechat:")
        val openId = account.removePrefix("wechat:")
        val bound = state.users.values.firstOrNull { it.weChatAccount == openId }
        ok(state.loginJson(bound ?: state.userFor(account).also { it.weChatAccount = openId }))
    }
    // The Apple identity token is not verified as a signed JWT. It only has to map in
    // externalLogins to "apple:" followed by the appleUserId sent with the request.
    r["api/user/auth/apple/login"] = {
        val account = external("appleIdToken", "apple:")
        if (account != "apple:" + need("appleUserId")) throw Refused("501", "授权失败，请重试")
        ok(state.loginJson(state.userFor(account).also { it.appleBound = true }))
    }
    r["api/user/deviceLogin"] = { loginAs("device:" + need("deviceId")) }

    r["api/user/profile/detail"] = { ok(state.profileJson(needUser())) }
    r["api/user/profile/add"] = {
        val u = needUser()
        u.gender = need("gender")
        u.age = int("age")
        u.mbti = str("mbti")
        ok(null)
    }
    r["api/user/profile/update"] = {
        val u = needUser()
        str("avatarUrl")?.let { u.avatarUrl = it }
        str("gender")?.let { u.gender = it }
        int("age")?.let { u.age = it }
        str("nickname")?.takeIf { it.isNotBlank() }?.let { u.nickname = it }
        str("profession")?.let { u.profession = it }
        str("mbti")?.let { u.mbti = it }
        ok(state.profileJson(u))
    }
    r["api/user/support/terminate"] = {
        val u = needUser()
        val who = u.phone?.let { it.take(3) + "****" + it.takeLast(4) } ?: u.nickname
        // The account ends here: its token no longer authorises, its next request answers 512.
        state.users.remove(u.account)
        state.byToken.remove(u.token)
        ok(mapOf("message" to "注销后，账号 $who 的资料、聊天对象和会员权益将被清除且无法恢复。"))
    }
    r["api/user/auth/wechat/bind"] = {
        val u = needUser()
        val openId = external("wechatCode", "wechat:").removePrefix("wechat:")
        if (state.users.values.any { it !== u && it.weChatAccount == openId }) throw Refused("501", "该微信已绑定其他账号")
        u.weChatAccount = openId
        ok(mapOf("success" to true, "message" to "绑定成功", "memo" to "绑定成功"))
    }
    // The share red packet's free day: one day of VIP, once per user; nothing else here grants VIP.
    r["api/user/vip/claim-one-day"] = {
        val u = needUser()
        if (u.claimedShareDay) throw Refused("501", "暂无可领取的会员奖励")
        u.claimedShareDay = true
        u.addVipDays(1)
        ok(null)
    }

    r["api/user/target/profile/list"] = {
        ok(needUser().targets.map { mapOf("id" to it.id, "nickname" to it.nickname, "avatarUrl" to it.avatarUrl) })
    }
    r["api/user/target/profile/add"] = {
        val u = needUser()
        need("nickname")
        u.targets += Target(state.nextId()).also { fill(it) }
        targets(u)
    }
    r["api/user/target/profile/update"] = { val u = needUser(); fill(targetOf(u)); targets(u) }
    r["api/user/target/profile/delete"] = { val u = needUser(); u.targets.remove(targetOf(u)); targets(u) }

    r["api/user/config/relations"] = {
        ok(mapOf("groups" to Catalog.stageGroups.map { (code, name) ->
            mapOf("category" to code, "groupName" to name, "relations" to Catalog.stages.filter { it.group == code }
                .map { mapOf("id" to it.code, "name" to it.name, "relation" to it.code) })
        }))
    }

    r["api/user/persona-sticky-config/get"] = {
        ok(mapOf("stickyItems" to pinnedJson().map { it.filterKeys { k -> k in listOf("itemType", "name", "label", "url") } },
            "availableCategories" to subCategoriesJson()))
    }
    r["api/user/persona-sticky-config/update"] = {
        val u = needUser()
        val codes = list("itemCodes") ?: throw Refused("401", "缺少参数：itemCodes")
        codes.firstOrNull { c -> Catalog.navigationItems.none { it.itemType == c } }?.let { throw Refused("501", "未知功能：$it") }
        u.pinned = codes.distinct().toMutableList()
        ok(mapOf("message" to "保存成功"))
    }

    r["api/keyboard/home/v2"] = {
        val u = user
        ok(linkedMapOf(
            "targetProfileList" to u?.targets?.map { state.targetJson(it) }.orEmpty(),
            "inviteInfo" to u?.let { mapOf("inviteUrl" to "$base/share/invite?code=${it.promoCode}") },
            "tutorialList" to listOf("tutorial_enable" to "开启键盘教程", "tutorial_startup" to "使用教程").map { (f, t) ->
                mapOf("coverUrl" to Catalog.img(base, f), "url" to "$base/files/video/$f.mp4", "title" to t)
            },
            "entertainmentList" to listOf("truth" to "真心话", "poetry" to "藏头诗").map { (f, t) ->
                mapOf("coverUrl" to Catalog.img(base, "fun_$f"), "url" to "$base/share/fun/$f", "title" to t)
            },
            "functionSections" to Catalog.subCategories.map { (type, name, items) ->
                mapOf("title" to name, "type" to type, "subCategories" to emptyList<Any>(),
                    "items" to items.map { mapOf("title" to it.name, "url" to Catalog.img(base, "fn_" + it.itemType)) })
            },
        ))
    }

    // Feedback: the app's FeedbackRepositoryImpl is missing, so these paths are this server's choice.
    r["api/user/feedback/submit"] = {
        val u = needUser()
        state.feedback += Feedback(state.feedback.size + 1, u.id, need("content"), list("imageUrlList").orEmpty())
        ok(mapOf("message" to "反馈成功"))
    }
    r["api/user/feedback/list"] = {
        val u = needUser()
        ok(mapOf("feedbackList" to state.feedback.filter { it.userId == u.id }.map {
            linkedMapOf("id" to it.id, "content" to it.content, "imageUrlList" to it.images, "platformReply" to it.reply)
        }))
    }
    r["api/user/feedback/read"] = {
        val u = needUser()
        val id = int("feedbackId")
        val f = state.feedback.firstOrNull { it.userId == u.id && it.id == id } ?: throw Refused("501", "反馈不存在")
        f.unread = false
        ok(mapOf("message" to f.reply))
    }
}
