package unnamed

import com.sx.aikeyboard.database.DataBaseKT
import com.sx.ime.AppResources as R

/**
 * The pages of the symbol panel, keyed by the drawable of their tab, in tab order. The first page
 * of symbols and of emoji is the recently used ones (UsedSymbol "symbol" / "emoji"); the WeChat
 * page is the second of the emoji.
 */
object EmojiDataSource {
    private fun split(texts: String): List<String> = texts.split(' ')

    private val wechat = split("[微笑] [撇嘴] [色] [发呆] [得意] [流泪] [害羞] [闭嘴] [睡] [大哭] [尴尬] [发怒] [调皮] [呲牙] [惊讶] [难过] [囧] [抓狂] [吐] [偷笑] [愉快] [白眼] [傲慢] [困] [惊恐] [憨笑] [悠闲] [咒骂] [疑问] [嘘] [晕] [衰] [骷髅] [敲打] [再见] [擦汗] [抠鼻] [鼓掌] [坏笑] [右哼哼] [鄙视] [委屈] [快哭了] [阴险] [亲亲] [可怜] [笑脸] [生病] [脸红] [破涕为笑] [恐惧] [失望] [无语] [嘿哈] [捂脸] [奸笑] [机智] [皱眉] [耶] [吃瓜] [加油] [汗] [天啊] [Emm] [社会社会] [旺柴] [好的] [打脸] [哇] [翻白眼] [666] [让我看看] [叹气] [苦涩] [裂开] [嘴唇] [爱心] [心碎] [拥抱] [强] [弱] [握手] [胜利] [抱拳] [勾引] [拳头] [OK] [合十] [啤酒] [咖啡] [蛋糕] [玫瑰] [凋谢] [菜刀] [炸弹] [便便] [月亮] [太阳] [庆祝] [礼物] [红包] [發] [福] [烟花] [爆竹] [猪头] [跳跳] [发抖] [转圈]")

    fun symbolGroups(): Map<Int, List<String>> = linkedMapOf(
        R.drawable.icon_emojibar_recents to DataBaseKT.getInstance().symbolDao().recent("symbol"),
        R.drawable.icon_symbol_chinese to split("， 。 ？ ！ 、 ； ： “ ” ‘ ’ （ ） 《 》 【 】 … — · ～ ￥ 「 」"),
        R.drawable.icon_symbol_english to split(", . ? ! ; : ' \" ( ) [ ] { } < > @ # $ % ^ & * - _ + = / \\ | ~ `"),
        R.drawable.icon_symbol_math to split("+ − × ÷ = ≠ ≈ ± ≤ ≥ ∞ √ ∑ ∫ π ° ‰ ∵ ∴ ∈ ∩ ∪"),
        R.drawable.icon_symbol_parentheses to split("（ ） 【 】 〔 〕 《 》 〈 〉 「 」 『 』 〖 〗 ［ ］ ｛ ｝"),
        R.drawable.icon_symbol_sequence_1 to split("① ② ③ ④ ⑤ ⑥ ⑦ ⑧ ⑨ ⑩ ⑴ ⑵ ⑶ ⑷ ⑸ ⑹ ⑺ ⑻ ⑼ ⑽ Ⅰ Ⅱ Ⅲ Ⅳ Ⅴ Ⅵ Ⅶ Ⅷ Ⅸ Ⅹ"),
        R.drawable.icon_symbol_greek to split("α β γ δ ε ζ η θ ι κ λ μ ν ξ ο π ρ σ τ υ φ χ ψ ω"),
    )

    fun emojiGroups(): Map<Int, List<String>> = linkedMapOf(
        R.drawable.icon_emojibar_recents to DataBaseKT.getInstance().symbolDao().recent("emoji"),
        R.drawable.icon_emojibar_wechat to wechat,
        R.drawable.icon_emojibar_smileys to split("😀 😃 😄 😁 😆 😅 🤣 😂 🙂 🙃 😉 😊 😇 🥰 😍 🤩 😘 😗 😚 😙 😋 😛 😜 🤪 😝 🤑 🤗 🤭 🤫 🤔 😐 😑 😶 😏 😒 🙄 😬 😌 😔 😪 😴 😷 🤒 🤕 🤢 🤮 🥵 🥶 😵 🤯 😎 🤓 😕 😟 🙁 😮 😲 😳 🥺 😦 😨 😰 😥 😢 😭 😱 😖 😣 😞 😓 😩 😫 😤 😡 😠"),
        R.drawable.icon_emojibar_people to split("👋 🤚 ✋ 🖖 👌 🤏 ✌️ 🤞 🤟 🤘 🤙 👈 👉 👆 👇 👍 👎 ✊ 👊 👏 🙌 👐 🤲 🙏 💪 👀 👶 👦 👧 👨 👩 👴 👵"),
        R.drawable.icon_emojibar_nature to split("🐶 🐱 🐭 🐹 🐰 🦊 🐻 🐼 🐨 🐯 🦁 🐮 🐷 🐸 🐵 🐔 🐧 🐦 🐤 🌸 🌹 🌻 🌲 🍀 🌙 ⭐ ☀️ 🌈 ❄️ 🔥"),
        R.drawable.icon_emojibar_food to split("🍏 🍎 🍐 🍊 🍋 🍌 🍉 🍇 🍓 🍒 🍑 🥭 🍍 🥥 🥝 🍅 🍆 🥑 🥦 🌽 🍞 🧀 🍗 🍔 🍟 🍕 🍜 🍣 🍰 🎂 🍺 ☕"),
    )

    fun emoticonGroups(): Map<Int, List<String>> = linkedMapOf(
        R.drawable.icon_emojibar_recents to DataBaseKT.getInstance().symbolDao().recent("emoji"),
        R.drawable.icon_emojibar_hot to listOf(
            "(＾▽＾)", "(๑•̀ㅂ•́)و✧", "(≧∇≦)", "(｡･ω･｡)", "(´･ω･`)", "(╯°□°）╯︵ ┻━┻", "┬─┬ノ( º _ ºノ)",
            "(ಥ_ಥ)", "(*^_^*)", "(ง •̀_•́)ง", "(・∀・)", "ヽ(✿ﾟ▽ﾟ)ノ", "(￣▽￣)~*", "(＞﹏＜)", "(￣ε(#￣)", "(⊙ˍ⊙)",
        ),
    )

    /** Per WeChat emoji, the runs of texts of which one, picked at random, is sent (each text then enter). */
    fun emojiSequences(): Map<String, List<List<String>>> =
        wechat.associateWith { listOf(listOf(it), listOf(it, it, it)) }
}
