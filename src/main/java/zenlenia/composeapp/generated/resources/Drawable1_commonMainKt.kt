/*
 * Registers a fixed set of image resources with the Compose Multiplatform resources library. Each
 * Res.drawable extension property lazily builds a DrawableResource whose id is "drawable:"
 * followed by the property name, holding one ResourceItem that points at a single file under the
 * drawable-xxhdpi folder. _collectCommonMainDrawable1Resources reads every one of these properties
 * and stores it in a map the caller supplies, keyed by the bare name, so string lookups reach the
 * same objects that code reaches through Res.drawable.<name>. The only state is the lazy values
 * themselves, and no call order is required: a property returns the same instance whether it is
 * read before or after the map is filled. The file-level opt-in is what lets this file call
 * constructors carrying the InternalResourceApi marker.
 */
@file:OptIn(InternalResourceApi::class)

package zenlenia.composeapp.generated.resources

import org.jetbrains.compose.resources.DensityQualifier.XXHDPI
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Holds the prefix that every path below also spells out in full, so editing this value alone does
 * not change where any drawable is read from; a changed prefix has to be applied to each path
 * string as well.
 */
private const val MD: String = "composeResources/zenlenia.composeapp.generated.resources/"

/**
 * Fills the caller's map in place and returns nothing, and callers must opt in to
 * InternalResourceApi to call it. Reading each property inside put forces that property's lazy
 * initializer, so after one call every resource declared in this file has been built.
 * MutableMap.put replaces any earlier value under the same key. A second call on the same map
 * stores the same lazy instances again and leaves the map as it was. A key another collector
 * already put under the same name ends up holding this file's object.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // The key must equal the text after "drawable:" in the resource id. Here "ic_login_stickers"
  // maps to the object whose id is "drawable:ic_login_stickers". A new drawable needs both a
  // property below and a put in this function; with only the property, it can still be reached
  // through Res.drawable but not by name through this map.
  map.put("ic_login_stickers", Res.drawable.ic_login_stickers)
  // Placeholders (solid-colour PNGs) for drawables the Voyager screens name whose images are
  // not in the source.
  map.put("bg_keyboard_top", Res.drawable.bg_keyboard_top)
  map.put("ic_gender_female", Res.drawable.ic_gender_female)
  map.put("ic_gender_male", Res.drawable.ic_gender_male)
  map.put("ic_profile_default_avatar", Res.drawable.ic_profile_default_avatar)
  map.put("ic_profile_vip_arrow", Res.drawable.ic_profile_vip_arrow)
  map.put("ic_profile_vip_bg", Res.drawable.ic_profile_vip_bg)
  map.put("ic_profile_vip_crown", Res.drawable.ic_profile_vip_crown)
  map.put("ic_profile_vip_tag", Res.drawable.ic_profile_vip_tag)
  map.put("ic_question_stage_online_friend", Res.drawable.ic_question_stage_online_friend)
  map.put("ic_question_stage_unfamiliar", Res.drawable.ic_question_stage_unfamiliar)
  map.put("np2", Res.drawable.np2)
  map.put("toast_emoji", Res.drawable.toast_emoji)
  // The function only writes to the map and never reads anything back, so the order of these puts
  // matters only if the caller's map keeps insertion order. Within this file, a new entry can go
  // anywhere in the list.
  map.put("ic_login_wechat", Res.drawable.ic_login_wechat)
  map.put("ic_login_wechat_with_frame", Res.drawable.ic_login_wechat_with_frame)
  map.put("ic_male_tag", Res.drawable.ic_male_tag)
  map.put("ic_mine_arrow_right", Res.drawable.ic_mine_arrow_right)
  map.put("ic_pay_success_top", Res.drawable.ic_pay_success_top)
  map.put("ic_pconsult_ai_avatar", Res.drawable.ic_pconsult_ai_avatar)
  map.put("ic_phone_login_next_black", Res.drawable.ic_phone_login_next_black)
  map.put("ic_phone_login_next_gray", Res.drawable.ic_phone_login_next_gray)
  map.put("ic_preview_chat_avatar", Res.drawable.ic_preview_chat_avatar)
  map.put("ic_preview_chat_copy", Res.drawable.ic_preview_chat_copy)
  map.put("ic_preview_chat_top_start", Res.drawable.ic_preview_chat_top_start)
  map.put("ic_profession_confirm_normal", Res.drawable.ic_profession_confirm_normal)
  map.put("ic_profession_confirm_selected", Res.drawable.ic_profession_confirm_selected)
  map.put("ic_profile_arrowhead", Res.drawable.ic_profile_arrowhead)
  map.put("ic_profile_context", Res.drawable.ic_profile_context)
  map.put("ic_profile_crown", Res.drawable.ic_profile_crown)
  map.put("ic_profile_entertainment", Res.drawable.ic_profile_entertainment)
  map.put("ic_profile_find_topic", Res.drawable.ic_profile_find_topic)
  map.put("ic_profile_help_expression", Res.drawable.ic_profile_help_expression)
  map.put("ic_profile_human_back", Res.drawable.ic_profile_human_back)
  // The value side is always the matching Res.drawable property rather than a new
  // DrawableResource. That keeps one shared instance per name: an object taken from the map and
  // one read directly through the property are the same object.
  map.put("ic_profile_new_keyboard", Res.drawable.ic_profile_new_keyboard)
  map.put("ic_profile_rectangle_text", Res.drawable.ic_profile_rectangle_text)
  map.put("ic_profile_replace", Res.drawable.ic_profile_replace)
  map.put("ic_profile_right_arrow", Res.drawable.ic_profile_right_arrow)
  map.put("ic_profile_smily", Res.drawable.ic_profile_smily)
  map.put("ic_profile_starts", Res.drawable.ic_profile_starts)
  map.put("ic_profile_trash_text", Res.drawable.ic_profile_trash_text)
  map.put("ic_profile_vip", Res.drawable.ic_profile_vip)
  map.put("ic_profile_x", Res.drawable.ic_profile_x)
  map.put("ic_question_arrow", Res.drawable.ic_question_arrow)
  map.put("ic_question_arrow_right", Res.drawable.ic_question_arrow_right)
  map.put("ic_question_human", Res.drawable.ic_question_human)
  map.put("ic_question_stage_ambiguous", Res.drawable.ic_question_stage_ambiguous)
  map.put("ic_question_stage_familiar", Res.drawable.ic_question_stage_familiar)
  map.put("ic_question_stage_first_meet", Res.drawable.ic_question_stage_first_meet)
  map.put("ic_question_stage_friend", Res.drawable.ic_question_stage_friend)
  map.put("ic_question_stage_hot_love", Res.drawable.ic_question_stage_hot_love)
  map.put("ic_question_stage_pursuing", Res.drawable.ic_question_stage_pursuing)
  map.put("ic_question_text_title", Res.drawable.ic_question_text_title)
  map.put("ic_quotation_marks", Res.drawable.ic_quotation_marks)
  // The three numbered keys are separate strings with separate properties and files. The digit is
  // only part of each name; nothing here computes or loops over it.
  map.put("ic_recommended_questions_1", Res.drawable.ic_recommended_questions_1)
  map.put("ic_recommended_questions_2", Res.drawable.ic_recommended_questions_2)
  map.put("ic_recommended_questions_3", Res.drawable.ic_recommended_questions_3)
  map.put("ic_recommended_questions_arrow", Res.drawable.ic_recommended_questions_arrow)
  map.put("ic_register_age_select_progress", Res.drawable.ic_register_age_select_progress)
  map.put("ic_register_back", Res.drawable.ic_register_back)
  // Selected and unselect variants are independent entries with their own files. Nothing in this
  // code links a pair, so choosing between them is up to whoever reads the map or the properties.
  map.put("ic_register_gender_boy_selected", Res.drawable.ic_register_gender_boy_selected)
  map.put("ic_register_gender_boy_unselect", Res.drawable.ic_register_gender_boy_unselect)
  map.put("ic_register_gender_check_box_selected", Res.drawable.ic_register_gender_check_box_selected)
  map.put("ic_register_gender_check_box_unselect", Res.drawable.ic_register_gender_check_box_unselect)
  map.put("ic_register_gender_girl_selected", Res.drawable.ic_register_gender_girl_selected)
  map.put("ic_register_gender_girl_unselect", Res.drawable.ic_register_gender_girl_unselect)
  map.put("ic_register_mbti_star", Res.drawable.ic_register_mbti_star)
  map.put("ic_star", Res.drawable.ic_star)
  // This is the last put. The map receives exactly one entry per property declared in this file,
  // 68 in all, and each key is identical to its property's name.
  map.put("ic_welcome_privacy_logo", Res.drawable.ic_welcome_privacy_logo)
}

/**
 * The lazy block runs at most once, on first read, and later reads return the stored object.
 * Kotlin's default lazy mode synchronizes that first run, so two threads reading at the same
 * moment still share one instance.
 */
internal val Res.drawable.ic_login_stickers: DrawableResource by lazy {
      // The first argument is the id, "drawable:" plus the property name. The set holds one
      // ResourceItem: its qualifier set contains only XXHDPI, its path is the folder prefix plus
      // "drawable-xxhdpi/" plus the file name, and the two -1 values fill its offset and size
      // arguments.
      DrawableResource("drawable:ic_login_stickers", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_stickers.webp", -1, -1),
      ))
    }

/**
 * This file ends in .webp while many others end in .png. The extension appears only inside the
 * path string, so changing a file's format means editing that path; the id and the map key stay
 * the same.
 */
internal val Res.drawable.ic_login_wechat: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_wechat", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_wechat.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_login_wechat_with_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_wechat_with_frame", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_wechat_with_frame.webp", -1, -1),
      ))
    }

/**
 * Worked trace: the first read of Res.drawable.ic_male_tag builds id "drawable:ic_male_tag" with
 * path prefix + "drawable-xxhdpi/ic_male_tag.png". The put under "ic_male_tag" then stores that
 * same object, and later reads return it without building it again.
 */
internal val Res.drawable.ic_male_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_male_tag", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_male_tag.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_mine_arrow_right: DrawableResource by lazy {
      DrawableResource("drawable:ic_mine_arrow_right", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_mine_arrow_right.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_pay_success_top: DrawableResource by lazy {
      DrawableResource("drawable:ic_pay_success_top", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_pay_success_top.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_pconsult_ai_avatar: DrawableResource by lazy {
      DrawableResource("drawable:ic_pconsult_ai_avatar", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_pconsult_ai_avatar.png", -1, -1),
      ))
    }

/**
 * The item set has a single element, so the library has only this one file to use whatever the
 * screen density. Adding a file for another density means adding a second ResourceItem to this
 * set, with its own qualifier and its own path.
 */
internal val Res.drawable.ic_phone_login_next_black: DrawableResource by lazy {
      DrawableResource("drawable:ic_phone_login_next_black", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_phone_login_next_black.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_phone_login_next_gray: DrawableResource by lazy {
      DrawableResource("drawable:ic_phone_login_next_gray", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_phone_login_next_gray.webp", -1, -1),
      ))
    }

/**
 * Nothing in this file checks that a path names an existing file. A typo in the folder or file
 * name compiles and registers normally and only shows up when the resource is actually loaded.
 */
internal val Res.drawable.ic_preview_chat_avatar: DrawableResource by lazy {
      DrawableResource("drawable:ic_preview_chat_avatar", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_preview_chat_avatar.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_preview_chat_copy: DrawableResource by lazy {
      DrawableResource("drawable:ic_preview_chat_copy", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_preview_chat_copy.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_preview_chat_top_start: DrawableResource by lazy {
      DrawableResource("drawable:ic_preview_chat_top_start", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_preview_chat_top_start.png", -1, -1),
      ))
    }

/**
 * Ids must be unique across all drawables the collectors put into one map. Copying this block for
 * a new image without changing both the id string and the path would leave two properties pointing
 * at the same id and file.
 */
internal val Res.drawable.ic_profession_confirm_normal: DrawableResource by lazy {
      DrawableResource("drawable:ic_profession_confirm_normal", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profession_confirm_normal.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_profession_confirm_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_profession_confirm_selected", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profession_confirm_selected.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_arrowhead: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_arrowhead", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_arrowhead.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_context: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_context", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_context.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_crown: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_crown", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_crown.png", -1, -1),
      ))
    }

/**
 * Every property here is declared internal, so it is visible only inside this module. Code in
 * another module cannot reach it through Res.drawable and sees only what the collected map is
 * handed to.
 */
internal val Res.drawable.ic_profile_entertainment: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_entertainment", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_entertainment.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_find_topic: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_find_topic", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_find_topic.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_help_expression: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_help_expression", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_help_expression.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_human_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_human_back", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_human_back.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_new_keyboard: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_new_keyboard", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_new_keyboard.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_rectangle_text: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_rectangle_text", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_rectangle_text.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_replace: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_replace", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_replace.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_right_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_right_arrow", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_right_arrow.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_smily: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_smily", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_smily.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_starts: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_starts", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_starts.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_trash_text: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_trash_text", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_trash_text.png", -1, -1),
      ))
    }

/**
 * This name is also the start of the ic_profile_vip_* names near the end of the file. Each is a
 * separate property with its own id and file, and lookups by exact key never mix them.
 */
internal val Res.drawable.ic_profile_vip: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_vip", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_vip.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_x: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_x", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_x.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_arrow", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_arrow.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_arrow_right: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_arrow_right", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_arrow_right.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_human: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_human", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_human.png", -1, -1),
      ))
    }

/**
 * The stage entries here and the two further stage entries near the end of the file are
 * independent properties. Nothing in this file groups them into a list or gives them an order.
 */
internal val Res.drawable.ic_question_stage_ambiguous: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_ambiguous", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_ambiguous.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_familiar: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_familiar", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_familiar.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_first_meet: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_first_meet", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_first_meet.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_friend: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_friend", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_friend.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_hot_love: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_hot_love", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_hot_love.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_pursuing: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_pursuing", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_pursuing.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_text_title: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_text_title", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_text_title.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_quotation_marks: DrawableResource by lazy {
      DrawableResource("drawable:ic_quotation_marks", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_quotation_marks.png", -1, -1),
      ))
    }

/**
 * Worked trace: the key "ic_recommended_questions_1" resolves to id
 * "drawable:ic_recommended_questions_1" and to the file
 * drawable-xxhdpi/ic_recommended_questions_1.png under the folder prefix. The _2 and _3 entries
 * below follow the same rule with their own digit.
 */
internal val Res.drawable.ic_recommended_questions_1: DrawableResource by lazy {
      DrawableResource("drawable:ic_recommended_questions_1", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_recommended_questions_1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_recommended_questions_2: DrawableResource by lazy {
      DrawableResource("drawable:ic_recommended_questions_2", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_recommended_questions_2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_recommended_questions_3: DrawableResource by lazy {
      DrawableResource("drawable:ic_recommended_questions_3", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_recommended_questions_3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_recommended_questions_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_recommended_questions_arrow", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_recommended_questions_arrow.png", -1, -1),
      ))
    }

/**
 * This path also ends in .webp. Where a format is mixed within a group, as in this register group,
 * each entry's path states its own extension; no shared format is assumed anywhere.
 */
internal val Res.drawable.ic_register_age_select_progress: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_age_select_progress", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_age_select_progress.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_back", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_back.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_boy_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_boy_selected", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_boy_selected.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_boy_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_boy_unselect", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_boy_unselect.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_check_box_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_check_box_selected", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_check_box_selected.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_check_box_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_check_box_unselect", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_check_box_unselect.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_girl_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_girl_selected", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_girl_selected.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_gender_girl_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_gender_girl_unselect", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_gender_girl_unselect.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_register_mbti_star: DrawableResource by lazy {
      DrawableResource("drawable:ic_register_mbti_star", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_register_mbti_star.webp", -1, -1),
      ))
    }

/**
 * ic_star and ic_register_mbti_star are separate properties with separate files. A name containing
 * another name creates no link between them.
 */
internal val Res.drawable.ic_star: DrawableResource by lazy {
      DrawableResource("drawable:ic_star", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_star.png", -1, -1),
      ))
    }

/**
 * This entry closes the first run of properties, the ones whose puts come after the short run near
 * the top of the function. Where a property sits in the file has no effect on lookup.
 */
internal val Res.drawable.ic_welcome_privacy_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_welcome_privacy_logo", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_welcome_privacy_logo.webp", -1, -1),
      ))
    }

/**
 * Placeholder entries: each file is a small solid-colour PNG standing in for an image the
 * source does not include.
 */
internal val Res.drawable.bg_keyboard_top: DrawableResource by lazy {
      // This entry has the same shape as every other one, a single XXHDPI item with a .png path.
      // Its declaration comes before the others in this run, matching the order of the puts near
      // the top of the function.
      DrawableResource("drawable:bg_keyboard_top", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keyboard_top.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_gender_female: DrawableResource by lazy {
      DrawableResource("drawable:ic_gender_female", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_gender_female.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_gender_male: DrawableResource by lazy {
      DrawableResource("drawable:ic_gender_male", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_gender_male.png", -1, -1),
      ))
    }

/**
 * Worked trace: reading this property the first time yields id
 * "drawable:ic_profile_default_avatar" and path prefix +
 * "drawable-xxhdpi/ic_profile_default_avatar.png". Reading it again returns the same object, since
 * the lazy block does not run a second time.
 */
internal val Res.drawable.ic_profile_default_avatar: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_default_avatar", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_default_avatar.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_vip_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_vip_arrow", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_vip_arrow.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_vip_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_vip_bg", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_vip_bg.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_vip_crown: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_vip_crown", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_vip_crown.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_profile_vip_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_profile_vip_tag", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_profile_vip_tag.png", -1, -1),
      ))
    }

/**
 * Only the name and path separate this from the stage entries earlier in the file. It has its own
 * put near the top of the function, so it is reachable by name like the rest.
 */
internal val Res.drawable.ic_question_stage_online_friend: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_online_friend", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_online_friend.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_question_stage_unfamiliar: DrawableResource by lazy {
      DrawableResource("drawable:ic_question_stage_unfamiliar", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_question_stage_unfamiliar.png", -1, -1),
      ))
    }

/**
 * The id and path follow from the name exactly as elsewhere: id "drawable:np2" and file
 * drawable-xxhdpi/np2.png under the folder prefix.
 */
internal val Res.drawable.np2: DrawableResource by lazy {
      DrawableResource("drawable:np2", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/np2.png", -1, -1),
      ))
    }

/**
 * This is the last property; like the others it is read as Res.drawable.toast_emoji. Removing any
 * property here also means removing its put from the function above, or that line no longer
 * compiles.
 */
internal val Res.drawable.toast_emoji: DrawableResource by lazy {
      DrawableResource("drawable:toast_emoji", setOf(
        ResourceItem(setOf(XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/toast_emoji.png", -1, -1),
      ))
    }
