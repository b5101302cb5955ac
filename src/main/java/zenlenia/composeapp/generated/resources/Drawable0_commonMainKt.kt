/*
 * Builds one image-resource handle per asset, 100 in all, and a function that registers all of
 * them by name into a map the caller supplies. Each extension property on Res.drawable creates its
 * DrawableResource the first time it is read. That resource gets an id of the form
 * "drawable:<name>" and one ResourceItem that points at a file under the composeResources
 * directory. Every later read returns that same instance. The registration function reads every
 * property, so one call to it builds all 100 at once. The file-level opt-in lets every declaration
 * below call the constructors marked InternalResourceApi without marking each use.
 */
@file:OptIn(InternalResourceApi::class)

package zenlenia.composeapp.generated.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Every asset path in this file begins with exactly this text, followed by either drawable-xxhdpi/
 * or drawable/ and then the file name. The paths below spell the prefix out in full, so renaming
 * the resource directory means editing each of them as well as this value.
 */
private const val MD: String = "composeResources/zenlenia.composeapp.generated.resources/"

/**
 * Fills the given map with one entry per drawable declared here. Each key is the bare resource
 * name, which is the id without its "drawable:" part, and each value is the matching Res.drawable
 * property. The function only adds or replaces entries and leaves other keys the caller already
 * holds alone. Starting from an empty map, one call leaves 100 entries. A second call still leaves
 * 100, because each key is put again with the same cached instance. Each value expression reads a
 * lazy property, so the call also builds every resource not yet built.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Each key must match its property name character for character. A lookup by
  // "bg_app_update_dialog" then yields the same object as reading
  // Res.drawable.bg_app_update_dialog directly. Keys follow the same alphabetical order as the
  // property declarations further down, which keeps the two lists easy to compare.
  map.put("bg_app_update_dialog", Res.drawable.bg_app_update_dialog)
  map.put("bg_edit_pin_center", Res.drawable.bg_edit_pin_center)
  map.put("bg_edit_pin_top", Res.drawable.bg_edit_pin_top)
  map.put("bg_enfp_or_intj", Res.drawable.bg_enfp_or_intj)
  map.put("bg_feedback_result", Res.drawable.bg_feedback_result)
  map.put("bg_gender_select", Res.drawable.bg_gender_select)
  // The numbered guide images are registered as separate _top and _bottom keys where both halves
  // exist. A caller that wants a full set must look up both names.
  map.put("bg_guide_1_bottom", Res.drawable.bg_guide_1_bottom)
  map.put("bg_guide_1_top", Res.drawable.bg_guide_1_top)
  map.put("bg_guide_2", Res.drawable.bg_guide_2)
  map.put("bg_guide_3_bottom", Res.drawable.bg_guide_3_bottom)
  map.put("bg_guide_3_top", Res.drawable.bg_guide_3_top)
  map.put("bg_guide_4_bottom", Res.drawable.bg_guide_4_bottom)
  map.put("bg_guide_4_top", Res.drawable.bg_guide_4_top)
  map.put("bg_guide_5", Res.drawable.bg_guide_5)
  map.put("bg_home_tab", Res.drawable.bg_home_tab)
  map.put("bg_invite_code", Res.drawable.bg_invite_code)
  map.put("bg_invite_success", Res.drawable.bg_invite_success)
  map.put("bg_keyboard_heart", Res.drawable.bg_keyboard_heart)
  map.put("bg_keyboard_paste_permission", Res.drawable.bg_keyboard_paste_permission)
  map.put("bg_keyboard_top_container", Res.drawable.bg_keyboard_top_container)
  // This key keeps the property's spelling "keybord" exactly. A lookup with the string
  // "bg_keyboard_become_vip" finds nothing, and a plain Kotlin map get returns null for it.
  map.put("bg_keybord_become_vip", Res.drawable.bg_keybord_become_vip)
  map.put("bg_keybord_screen", Res.drawable.bg_keybord_screen)
  map.put("bg_login", Res.drawable.bg_login)
  map.put("bg_mbti_text_extroverted", Res.drawable.bg_mbti_text_extroverted)
  map.put("bg_mbti_text_introverted", Res.drawable.bg_mbti_text_introverted)
  map.put("bg_pay_success_dialog", Res.drawable.bg_pay_success_dialog)
  map.put("bg_preview_chat_rectangle", Res.drawable.bg_preview_chat_rectangle)
  map.put("bg_preview_chat_screen", Res.drawable.bg_preview_chat_screen)
  // The key uses an underscore, as the property does, while the file it leads to is named
  // compose-multiplatform.xml with a hyphen. Lookups go by this key and never by the file name.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("guide_choose", Res.drawable.guide_choose)
  map.put("guide_confirm", Res.drawable.guide_confirm)
  map.put("guide_copy", Res.drawable.guide_copy)
  map.put("guide_finger_left", Res.drawable.guide_finger_left)
  map.put("guide_select_choose", Res.drawable.guide_select_choose)
  map.put("guide_select_confirm", Res.drawable.guide_select_confirm)
  map.put("guide_select_crash", Res.drawable.guide_select_crash)
  map.put("guide_select_enter", Res.drawable.guide_select_enter)
  map.put("guide_select_express", Res.drawable.guide_select_express)
  map.put("guide_select_paste", Res.drawable.guide_select_paste)
  map.put("ic_about_app_logo", Res.drawable.ic_about_app_logo)
  // Keys may be long, but they are compared as whole strings. A caller passing a prefix such as
  // "ic_account" gets no match.
  map.put("ic_account_unsubscribe_warning", Res.drawable.ic_account_unsubscribe_warning)
  map.put("ic_app_update", Res.drawable.ic_app_update)
  map.put("ic_arrow_black_down", Res.drawable.ic_arrow_black_down)
  map.put("ic_arrow_gray_down", Res.drawable.ic_arrow_gray_down)
  map.put("ic_avatar_system", Res.drawable.ic_avatar_system)
  map.put("ic_avatar_user_female", Res.drawable.ic_avatar_user_female)
  map.put("ic_avatar_user_male", Res.drawable.ic_avatar_user_male)
  map.put("ic_back_black", Res.drawable.ic_back_black)
  map.put("ic_career_arrow_down", Res.drawable.ic_career_arrow_down)
  map.put("ic_career_arrow_up", Res.drawable.ic_career_arrow_up)
  map.put("ic_career_select_progress", Res.drawable.ic_career_select_progress)
  map.put("ic_career_selected_star", Res.drawable.ic_career_selected_star)
  map.put("ic_check_normal", Res.drawable.ic_check_normal)
  map.put("ic_checkbox_checked", Res.drawable.ic_checkbox_checked)
  map.put("ic_checkbox_unchecked", Res.drawable.ic_checkbox_unchecked)
  map.put("ic_checked_enfp", Res.drawable.ic_checked_enfp)
  map.put("ic_checked_intj", Res.drawable.ic_checked_intj)
  map.put("ic_close_image", Res.drawable.ic_close_image)
  map.put("ic_close_invite", Res.drawable.ic_close_invite)
  map.put("ic_close_pink", Res.drawable.ic_close_pink)
  map.put("ic_close_with_frame", Res.drawable.ic_close_with_frame)
  map.put("ic_common_item_right", Res.drawable.ic_common_item_right)
  map.put("ic_common_text_mark_background", Res.drawable.ic_common_text_mark_background)
  map.put("ic_consult_right_arrow", Res.drawable.ic_consult_right_arrow)
  map.put("ic_edit_add_yellow", Res.drawable.ic_edit_add_yellow)
  // The trailing 2 belongs to the key itself. No "ic_edit_confirm" entry exists, so callers must
  // include the digit.
  map.put("ic_edit_confirm2", Res.drawable.ic_edit_confirm2)
  map.put("ic_edit_remove", Res.drawable.ic_edit_remove)
  map.put("ic_enfp", Res.drawable.ic_enfp)
  map.put("ic_feedback_upload_image", Res.drawable.ic_feedback_upload_image)
  map.put("ic_female_tag", Res.drawable.ic_female_tag)
  map.put("ic_gender_select_progress", Res.drawable.ic_gender_select_progress)
  // The spelling "grallery" is the same in the key, the property and the file name. All three must
  // change together if the name ever changes, or one of them stops matching.
  map.put("ic_grallery_permission", Res.drawable.ic_grallery_permission)
  map.put("ic_home_tab_home_selected", Res.drawable.ic_home_tab_home_selected)
  map.put("ic_home_tab_home_unselect", Res.drawable.ic_home_tab_home_unselect)
  map.put("ic_home_tab_keybord", Res.drawable.ic_home_tab_keybord)
  map.put("ic_home_tab_profile_selected", Res.drawable.ic_home_tab_profile_selected)
  map.put("ic_home_tab_profile_unselect", Res.drawable.ic_home_tab_profile_unselect)
  map.put("ic_intj", Res.drawable.ic_intj)
  map.put("ic_invite_code_tip", Res.drawable.ic_invite_code_tip)
  map.put("ic_invite_success_logo", Res.drawable.ic_invite_success_logo)
  map.put("ic_keyboard_add", Res.drawable.ic_keyboard_add)
  map.put("ic_keyboard_arrow_right", Res.drawable.ic_keyboard_arrow_right)
  map.put("ic_keyboard_dialog_cancel", Res.drawable.ic_keyboard_dialog_cancel)
  map.put("ic_keyboard_edit", Res.drawable.ic_keyboard_edit)
  map.put("ic_keyboard_female_add", Res.drawable.ic_keyboard_female_add)
  map.put("ic_keyboard_female_self", Res.drawable.ic_keyboard_female_self)
  map.put("ic_keyboard_heart", Res.drawable.ic_keyboard_heart)
  map.put("ic_keyboard_human", Res.drawable.ic_keyboard_human)
  map.put("ic_keyboard_male_add", Res.drawable.ic_keyboard_male_add)
  map.put("ic_keyboard_male_self", Res.drawable.ic_keyboard_male_self)
  map.put("ic_keyboard_next", Res.drawable.ic_keyboard_next)
  map.put("ic_keyboard_paste", Res.drawable.ic_keyboard_paste)
  map.put("ic_keybord_hi", Res.drawable.ic_keybord_hi)
  map.put("ic_last_login_tag", Res.drawable.ic_last_login_tag)
  map.put("ic_login_apple", Res.drawable.ic_login_apple)
  map.put("ic_login_apple_with_frame", Res.drawable.ic_login_apple_with_frame)
  map.put("ic_login_logo", Res.drawable.ic_login_logo)
  map.put("ic_login_other_method_symbol", Res.drawable.ic_login_other_method_symbol)
  map.put("ic_login_phone", Res.drawable.ic_login_phone)
  // This is the last of the 100 puts, one for each property below. A property added below without
  // a matching line here would still be readable directly, but it would be missing from the map
  // this function fills.
  map.put("ic_login_phone_with_frame", Res.drawable.ic_login_phone_with_frame)
}

/**
 * A by lazy delegate with no mode argument uses synchronized initialization. If two threads read
 * the property for the first time at once, only one DrawableResource is still built. The
 * map-filling function and any direct reader then share that one instance.
 */
internal val Res.drawable.bg_app_update_dialog: DrawableResource by lazy {
      // The id is the fixed "drawable:" type prefix joined to the property name. The part after
      // the colon is exactly the key used for this resource in the map-filling function.
      DrawableResource("drawable:bg_app_update_dialog", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_app_update_dialog.webp", -1, -1),
      ))
    }

/**
 * The only variant is tagged XXHDPI. With a one-element item set, the library's density matching
 * has nothing else to pick from, so devices of any density end up with this .png file.
 */
internal val Res.drawable.bg_edit_pin_center: DrawableResource by lazy {
      DrawableResource("drawable:bg_edit_pin_center", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_edit_pin_center.png", -1, -1),
      ))
    }

/**
 * This one points at a .webp file, while bg_edit_pin_center points at a .png. Both sit in the same
 * XXHDPI folder, and each path must name the file's real extension or reading it fails.
 */
internal val Res.drawable.bg_edit_pin_top: DrawableResource by lazy {
      DrawableResource("drawable:bg_edit_pin_top", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_edit_pin_top.webp", -1, -1),
      ))
    }

/**
 * The ResourceItem carries a one-element set holding only XXHDPI. Adding a second ResourceItem
 * with another DensityQualifier to this outer set is how another resolution of the same image
 * would be offered.
 */
internal val Res.drawable.bg_enfp_or_intj: DrawableResource by lazy {
      DrawableResource("drawable:bg_enfp_or_intj", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_enfp_or_intj.webp", -1, -1),
      ))
    }

/**
 * The trailing -1, -1 arguments are passed identically for every item in this file. New entries
 * written the same way are described the same as the existing ones.
 */
internal val Res.drawable.bg_feedback_result: DrawableResource by lazy {
      DrawableResource("drawable:bg_feedback_result", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_feedback_result.png", -1, -1),
      ))
    }

/**
 * Kotlin's synchronized lazy does not cache a failure. If the block ever threw, the next read
 * would run it again instead of returning a stored error.
 */
internal val Res.drawable.bg_gender_select: DrawableResource by lazy {
      DrawableResource("drawable:bg_gender_select", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_gender_select.webp", -1, -1),
      ))
    }

/**
 * The guide backgrounds come either as _top and _bottom halves, as here, or as one file, as
 * bg_guide_2 and bg_guide_5 do. Each half has its own id and file, so the halves are built and
 * loaded independently.
 */
internal val Res.drawable.bg_guide_1_bottom: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_1_bottom", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_1_bottom.png", -1, -1),
      ))
    }

/**
 * This is the counterpart of bg_guide_1_bottom in the same XXHDPI folder. Reading one of the two
 * does not build the other, because each delegate is separate.
 */
internal val Res.drawable.bg_guide_1_top: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_1_top", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_1_top.png", -1, -1),
      ))
    }

/**
 * This is a single file with no top or bottom split, unlike the first, third and fourth guide
 * backgrounds. Its one item covers every density through the same XXHDPI-only matching.
 */
internal val Res.drawable.bg_guide_2: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_2", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_2.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_guide_3_bottom: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_3_bottom", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_3_bottom.png", -1, -1),
      ))
    }

/**
 * This is the top half paired with bg_guide_3_bottom. Both are .png, as all the bg_guide entries
 * are.
 */
internal val Res.drawable.bg_guide_3_top: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_3_top", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_3_top.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_guide_4_bottom: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_4_bottom", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_4_bottom.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_guide_4_top: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_4_top", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_4_top.png", -1, -1),
      ))
    }

/**
 * This is the last numbered guide background and, like bg_guide_2, has no halves. Its key in the
 * map is "bg_guide_5".
 */
internal val Res.drawable.bg_guide_5: DrawableResource by lazy {
      DrawableResource("drawable:bg_guide_5", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_guide_5.png", -1, -1),
      ))
    }

/**
 * The id "drawable:bg_home_tab" has to stay unique in this file. Two properties with the same name
 * would put to the same map key, and the later put would replace the earlier one.
 */
internal val Res.drawable.bg_home_tab: DrawableResource by lazy {
      DrawableResource("drawable:bg_home_tab", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_home_tab.png", -1, -1),
      ))
    }

/**
 * This is a .webp asset. The file extension in the path is all that marks its format here, since
 * no format field is passed to ResourceItem.
 */
internal val Res.drawable.bg_invite_code: DrawableResource by lazy {
      DrawableResource("drawable:bg_invite_code", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_invite_code.webp", -1, -1),
      ))
    }

/**
 * This is another .webp background, built lazily like the rest. Touching it through the map or
 * directly costs the same one-time construction.
 */
internal val Res.drawable.bg_invite_success: DrawableResource by lazy {
      DrawableResource("drawable:bg_invite_success", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_invite_success.webp", -1, -1),
      ))
    }

/**
 * It shares its ending with ic_keyboard_heart further down. The bg_ and ic_ prefixes make two
 * distinct ids pointing at two different files, so the map holds them as separate entries.
 */
internal val Res.drawable.bg_keyboard_heart: DrawableResource by lazy {
      DrawableResource("drawable:bg_keyboard_heart", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keyboard_heart.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_keyboard_paste_permission: DrawableResource by lazy {
      DrawableResource("drawable:bg_keyboard_paste_permission", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keyboard_paste_permission.png", -1, -1),
      ))
    }

/**
 * The path repeats the full directory prefix held in MD, then drawable-xxhdpi/ and the .png name.
 */
internal val Res.drawable.bg_keyboard_top_container: DrawableResource by lazy {
      DrawableResource("drawable:bg_keyboard_top_container", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keyboard_top_container.png", -1, -1),
      ))
    }

/**
 * The spelling "keybord" appears in the property, the id and the file name alike. Code that reads
 * the property by name must use it as written.
 */
internal val Res.drawable.bg_keybord_become_vip: DrawableResource by lazy {
      DrawableResource("drawable:bg_keybord_become_vip", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keybord_become_vip.png", -1, -1),
      ))
    }

/**
 * This is a .webp file with the same "keybord" spelling as bg_keybord_become_vip. The path must
 * match the asset's name exactly, so correcting the spelling in one place alone breaks the read.
 */
internal val Res.drawable.bg_keybord_screen: DrawableResource by lazy {
      DrawableResource("drawable:bg_keybord_screen", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_keybord_screen.webp", -1, -1),
      ))
    }

/**
 * This is a single XXHDPI .webp entry. Like every resource here except compose_multiplatform, it
 * has no fallback item without a qualifier.
 */
internal val Res.drawable.bg_login: DrawableResource by lazy {
      DrawableResource("drawable:bg_login", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_login.webp", -1, -1),
      ))
    }

/**
 * This one and bg_mbti_text_introverted are two separate resources with separate files. Choosing
 * between them happens in calling code, not through qualifiers in this set.
 */
internal val Res.drawable.bg_mbti_text_extroverted: DrawableResource by lazy {
      DrawableResource("drawable:bg_mbti_text_extroverted", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_mbti_text_extroverted.webp", -1, -1),
      ))
    }

/**
 * This is the counterpart of bg_mbti_text_extroverted. It also points at a .webp file in the
 * XXHDPI folder.
 */
internal val Res.drawable.bg_mbti_text_introverted: DrawableResource by lazy {
      DrawableResource("drawable:bg_mbti_text_introverted", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_mbti_text_introverted.webp", -1, -1),
      ))
    }

/**
 * This is a .png background whose path differs from its id only by the directory prefix, the
 * density folder and the extension.
 */
internal val Res.drawable.bg_pay_success_dialog: DrawableResource by lazy {
      DrawableResource("drawable:bg_pay_success_dialog", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_pay_success_dialog.png", -1, -1),
      ))
    }

internal val Res.drawable.bg_preview_chat_rectangle: DrawableResource by lazy {
      DrawableResource("drawable:bg_preview_chat_rectangle", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_preview_chat_rectangle.png", -1, -1),
      ))
    }

/**
 * This pairs by name with bg_preview_chat_rectangle, and both are .png. Each is still its own lazy
 * instance with its own id.
 */
internal val Res.drawable.bg_preview_chat_screen: DrawableResource by lazy {
      DrawableResource("drawable:bg_preview_chat_screen", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/bg_preview_chat_screen.png", -1, -1),
      ))
    }

/**
 * setOf() gives this item no qualifiers, so it is the default variant for every density. It is
 * also the only item whose file sits in plain drawable/ rather than drawable-xxhdpi/, and the only
 * XML file instead of a bitmap. Its file name uses a hyphen, compose-multiplatform.xml, while the
 * id and map key use an underscore.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
          ResourceItem(setOf(), "composeResources/zenlenia.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

/**
 * It is distinct from guide_select_choose further down. The two ids differ by the select_ part and
 * point at different .png files.
 */
internal val Res.drawable.guide_choose: DrawableResource by lazy {
      DrawableResource("drawable:guide_choose", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_choose.png", -1, -1),
      ))
    }

internal val Res.drawable.guide_confirm: DrawableResource by lazy {
      DrawableResource("drawable:guide_confirm", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_confirm.png", -1, -1),
      ))
    }

/**
 * This is a .png in the XXHDPI folder, and its map key is "guide_copy".
 */
internal val Res.drawable.guide_copy: DrawableResource by lazy {
      DrawableResource("drawable:guide_copy", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_copy.png", -1, -1),
      ))
    }

internal val Res.drawable.guide_finger_left: DrawableResource by lazy {
      DrawableResource("drawable:guide_finger_left", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_finger_left.png", -1, -1),
      ))
    }

/**
 * This opens the guide_select_ group of six .png files. Each member is registered under its full
 * name, including the guide_select_ part.
 */
internal val Res.drawable.guide_select_choose: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_choose", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_choose.png", -1, -1),
      ))
    }

internal val Res.drawable.guide_select_confirm: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_confirm", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_confirm.png", -1, -1),
      ))
    }

/**
 * This is one of the guide_select_ images. Its id and file name both end in "crash", and a map
 * lookup must use that exact key.
 */
internal val Res.drawable.guide_select_crash: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_crash", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_crash.png", -1, -1),
      ))
    }

internal val Res.drawable.guide_select_enter: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_enter", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_enter.png", -1, -1),
      ))
    }

internal val Res.drawable.guide_select_express: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_express", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_express.png", -1, -1),
      ))
    }

/**
 * This is the last of the guide_select_ group. After it, the ic_ icons begin, which mix .png and
 * .webp files.
 */
internal val Res.drawable.guide_select_paste: DrawableResource by lazy {
      DrawableResource("drawable:guide_select_paste", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/guide_select_paste.png", -1, -1),
      ))
    }

/**
 * This is a .png icon. Like every ic_ entry here, it resolves through one XXHDPI item only.
 */
internal val Res.drawable.ic_about_app_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_about_app_logo", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_about_app_logo.png", -1, -1),
      ))
    }

/**
 * This is a .webp icon with a long name. The id, map key and file name all carry the full name
 * without abbreviation.
 */
internal val Res.drawable.ic_account_unsubscribe_warning: DrawableResource by lazy {
      DrawableResource("drawable:ic_account_unsubscribe_warning", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_account_unsubscribe_warning.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_app_update: DrawableResource by lazy {
      DrawableResource("drawable:ic_app_update", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_app_update.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_arrow_black_down: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_black_down", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_arrow_black_down.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_arrow_gray_down: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_gray_down", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_arrow_gray_down.png", -1, -1),
      ))
    }

/**
 * This one and the two ic_avatar_user_ entries that follow are all .webp files, each with its own
 * id.
 */
internal val Res.drawable.ic_avatar_system: DrawableResource by lazy {
      DrawableResource("drawable:ic_avatar_system", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_avatar_system.webp", -1, -1),
      ))
    }

/**
 * This is paired by name with ic_avatar_user_male. Each is built on its own first read, so showing
 * one does not build the other.
 */
internal val Res.drawable.ic_avatar_user_female: DrawableResource by lazy {
      DrawableResource("drawable:ic_avatar_user_female", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_avatar_user_female.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_avatar_user_male: DrawableResource by lazy {
      DrawableResource("drawable:ic_avatar_user_male", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_avatar_user_male.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_back_black: DrawableResource by lazy {
      DrawableResource("drawable:ic_back_black", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_back_black.png", -1, -1),
      ))
    }

/**
 * This is paired with ic_career_arrow_up, and both are .webp. Switching between them means reading
 * a different property, not changing a qualifier.
 */
internal val Res.drawable.ic_career_arrow_down: DrawableResource by lazy {
      DrawableResource("drawable:ic_career_arrow_down", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_career_arrow_down.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_career_arrow_up: DrawableResource by lazy {
      DrawableResource("drawable:ic_career_arrow_up", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_career_arrow_up.webp", -1, -1),
      ))
    }

/**
 * This is a .webp image whose id matches its property name. The same pattern holds for
 * ic_gender_select_progress below.
 */
internal val Res.drawable.ic_career_select_progress: DrawableResource by lazy {
      DrawableResource("drawable:ic_career_select_progress", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_career_select_progress.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_career_selected_star: DrawableResource by lazy {
      DrawableResource("drawable:ic_career_selected_star", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_career_selected_star.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_check_normal: DrawableResource by lazy {
      DrawableResource("drawable:ic_check_normal", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_check_normal.webp", -1, -1),
      ))
    }

/**
 * This is .webp, while its neighbour ic_checkbox_unchecked is .png. Code that assumes one format
 * for both states would be wrong about one of them.
 */
internal val Res.drawable.ic_checkbox_checked: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkbox_checked", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_checkbox_checked.webp", -1, -1),
      ))
    }

/**
 * This is the .png half of the checkbox pair. Its path names the .png extension to match the file.
 */
internal val Res.drawable.ic_checkbox_unchecked: DrawableResource by lazy {
      DrawableResource("drawable:ic_checkbox_unchecked", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_checkbox_unchecked.png", -1, -1),
      ))
    }

/**
 * This pairs with ic_checked_intj, and both are .webp. They are separate from ic_enfp and ic_intj,
 * which have their own ids and files.
 */
internal val Res.drawable.ic_checked_enfp: DrawableResource by lazy {
      DrawableResource("drawable:ic_checked_enfp", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_checked_enfp.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_checked_intj: DrawableResource by lazy {
      DrawableResource("drawable:ic_checked_intj", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_checked_intj.webp", -1, -1),
      ))
    }

/**
 * This starts a run of four ic_close_ icons, all .png. Each is looked up under its full name, such
 * as "ic_close_image".
 */
internal val Res.drawable.ic_close_image: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_image", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_close_image.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_close_invite: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_invite", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_close_invite.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_close_pink: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_pink", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_close_pink.png", -1, -1),
      ))
    }

/**
 * This is the last ic_close_ entry, with "with_frame" kept as part of its id and map key.
 */
internal val Res.drawable.ic_close_with_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_close_with_frame", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_close_with_frame.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_common_item_right: DrawableResource by lazy {
      DrawableResource("drawable:ic_common_item_right", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_common_item_right.png", -1, -1),
      ))
    }

/**
 * The name as it stands is "ic_common_text_mark_background", and the id and file name both use it
 * unchanged.
 */
internal val Res.drawable.ic_common_text_mark_background: DrawableResource by lazy {
      DrawableResource("drawable:ic_common_text_mark_background", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_common_text_mark_background.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_consult_right_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_consult_right_arrow", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_consult_right_arrow.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_edit_add_yellow: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_add_yellow", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_edit_add_yellow.png", -1, -1),
      ))
    }

/**
 * The digit 2 belongs to the id, the map key and the file name. No entry without the digit exists.
 */
internal val Res.drawable.ic_edit_confirm2: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_confirm2", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_edit_confirm2.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_edit_remove: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_remove", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_edit_remove.webp", -1, -1),
      ))
    }

/**
 * This is a .webp icon named "ic_enfp". It is a different resource from ic_checked_enfp and
 * bg_enfp_or_intj.
 */
internal val Res.drawable.ic_enfp: DrawableResource by lazy {
      DrawableResource("drawable:ic_enfp", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_enfp.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_feedback_upload_image: DrawableResource by lazy {
      DrawableResource("drawable:ic_feedback_upload_image", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_feedback_upload_image.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_female_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_female_tag", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_female_tag.png", -1, -1),
      ))
    }

/**
 * This is a .webp file structured like ic_career_select_progress: one XXHDPI item, built lazily.
 */
internal val Res.drawable.ic_gender_select_progress: DrawableResource by lazy {
      DrawableResource("drawable:ic_gender_select_progress", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_gender_select_progress.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_grallery_permission: DrawableResource by lazy {
      DrawableResource("drawable:ic_grallery_permission", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_grallery_permission.png", -1, -1),
      ))
    }

/**
 * This pairs with ic_home_tab_home_unselect, whose name ends in "unselect" rather than
 * "unselected". Lookups must use each spelling as written.
 */
internal val Res.drawable.ic_home_tab_home_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_tab_home_selected", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_home_tab_home_selected.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_tab_home_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_tab_home_unselect", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_home_tab_home_unselect.png", -1, -1),
      ))
    }

/**
 * The spelling "keybord" is kept here too. Only this one of the five home-tab icons has no
 * selected and unselect pair.
 */
internal val Res.drawable.ic_home_tab_keybord: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_tab_keybord", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_home_tab_keybord.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_tab_profile_selected: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_tab_profile_selected", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_home_tab_profile_selected.png", -1, -1),
      ))
    }

/**
 * This is the unselect half of the profile tab pair. Both halves are .png files in the same
 * folder.
 */
internal val Res.drawable.ic_home_tab_profile_unselect: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_tab_profile_unselect", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_home_tab_profile_unselect.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_intj: DrawableResource by lazy {
      DrawableResource("drawable:ic_intj", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_intj.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_invite_code_tip: DrawableResource by lazy {
      DrawableResource("drawable:ic_invite_code_tip", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_invite_code_tip.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_invite_success_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_invite_success_logo", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_invite_success_logo.webp", -1, -1),
      ))
    }

/**
 * This opens the ic_keyboard_ .png group, which runs through ic_keyboard_paste. Each entry is its
 * own lazily built resource.
 */
internal val Res.drawable.ic_keyboard_add: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_add", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_add.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_arrow_right: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_arrow_right", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_arrow_right.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_dialog_cancel: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_dialog_cancel", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_dialog_cancel.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_edit: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_edit", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_edit.png", -1, -1),
      ))
    }

/**
 * This pairs by name with ic_keyboard_male_add. The female and male variants are separate ids, so
 * the choice between them happens in calling code.
 */
internal val Res.drawable.ic_keyboard_female_add: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_female_add", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_female_add.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_female_self: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_female_self", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_female_self.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_heart: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_heart", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_heart.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_human: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_human", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_human.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_male_add: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_male_add", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_male_add.png", -1, -1),
      ))
    }

/**
 * This is the last of the four _add and _self variants. Like the rest of the group, it is a single
 * .png at XXHDPI.
 */
internal val Res.drawable.ic_keyboard_male_self: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_male_self", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_male_self.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_next: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_next", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_next.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_keyboard_paste: DrawableResource by lazy {
      DrawableResource("drawable:ic_keyboard_paste", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keyboard_paste.png", -1, -1),
      ))
    }

/**
 * This uses the "keybord" spelling in the id, the property and the file. It is distinct from the
 * ic_keyboard_ entries above it.
 */
internal val Res.drawable.ic_keybord_hi: DrawableResource by lazy {
      DrawableResource("drawable:ic_keybord_hi", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_keybord_hi.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_last_login_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_last_login_tag", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_last_login_tag.webp", -1, -1),
      ))
    }

/**
 * This is .png, while ic_login_apple_with_frame is .webp. The two paths differ in extension as
 * well as name.
 */
internal val Res.drawable.ic_login_apple: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_apple", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_apple.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_login_apple_with_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_apple_with_frame", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_apple_with_frame.webp", -1, -1),
      ))
    }

/**
 * This is a .webp logo, separate from ic_about_app_logo, which is a .png with its own id.
 */
internal val Res.drawable.ic_login_logo: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_logo", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_logo.webp", -1, -1),
      ))
    }

internal val Res.drawable.ic_login_other_method_symbol: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_other_method_symbol", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_other_method_symbol.webp", -1, -1),
      ))
    }

/**
 * This is the .webp phone icon. Its framed variant, declared next, is a separate resource with a
 * separate file.
 */
internal val Res.drawable.ic_login_phone: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_phone", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_phone.webp", -1, -1),
      ))
    }

/**
 * This is the last declaration. Reading it first builds only this resource, because each lazy
 * delegate is independent of the others until the map-filling function reads them all.
 */
internal val Res.drawable.ic_login_phone_with_frame: DrawableResource by lazy {
      DrawableResource("drawable:ic_login_phone_with_frame", setOf(
          ResourceItem(setOf(DensityQualifier.XXHDPI), "composeResources/zenlenia.composeapp.generated.resources/drawable-xxhdpi/ic_login_phone_with_frame.webp", -1, -1),
      ))
    }
