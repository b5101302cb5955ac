@file:JvmName("ToolbarMenuConfig")

package unnamed

import com.sx.aikeyboard.application.Launcher
import com.sx.ime.AppResources

/**
 * 工具栏所有菜单项的数据
 */
val menuItems: Map<AiMode, MenuItem> = mapOf(
    AiMode.Emojicon to MenuItem(Launcher.instance.context.getString(AppResources.string.emoji_setting),AppResources.drawable.ic_menu_emoji,AiMode.Emojicon),
    AiMode.SwitchKeyboard to MenuItem(Launcher.instance.context.getString(AppResources.string.changeKeyboard),AppResources.drawable.ic_menu_keyboard,AiMode.SwitchKeyboard),
    AiMode.KeyboardHeight to MenuItem(Launcher.instance.context.getString(AppResources.string.setting_ime_keyboard_height),AppResources.drawable.ic_menu_height,AiMode.KeyboardHeight),
    AiMode.ClipBoard to MenuItem(Launcher.instance.context.getString(AppResources.string.clipboard),AppResources.drawable.ic_menu_clipboard,AiMode.ClipBoard),
    AiMode.Phrases to MenuItem(Launcher.instance.context.getString(AppResources.string.phrases),AppResources.drawable.ic_menu_phrases,AiMode.Phrases),
    AiMode.DarkTheme to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_theme_night),AppResources.drawable.ic_menu_dark,AiMode.DarkTheme),
    AiMode.Feedback to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_feedback),AppResources.drawable.ic_menu_touch,AiMode.Feedback),
    AiMode.OneHanded to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_one_handed_mod),AppResources.drawable.ic_menu_one_hand,AiMode.OneHanded),
    AiMode.NumberRow to MenuItem(Launcher.instance.context.getString(AppResources.string.engish_full_keyboard),AppResources.drawable.ic_menu_shuzihang,AiMode.NumberRow),
    AiMode.JianFan to MenuItem(Launcher.instance.context.getString(AppResources.string.setting_jian_fan),AppResources.drawable.ic_menu_fanti,AiMode.JianFan),
    AiMode.Mnemonic to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_mnemonic_show),AppResources.drawable.ic_menu_mnemonic,AiMode.Mnemonic),
    AiMode.FloatKeyboard to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_menu_float),AppResources.drawable.ic_menu_float,AiMode.FloatKeyboard),
    AiMode.FlowerTypeface to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_flower_typeface),AppResources.drawable.ic_menu_flower,AiMode.FlowerTypeface),
    AiMode.Custom to MenuItem(Launcher.instance.context.getString(AppResources.string.skb_item_custom),AppResources.drawable.ic_menu_custom,AiMode.Custom),
    AiMode.Settings to MenuItem(Launcher.instance.context.getString(AppResources.string.skb_item_settings),AppResources.drawable.ic_menu_setting,AiMode.Settings),
    AiMode.CloseSKB to MenuItem(Launcher.instance.context.getString(AppResources.string.keyboard_iv_menu_close),AppResources.drawable.ic_menu_arrow_down,AiMode.CloseSKB),
    AiMode.ClearClipBoard to MenuItem(Launcher.instance.context.getString(AppResources.string.clipboard_clear),AppResources.drawable.ic_menu_delete,AiMode.ClearClipBoard),
    AiMode.Emoticon to MenuItem(Launcher.instance.context.getString(AppResources.string.emoticons),AppResources.drawable.ic_menu_emoji_emoticons,AiMode.Emoticon),
    AiMode.AddPhrases to MenuItem(Launcher.instance.context.getString(AppResources.string.add_phrases),AppResources.drawable.ic_menu_plus,AiMode.AddPhrases),
    AiMode.LockClipBoard to MenuItem(Launcher.instance.context.getString(AppResources.string.lock_view),AppResources.drawable.icon_symbol_lock,AiMode.LockClipBoard),
    AiMode.TextEdit to MenuItem(Launcher.instance.context.getString(AppResources.string.menu_text_edit),AppResources.drawable.ic_menu_cursor_icon,AiMode.TextEdit),
)
