// Stands in for the app's backend: the fixed catalogue the server hands out (relationship stages,
// function items, membership packages, base config). Field names follow the app's response models.
package com.sx.stubs.backend

import com.google.gson.Gson

internal class Stage(val code: String, val name: String, val description: String, val emoji: String, val group: String)

/** A function item; [direction] is the reply direction its answers are built with. */
internal class FunctionItem(val itemType: String, val name: String, val description: String, val direction: String)

internal class Pack(val productId: String, val name: String, val days: Int, val originalPrice: Int, val currentPrice: Int, val discountText: String,
                    val shareRedPacket: Boolean = false)

internal object Catalog {
    val stageGroups = listOf("social" to "社交关系", "love" to "情感关系")
    val stages = listOf(
        Stage("first_meet", "初识", "双方刚认识，彼此客客气气留有余地", "🤝", "social"),
        Stage("unfamiliar", "不太熟", "认识一段时间，对对方有点了解，但不够深入", "🙂", "social"),
        Stage("online_friend", "网友", "社交软件上认识的，没有见过面的网友", "💬", "social"),
        Stage("friend", "朋友", "了解比较深入，和对方聊天会更热情、更用心", "😄", "social"),
        Stage("ambiguous", "暧昧", "对Ta有好感，但没明确说破，互动带着试探和甜蜜", "😳", "love"),
        Stage("pursuing", "追求中", "对Ta有好感，想要推动关系升温，拉近双方距离", "🥺", "love"),
        Stage("hot_love", "热恋", "明确彼此心意，感情在磨合中升温", "🥰", "love"),
    )

    fun stage(code: String?) = stages.firstOrNull { it.code == code }

    /** Navigation items, grouped as the tools page and the pin editor show them. */
    val subCategories = listOf(
        Triple("reply_help", "回复助攻", listOf(
            FunctionItem("comfort", "暖心安慰", "对方情绪低落时给出安慰", "真诚关心"),
            FunctionItem("compliment", "花式夸夸", "从对方的话里找到夸奖点", "高情商夸赞"),
            FunctionItem("humor", "幽默接话", "轻松有趣地接住话题", "幽默化解"),
            FunctionItem("follow_up", "顺势追问", "让对方愿意继续说下去", "顺势追问"),
        )),
        Triple("express", "情感表达", listOf(
            FunctionItem("apology", "真诚道歉", "把歉意说清楚、说真诚", "真诚道歉"),
            FunctionItem("decline", "委婉拒绝", "拒绝但不伤感情", "委婉拒绝"),
            FunctionItem("love_words", "甜蜜情话", "把心意说得甜一点", "甜蜜情话"),
            FunctionItem("invite", "约会邀请", "自然地发出邀请", "发出邀请"),
        )),
    )
    val navigationItems = subCategories.flatMap { it.third }

    /** The persona group (categoryType persona_imitation): answers in a persona's voice, listed to pick from. */
    val personas = listOf(FunctionItem("persona_senior", "温柔学姐", "用温柔学姐的口吻说出你的话", "温柔体贴"))
    val defaultPinned = listOf("comfort", "compliment", "apology", "love_words")

    /** Feature tools of the "normal" layout: type, name, description, placeholder. */
    val features = listOf(
        listOf("ai_qa", "AI问答", "有问必答，帮你理清思路", "输入你的问题"),
        listOf("short_video_download", "短视频解析", "粘贴分享链接，解析出视频", "粘贴短视频分享链接"),
        listOf("moments_image", "朋友圈配图", "根据文案生成配图", "输入朋友圈文案"),
        listOf("calorie_assistant", "卡路里助手", "估算一餐的热量", "例如：一碗米饭、两个鸡蛋"),
        listOf("legal_assistant", "法律咨询", "日常法律问题参考", "描述你遇到的法律问题"),
    )

    /** Reply-help functions (api/chat/reply/config). */
    val replyFunctions = navigationItems.take(4)

    /** Polish styles (api/chat/refinement/config): code to direction. */
    val polishStyles = listOf("polite" to "更礼貌", "concise" to "更简洁", "warm" to "更热情", "humor" to "更幽默", "formal" to "更正式")

    fun directionOf(functionItem: String?): String? =
        (navigationItems + personas).firstOrNull { it.itemType == functionItem || it.name == functionItem }?.direction
            ?: polishStyles.firstOrNull { it.first == functionItem || it.second == functionItem }?.second

    val packages = listOf(
        Pack("vip_month", "月度会员", 30, 3000, 1990, "新用户优惠"),
        Pack("vip_year", "年度会员", 365, 19800, 9800, "限时特惠"),
        Pack("vip_lifetime", "永久会员", -1, 39800, 19800, ""),
        // Free after sharing the red packet: claimed through api/user/vip/claim-one-day, once per user.
        Pack(SHARE_DAY_PRODUCT, "分享领1天会员", 1, 100, 0, "分享红包", shareRedPacket = true),
    )
    const val SHARE_DAY_PRODUCT = "vip_share_day"
    /** The trial: paying it adds [TRIAL_COUNT] uses, never VIP time. */
    const val TRIAL_PRODUCT = "trial_uses"
    const val TRIAL_PRICE = 100
    const val TRIAL_COUNT = 10
    /** How long the trial stays on offer once free uses ran out. */
    const val TRIAL_WINDOW = 24 * 3_600_000L

    fun img(base: String, name: String) = "$base/files/img/$name.png"

    /** data of api/base/config: every value a string, several holding JSON text. */
    fun config(base: String): Map<String, String> {
        val gson = Gson()
        val groups = stageGroups.map { (code, name) ->
            mapOf("category" to code, "groupName" to name,
                "stages" to stages.filter { it.group == code }.map { mapOf("code" to it.code, "desc" to it.name, "emojiDesc" to it.emoji) })
        }
        val industries = listOf(
            "互联网" to listOf("程序员", "产品经理", "设计师"), "教育" to listOf("教师", "学生"),
            "医疗" to listOf("医生", "护士"), "金融" to listOf("银行职员", "分析师"),
        )
        return mapOf(
            "male_avatars" to gson.toJson((1..4).map { img(base, "avatar_m$it") }),
            "female_avatars" to gson.toJson((1..4).map { img(base, "avatar_f$it") }),
            "male_relationship_stage_groups" to gson.toJson(groups),
            "female_relationship_stage_groups" to gson.toJson(groups),
            "industry_categories" to gson.toJson(industries.map { mapOf("industryName" to it.first, "subIndustries" to it.second) }),
            "industry_categories_v2" to gson.toJson(industries.mapIndexed { i, (name, jobs) ->
                mapOf("categoryName" to name, "professions" to jobs.mapIndexed { j, job -> mapOf("code" to "p${i}_$j", "name" to job) })
            }),
            "ios_tutorial_enable_video" to "$base/files/video/tutorial_enable.mp4",
            "ios_tutorial_startup_video" to "$base/files/video/tutorial_startup.mp4",
            "android_tutorial_enable_video" to "$base/files/video/tutorial_enable.mp4",
            "android_tutorial_startup_video" to "$base/files/video/tutorial_startup.mp4",
            "image_analysis_estimated_seconds" to "7",
            "android_keyboard_resource_url" to "$base/files/keyboard_resources.zip",
            "function_share_url" to "$base/share/function",
        )
    }
}
