// Stands in for the app's backend: api/chat/* (reply help, polish, tools, SSE tool chat, function
// tools with their histories, consult chat, permission gate). Answers come from AiText.
package com.sx.stubs.backend

/** Free uses run out for non-VIP users: "601" offers the trial while its offer lasts; "600" (entertainment, the trial bought or its offer over) the packages. */
private fun Call.refuseQuota(feature: String?, u: User): Nothing {
    val left = if (feature == "entertainment") 0L else state.trialLeft(u)
    if (left <= 0) throw Refused("600", if (feature == "entertainment") "该功能为会员专享" else "体验次数已用完", mapOf("packages" to Catalog.packages.map { state.packJson(it) }))
    else throw Refused("601", "免费次数已用完", linkedMapOf("price" to Catalog.TRIAL_PRICE,
        "usageCount" to Catalog.TRIAL_COUNT.toString(), "productId" to Catalog.TRIAL_PRODUCT, "remainingTime" to left))
}

/** A generating call: needs a user, and costs a non-VIP user one free use. */
private fun Call.spend(): User {
    val u = needUser()
    if (u.isVip()) return u
    if (u.freeChances <= 0) refuseQuota(null, u)
    u.freeChances--
    return u
}

private fun Call.target(u: User?) = str("chatTargetId")?.let { id -> u?.targets?.firstOrNull { it.id == id } }

private fun Call.directionsJson(list: List<Triple<String, String, Int>>, messageId: String, analysis: Any? = null) = linkedMapOf(
    "directions" to list.map { (d, desc, stars) -> linkedMapOf("direction" to d, "directionDesc" to desc, "directionStarCnt" to stars) },
    "messageId" to messageId, "screenshotAnalysis" to analysis,
)

private fun Call.groups(kind: String, text: String, directions: List<String>, messageId: String): Reply {
    val name = target(user)?.nickname
    val groups = directions.map { d ->
        linkedMapOf("direction" to d, "responses" to when (kind) {
            "polish" -> AiText.polish(text, d)
            "topic" -> AiText.topicReplies(text, d)
            else -> AiText.replies(text, d, name)
        }, "optimizationOptions" to AiText.otherOptions(d))
    }
    return ok(linkedMapOf("messageId" to messageId, "expressionGroups" to groups, "replyGroups" to groups,
        "optimizationOptions" to AiText.polishDirections))
}

/** responses for directions computed earlier under messageId */
private fun Call.byMessage(): Reply {
    val id = need("messageId")
    val (kind, text) = state.messages[id] ?: throw Refused("501", "消息已失效，请重新生成")
    val dirs = list("directions")?.ifEmpty { null } ?: throw Refused("401", "缺少参数：directions")
    spend()
    return groups(kind, text, dirs, id)
}

private fun Call.record(u: User, kind: String, question: String?, answerType: String, answer: Map<String, Any?>) {
    val h = state.history(u, kind)
    // The function histories (api/chat/function/...) speak of CLIENT and SERVER, as the keyboard's tool chat reads them.
    val function = !kind.startsWith("tool:") && kind != "consult"
    if (!question.isNullOrBlank()) h += state.historyEntry(if (function) "CLIENT" else "user", "text", mapOf("content" to question))
    h += state.historyEntry(if (function) "SERVER" else "assistant", answerType, answer)
}

private fun Call.textAnswer(kind: String, compute: (String) -> String): Reply {
    val u = spend()
    val text = need("text")
    val answer = compute(text)
    record(u, kind, text, "text", mapOf("content" to answer))
    return ok(mapOf("text" to answer))
}

private fun featureConfigKey(type: String) = when (type) {
    "ai_qa" -> "aiQaConfig"
    "short_video_download" -> "shortVideoDownloadConfig"
    "moments_image" -> "momentsImageConfig"
    "calorie_assistant" -> "calorieConfig"
    else -> "legalConfig"
}

/** Whether the uploaded picture is one colour throughout (or not a picture at all). */
private fun onePlainColour(bytes: ByteArray): Boolean {
    val image = runCatching { javax.imageio.ImageIO.read(bytes.inputStream()) }.getOrNull() ?: return true
    val first = image.getRGB(0, 0)
    // JPEG leaves small differences in a plain area; a chat has lines of text far from the background.
    fun far(a: Int, b: Int) = (0..16 step 8).any { Math.abs((a shr it and 0xFF) - (b shr it and 0xFF)) > 40 }
    return (0 until image.height).none { y -> (0 until image.width).any { x -> far(image.getRGB(x, y), first) } }
}

internal fun chatRoutes(r: MutableMap<String, Route>) {
    r["api/chat/permission/check"] = {
        val u = needUser()
        val feature = str("featureType")
        if (!u.isVip() && (feature == "entertainment" || u.freeChances <= 0)) refuseQuota(feature, u)
        ok(null)
    }

    r["api/chat/reply/config"] = {
        ok(mapOf("functionItems" to Catalog.replyFunctions.map {
            linkedMapOf("code" to it.itemType, "name" to it.name, "description" to it.description, "needTargetProfile" to true)
        }))
    }
    r["api/chat/refinement/config"] = {
        ok(linkedMapOf("functionItems" to Catalog.polishStyles.map { (code, name) ->
            linkedMapOf("code" to code, "name" to name, "description" to "让表达$name", "needTargetProfile" to false, "defaultPlaceholder" to "输入想润色的话")
        }, "defaultPlaceholder" to "输入想润色的话"))
    }
    r["api/chat/function/list/get/v3"] = {
        ok(mapOf("categoryList" to listOf(
            linkedMapOf("categoryType" to "navigation", "categoryName" to "聊天助攻", "layoutType" to "navigation_with_sticky",
                "layout" to mapOf("stickyItems" to pinnedJson(), "subCategories" to subCategoriesJson()), "items" to emptyList<Any>()),
            linkedMapOf("categoryType" to "utility", "categoryName" to "实用工具", "layoutType" to "normal", "layout" to null,
                "items" to Catalog.features.map { (type, name, desc, placeholder) ->
                    mapOf("type" to type, "name" to name,
                        "config" to mapOf(featureConfigKey(type) to mapOf("description" to desc, "defaultPlaceholder" to placeholder)))
                }),
            linkedMapOf("categoryType" to "persona_imitation", "categoryName" to "人设模仿", "layoutType" to "normal", "layout" to null,
                "items" to Catalog.personas.map {
                    mapOf("type" to "navigation", "name" to it.name, "config" to mapOf("navigationConfig" to linkedMapOf(
                        "itemType" to it.itemType, "usageDescription" to it.description, "operationType" to "help_express",
                        "needChatTarget" to true, "defaultPlaceholder" to "输入你想说的话")))
                }),
        )))
    }

    r["api/chat/reply/directions"] = {
        needUser()
        if (str("mode") == "screenshot") {
            val url = need("screenshotUrl")
            val picture = state.uploads[url.removePrefix("$base/files/img/")] ?: throw Refused("501", "截图不存在，请重新上传")
            // A picture of one colour holds no chat to read: no directions.
            val analysis = if (onePlainColour(picture)) "未识别到聊天内容" else AiText.screenshotAnalysis(url)
            val dirs = if (onePlainColour(picture)) emptyList() else AiText.directionsForReply(analysis)
            ok(directionsJson(dirs, state.remember("reply", analysis),
                linkedMapOf("analysis" to analysis, "directions" to dirs.map { it.first }, "isGroupChat" to false)))
        } else {
            val text = need("message")
            ok(directionsJson(AiText.directionsForReply(text), state.remember("reply", text)))
        }
    }
    r["api/chat/topic/directions"] = {
        needUser()
        val title = need("title")
        ok(directionsJson(AiText.directionsForTopic(title), state.remember("topic", title)))
    }
    r["api/chat/refinement/directions"] = {
        needUser()
        val content = need("content")
        val given = list("directions")?.ifEmpty { null }?.map { Triple(it, "把内容改得$it", 5) }
        ok(directionsJson(given ?: AiText.directionsForPolish(content), state.remember("polish", content)))
    }
    r["api/chat/reply/responses"] = { byMessage() }
    r["api/chat/topic/responses"] = { byMessage() }
    r["api/chat/refinement/responses"] = { byMessage() }
    r["api/chat/reply/direct-responses"] = {
        val message = need("message")
        val dirs = list("directions")?.ifEmpty { null } ?: Catalog.directionOf(str("functionItem"))?.let { listOf(it) }
            ?: AiText.directionsForReply(message).take(3).map { it.first }
        spend()
        groups("reply", message, dirs, state.remember("reply", message))
    }
    r["api/chat/refinement/direct-responses"] = {
        val content = need("content")
        val dirs = list("directions")?.ifEmpty { null } ?: Catalog.directionOf(str("functionItem"))?.let { listOf(it) }
            ?: AiText.directionsForPolish(content).take(3).map { it.first }
        spend()
        groups("polish", content, dirs, state.remember("polish", content))
    }
    r["api/chat/refinement/optimize"] = {
        val contents = list("contents")?.ifEmpty { null } ?: throw Refused("401", "缺少参数：contents")
        val dir = need("optimizationDirection")
        spend()
        ok(linkedMapOf("optimizedContents" to contents.map { AiText.polish(it, dir).first() }, "optimizationOptions" to AiText.otherOptions(dir)))
    }
    r["api/chat/reply/select"] = { state.history(needUser(), "selected") += mapOf("reply" to need("selectedReply")); ok(null) }
    r["api/chat/send"] = { state.history(needUser(), "sent") += mapOf("content" to need("sentContent")); ok(null) }

    // Tool chat; the stream sends create, chunks of the answer, then complete, and closes.
    r["api/chat/tool/use"] = {
        val u = spend()
        val tool = need("toolType")
        val answer = AiText.tool(tool, str("textInput"), list("imageUrls"))
        record(u, "tool:$tool", str("textInput"), "text", mapOf("content" to answer))
        ok(mapOf("aiReply" to answer))
    }
    r["api/chat/tool/use/stream"] = {
        val u = spend()
        val tool = need("toolType")
        val answer = AiText.tool(tool, str("textInput"), list("imageUrls"))
        record(u, "tool:$tool", str("textInput"), "text", mapOf("content" to answer))
        val id = state.nextId()
        Reply.Events(listOf(mapOf("type" to "create", "id" to id)) +
            answer.chunked(8).map { mapOf("type" to "chunk", "id" to id, "delta" to it) } +
            mapOf("type" to "complete", "id" to id, "fullContent" to answer))
    }
    // Tools page (Ktor ToolRepositoryImpl; path chosen with it): the feature tools, with the user's use counts.
    r["api/chat/tool/home"] = {
        ok(linkedMapOf("banners" to listOf(mapOf("bannerImageUrl" to Catalog.img(base, "banner_vip"), "actionType" to "vip")),
            "toolGroups" to listOf(linkedMapOf("groupType" to "tools", "groupName" to "AI工具", "tools" to Catalog.features.map { (type, name, desc, tip) ->
                linkedMapOf("toolType" to type, "toolText" to name, "description" to desc,
                    "usageCount" to (user?.histories?.get("tool:$type")?.count { it["role"] == "assistant" } ?: 0).toString(),
                    "config" to linkedMapOf("toolName" to name, "avatarUrl" to Catalog.img(base, "tool_$type"), "toolExplanation" to desc, "toolTips" to listOf(tip)))
            }))))
    }
    r["api/chat/tool/history/clear"] = { needUser().histories.remove("tool:" + need("toolType")); ok(null) }
    r["api/chat/function/history/clear"] = { needUser().histories.remove(need("functionType")); ok(null) }

    r["api/chat/function/short-video/download/check"] = {
        if (Regex("https?://\\S+").containsMatchIn(need("text"))) ok(null) else throw Refused("501", "未识别到视频链接")
    }
    r["api/chat/function/short-video/download"] = {
        val u = spend()
        val text = need("text")
        val link = Regex("https?://\\S+").find(text)?.value
        if (link == null) {
            record(u, "short_video_download", text, "error", mapOf("errorMessage" to "未识别到视频链接"))
            throw Refused("501", "未识别到视频链接")
        }
        val h = Integer.toHexString(link.hashCode())
        val video = linkedMapOf("videoUrl" to "$base/files/video/v$h.mp4", "coverUrl" to Catalog.img(base, "cover_$h"),
            "duration" to 10 + Math.floorMod(link.hashCode(), 50))
        record(u, "short_video_download", text, "video", video)
        ok(video)
    }
    r["api/chat/function/short-video/history"] = { ok(mapOf("messages" to state.history(needUser(), "short_video_download"))) }
    r["api/chat/function/moments/image"] = {
        val u = spend()
        val text = need("text")
        val made = state.history(u, "moments_image").count { (it["message"] as Map<*, *>)["type"] == "image" }
        val url = Catalog.img(base, "moments_" + Integer.toHexString((text + (if (bool("retry")) made else 0)).hashCode()))
        record(u, "moments_image", text, "image", mapOf("imageUrl" to url))
        ok(mapOf("imageUrl" to url))
    }
    r["api/chat/function/moments/image/history"] = { ok(mapOf("messages" to state.history(needUser(), "moments_image"))) }
    r["api/chat/function/ai/qa"] = { textAnswer("ai_qa", AiText::answer) }
    r["api/chat/function/legal/consult"] = { textAnswer("legal_assistant", AiText::legal) }
    r["api/chat/function/calorie/analyze"] = {
        val text = str("text")
        val image = str("imageUrl")
        if (text.isNullOrBlank() && image.isNullOrBlank()) throw Refused("401", "缺少参数：text")
        val u = spend()
        val answer = AiText.calorie(text, image)
        record(u, "calorie_assistant", text ?: image, "text", mapOf("content" to answer))
        ok(mapOf("text" to answer))
    }

    // Consult chat (Ktor stack).
    r["api/chat/consult/ask"] = {
        val u = spend()
        val q = need("questionText")
        val t = target(u)
        val (reply, more) = AiText.consult(q, t?.nickname, Catalog.stage(t?.stage))
        record(u, "consult", q, "text", mapOf("content" to reply))
        ok(linkedMapOf("aiReply" to reply, "recommendedQuestions" to more))
    }
    r["api/chat/consult/prePage"] = {
        val chosen = Catalog.stage(str("stage")) ?: Catalog.stages.first()
        ok(linkedMapOf(
            "relationshipStages" to Catalog.stages.map { s ->
                linkedMapOf("stage" to s.code, "stageName" to s.name, "stageDescription" to s.description,
                    "targetCount" to (user?.targets?.count { it.stage == s.code } ?: 0), "active" to (s === chosen))
            },
            "recommendedQuestions" to listOf("怎么开启话题？", "如何判断对方的心意？", "聊天要注意什么？").mapIndexed { i, q ->
                linkedMapOf("questionId" to "${chosen.code}_$i", "questionText" to "「${chosen.name}」阶段$q", "iconUrl" to Catalog.img(base, "q_$i"))
            },
        ))
    }
}
