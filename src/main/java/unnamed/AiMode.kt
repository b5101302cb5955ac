package unnamed

/**
 * What the keyboard shows or does: its panels (AI panels, keyboard, clipboard, phrases) and the
 * toolbar actions. The toolbar code names the same enum ActionCallback.
 */
enum class AiMode {
    AI_HOME, AI_BETTER, AI_REPLY, AI_TOOLS, KEYBOARD,
    ClipBoard, Phrases, AddPhrases, ClearClipBoard, LockClipBoard, CloseSKB, Custom, DarkTheme,
    Emojicon, Emoticon, EmojiInput, SymbolShow, Feedback, FloatKeyboard, FlowerTypeface, JianFan,
    KeyboardHeight, LockEnglish, Mnemonic, NumberRow, OneHanded, Settings, SwitchKeyboard, TextEdit,
    PinyinT9, Pinyin26Jian, Pinyin26Double, PinyinLx17, PinyinHandWriting, PinyinCangjie,
    PinyinBopomofo, PinyinStroke,
}

typealias ActionCallback = AiMode
