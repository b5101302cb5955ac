// Stands in for the app's backend: the "AI" answers, each computed from the text of the request
// (directions scored from the text, replies and polish built from it, answers that reorganise it).
package com.sx.stubs.backend

internal object AiText {
    private val sad = listOf("累", "难过", "伤心", "烦", "哭", "失眠", "生病", "不开心", "压力", "崩溃", "委屈", "郁闷")
    private val happy = listOf("开心", "哈哈", "高兴", "好耶", "升职", "加薪", "成功", "太棒", "喜欢", "快乐")
    private val fillers = listOf("嗯嗯", "嗯", "啊", "呃", "那个", "就是说", "就是", "其实", "然后", "的话")

    fun sentences(text: String) = text.split(Regex("[。！？!?；;\\n]+")).map { it.trim() }.filter { it.isNotEmpty() }

    /** The part replied to: the last sentence, without end punctuation, at most [max] chars. */
    fun snippet(text: String, max: Int = 16): String {
        val s = (sentences(text).lastOrNull() ?: text.trim()).trimEnd('，', ',', '～', '~', '…')
        return if (s.length > max) s.take(max) + "…" else s
    }

    fun isQuestion(text: String) = listOf("?", "？", "吗", "呢", "什么", "怎么", "为什么", "哪", "如何", "是否").any { it in text }
    private fun mood(text: String) = when {
        sad.any { it in text } -> -1
        happy.any { it in text } -> 1
        else -> 0
    }

    private fun core(text: String) = text.trim().trimEnd('。', '！', '!', '？', '?', '～', '~', '.', '，', ',')

    // ---- reply help ----

    val replyDirections = listOf("顺势追问", "真诚关心", "幽默化解", "高情商夸赞", "直接回应")

    /** Directions for pasted chat text, best first: (direction, description, stars). */
    fun directionsForReply(text: String): List<Triple<String, String, Int>> {
        val m = mood(text)
        val q = isQuestion(text)
        val s = snippet(text, 10)
        return replyDirections.map { d ->
            val stars = 3 + when (d) {
                "真诚关心" -> if (m < 0) 2 else -1
                "幽默化解" -> m
                "高情商夸赞" -> if (m > 0) 2 else 0
                "顺势追问" -> if (q) -1 else 1
                else -> if (q) 2 else -1
            }
            Triple(d, "针对「$s」" + when (d) {
                "顺势追问" -> "接着问下去，让对方多说一点"
                "真诚关心" -> "先照顾对方的情绪"
                "幽默化解" -> "用轻松的方式接话"
                "高情商夸赞" -> "找到值得夸的地方"
                else -> "直接给出回应"
            }, stars.coerceIn(1, 5))
        }.sortedByDescending { it.third }.take(4)
    }

    /** Three replies to [text] in [direction]; [name] is the chat target's nickname, if any. */
    fun replies(text: String, direction: String, name: String? = null): List<String> {
        val s = snippet(text)
        val call = if (name.isNullOrBlank()) "" else "$name，"
        val list = when (direction) {
            "顺势追问" -> listOf("「$s」？然后呢，后来怎么样了？", "听起来挺有意思，${s}具体是怎么回事呀？", "$s？你当时是什么感觉？")
            "真诚关心" -> listOf("听你说$s，我有点担心你，现在还好吗？", "${s}这件事辛苦你了，需要我做点什么吗？", "别太累着自己，${s}的事我们一起想办法。")
            "幽默化解" -> listOf("$s？这剧情我得搬个小板凳听你细说😄", "好家伙，$s，你这是要上热搜的节奏啊", "$s……我笑了，但我是站你这边的")
            "高情商夸赞" -> listOf("${s}都能说得这么有意思，你真的很会聊天", "遇到${s}还这么淡定，佩服你", "你说${s}的样子我都能想象出来，太可爱了")
            "真诚道歉" -> listOf("关于$s，是我没做好，对不起。", "${s}这件事让你不舒服了，我真心向你道歉。", "我反思了一下$s，以后我会注意的，原谅我好吗？")
            "委婉拒绝" -> listOf("谢谢你想到我，不过${s}这次我可能不太方便。", "${s}我很想答应，但最近实在抽不开身，下次一定。", "关于$s，我考虑了一下，还是先不了，别介意哈。")
            "甜蜜情话" -> listOf("$s？我只知道见到你的每一天都很开心。", "你说${s}的时候，我满脑子都是你。", "${s}不重要，重要的是你在我身边。")
            "发出邀请" -> listOf("说到$s，周末要不要一起出去走走？", "${s}让我想到一个好地方，改天带你去？", "既然聊到$s，找个时间我们见面细聊吧！")
            else -> if (isQuestion(text)) listOf("关于「$s」，我的答案是：可以，我们细聊。", "$s——我想了想，倾向于肯定的。", "你问$s，我觉得没问题。")
            else listOf("收到，${s}我记下了。", "明白你的意思了：$s。", "好的，${s}这事就按你说的来。")
        }
        return list.mapIndexed { i, r -> if (i == 0) call + r else r }
    }

    // ---- topic openers ----

    val topicDirections = listOf("开场破冰", "分享经历", "提出邀请", "请教问题")

    fun directionsForTopic(title: String) = topicDirections.mapIndexed { i, d ->
        Triple(d, "围绕「${snippet(title, 10)}」$d", 5 - i)
    }

    fun topicReplies(title: String, direction: String): List<String> {
        val t = snippet(title)
        return when (direction) {
            "开场破冰" -> listOf("最近有没有关注$t？突然很好奇你的看法", "聊个轻松的：说到$t，你第一反应是什么？", "${t}这个话题，我觉得你一定有故事")
            "分享经历" -> listOf("我前几天刚好碰到和${t}有关的事，想听吗？", "说起$t，我有个小经历想跟你分享", "${t}让我想起一件好玩的事")
            "提出邀请" -> listOf("要不要找时间一起体验一下$t？", "${t}我一个人有点无聊，你要一起吗？", "这周末我们就去试试${t}吧")
            "请教问题" -> listOf("你对${t}懂得多，能给我讲讲吗？", "关于${t}我有个问题想请教你", "${t}这方面你有什么建议吗？")
            else -> replies(title, direction)
        }
    }

    // ---- polish ----

    val polishDirections = Catalog.polishStyles.map { it.second }

    fun directionsForPolish(text: String): List<Triple<String, String, Int>> {
        val long = text.length > 30
        return polishDirections.map { d ->
            val stars = 3 + when (d) {
                "更简洁" -> if (long) 2 else -1
                "更礼貌" -> if ("你" in text) 1 else 0
                "更热情" -> if (mood(text) > 0) 1 else 0
                "更正式" -> if (listOf("咋", "啥", "ok", "OK", "木有").any { it in text }) 2 else 0
                else -> 0
            }
            Triple(d, "把「${snippet(text, 10)}」改得$d", stars.coerceIn(1, 5))
        }.sortedByDescending { it.third }
    }

    fun polish(text: String, direction: String): List<String> {
        val c = core(text)
        return when (direction) {
            "更礼貌" -> {
                val p = c.replace("你", "您")
                listOf("您好，$p，麻烦您了，谢谢！", "不好意思打扰一下，$p，方便的话请告诉我～", "想跟您说一下：$p。感谢理解！")
            }
            "更简洁" -> {
                var p = c
                fillers.forEach { p = p.replace(it, "") }
                p = p.replace(Regex("([，。！？,.!?])\\1+"), "$1").trim('，', ',', ' ')
                val first = sentences(p).firstOrNull() ?: p
                listOf(p, "$first。", p.replace(Regex("[，。！？,.!?、\\s]"), "").take(15))
            }
            "更热情" -> listOf("哇，$c！", c.replace("。", "！") + "！😄", "太好啦！$c，超期待～")
            "更幽默" -> listOf("$c（认真脸）", "报告！$c，完毕～", "偷偷告诉你：${c}🤫")
            "更正式" -> {
                var p = c
                mapOf("咋" to "怎么", "啥" to "什么", "ok" to "好的", "OK" to "好的", "嗯嗯" to "好的", "哈哈" to "", "木有" to "没有", "酱紫" to "这样", "你" to "您")
                    .forEach { (a, b) -> p = p.replace(a, b) }
                listOf("您好，$p。", "关于此事，$p。", "$p，特此说明。")
            }
            else -> listOf("$c～", "（$direction）$c", "$c，$direction。")
        }
    }

    fun otherOptions(direction: String) = polishDirections.filter { it != direction }.take(3)

    // ---- answers ----

    /** Q&A: echoes the question and reorganises it into points. */
    fun answer(question: String): String {
        val q = core(question)
        val c = q.removePrefix("请问").removePrefix("我想问").removePrefix("问一下").trim('，', ',')
            .removeSuffix("吗").removeSuffix("呢")
        val parts = c.split(Regex("[，,、；;。]")).map { it.trim() }.filter { it.isNotEmpty() }
        val lead = when {
            "为什么" in q -> "可能的原因有这几方面"
            "怎么" in q || "如何" in q -> "可以按下面的步骤来"
            "什么" in q -> "简单来说，可以从这几点理解"
            "吗" in question || "是否" in q -> "答案取决于具体情况，分开来看"
            else -> "分开来看"
        }
        val points = (if (parts.size > 1) parts else listOf(c, "具体情境", "可行的下一步"))
            .mapIndexed { i, p -> "${i + 1}. 关于「$p」：先弄清它的前提，再看它和你的目标的关系。" }
        return "你的问题：$q\n我的理解：你想知道$c。\n$lead：\n" + points.joinToString("\n") +
            "\n小结：把「${parts.firstOrNull() ?: c}」作为起点，逐条核对上面几点即可。"
    }

    fun legal(question: String): String {
        val q = core(question)
        val laws = linkedMapOf(
            listOf("工资", "加班", "辞退", "劳动", "社保", "离职") to ("《劳动合同法》" to "劳动监察大队或劳动争议仲裁委员会"),
            listOf("租", "房东", "押金", "中介") to ("《民法典》合同编·租赁合同" to "住建部门或人民法院"),
            listOf("离婚", "抚养", "彩礼", "婚") to ("《民法典》婚姻家庭编" to "婚姻登记机关或人民法院"),
            listOf("借", "欠款", "还钱", "借条") to ("《民法典》合同编·借款合同" to "人民法院"),
            listOf("交通", "事故", "撞", "驾驶") to ("《道路交通安全法》" to "交警部门或保险公司"),
            listOf("退货", "假货", "消费", "商家", "退款") to ("《消费者权益保护法》" to "12315 消费者投诉平台"),
        ).filterKeys { keys -> keys.any { it in q } }.values.ifEmpty { listOf("《民法典》" to "当地司法所或人民法院") }
        return "您咨询的问题：$q\n涉及法律：" + laws.joinToString("、") { it.first } +
            "\n分析：就「${snippet(q, 20)}」而言，关键在于事实经过和双方约定，请先理清时间、金额和证据。" +
            "\n建议：1. 保留聊天记录、合同、转账凭证等证据；2. 先与对方协商；3. 协商不成可向" +
            laws.joinToString("、") { it.second } + "求助。\n（以上内容仅供参考，不构成正式法律意见）"
    }

    private val foods = listOf(
        "米饭" to 232, "面条" to 280, "馒头" to 223, "鸡蛋" to 72, "苹果" to 95, "香蕉" to 105, "牛奶" to 150,
        "鸡胸肉" to 165, "可乐" to 210, "面包" to 80, "包子" to 160, "饺子" to 45, "炸鸡" to 250, "沙拉" to 120, "奶茶" to 350,
    )
    private val digits = mapOf('一' to 1, '两' to 2, '二' to 2, '三' to 3, '四' to 4, '五' to 5, '六' to 6, '七' to 7, '八' to 8, '九' to 9, '十' to 10)

    fun calorie(text: String?, imageUrl: String?): String {
        val t = text.orEmpty()
        val found = foods.mapNotNull { (food, kcal) ->
            val at = t.indexOf(food)
            if (at < 0) return@mapNotNull null
            // The amount is the number just before the food, with at most a measure word between.
            val g = Regex("(\\d+(?:\\.\\d+)?|[一两二三四五六七八九十半])[^\\d一两二三四五六七八九十半，,、和]{0,2}$")
                .find(t.substring(0, at))?.groupValues?.get(1)
            val qty = when (g) { null -> 1.0; "半" -> 0.5; else -> g.toDoubleOrNull() ?: digits.getValue(g[0]).toDouble() }
            Triple(food, qty, (kcal * qty).toInt())
        }
        val image = imageUrl?.let { "已收到图片（${it.substringAfterLast('/')}），" } ?: ""
        if (found.isEmpty()) return image + "未识别到具体食物，请用文字描述食物名称和份量，例如：一碗米饭、两个鸡蛋。"
        return image + "估算结果：\n" + found.joinToString("\n") { (f, q, k) -> "· $f ×${if (q % 1 == 0.0) q.toInt() else q}：约 $k 千卡" } +
            "\n合计约 ${found.sumOf { it.third }} 千卡。"
    }

    fun tool(toolType: String, text: String?, imageUrls: List<String>?): String {
        val images = imageUrls.orEmpty()
        val pics = if (images.isEmpty()) "" else "\n（已参考 ${images.size} 张图片：" + images.joinToString("、") { it.substringAfterLast('/') } + "）"
        return "【$toolType】\n" + (if (text.isNullOrBlank()) "请告诉我你想让我做什么。" else answer(text)) + pics
    }

    /** Consult chat: an answer shaped by the target's relationship stage, plus follow-up questions. */
    fun consult(question: String, targetName: String?, stage: Stage?): Pair<String, List<String>> {
        val c = core(question)
        val who = targetName ?: "Ta"
        val stageTip = stage?.let { "你和${who}现在处于「${it.name}」阶段（${it.description}），" } ?: ""
        val reply = "关于「$c」：\n$stageTip" + "建议先站在${who}的角度想一想，再用真诚、具体的话表达你的想法。\n" +
            answer(question).lines().drop(2).joinToString("\n")
        return reply to listOf("如果${c}没有效果，该怎么办？", "和${who}聊${c}时要避免什么？", "${c}之后怎么让关系更进一步？")
    }

    fun screenshotAnalysis(url: String): String =
        "已读取截图「${url.substringAfterLast('/')}」，对方最后一句话需要你回应，建议先回应情绪，再推进话题。"
}
