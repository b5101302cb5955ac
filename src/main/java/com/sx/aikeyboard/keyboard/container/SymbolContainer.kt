/*
 * Shows a panel of symbol, emoji or emoticon pages above a bottom bar that holds category tabs, a
 * return button and a delete/lock button, and commits whatever the user taps. showSymbols and
 * setEmojisView each rebuild the pager adapter and the tab mediator from an EmojiDataSource map
 * whose keys are tab icon drawables. Both also set menuMode and isLocked, which commitSymbol and
 * the delete button read afterwards. Each pick goes through commitSymbol, which sends it to
 * inputView and, outside the WeChat sequence case, records it in a per-category recent list capped
 * at 50. A main-looper Handler created on attach drives the held-delete repeat and is cleared on
 * detach.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.database.DataBaseKT
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.KeyboardContainerManager
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import com.sx.ime.AppResources as R
import splitties.views.dsl.constraintlayout.lParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.EditorInfoHolder
import unnamed.EmojiDataSource
import unnamed.EmojiPagerAdapter
import unnamed.ImeInputMode
import unnamed.SoftKey
import unnamed.SymbolViewType
import unnamed.UsedSymbol
import kotlin.random.Random

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class SymbolContainer(context: Context, inputView: InputView) : BaseContainer(context, inputView) {

    companion object {
        const val SYMBOL_GROUP_INDEX = 3
        /**
         * Gap between repeated deletes once a held delete has started.
         */
        const val REPEAT_INTERVAL_MS = 50L
        /**
         * How long delete must be held while locked before repeats begin. Held for about one
         * second, sendDelete runs at roughly 400, 450, …, 950ms, which is twelve calls, before
         * release removes the pending message.
         */
        const val LONG_PRESS_MS = 400L
    }

    /**
     * Decides how commitSymbol records and sends a pick. Symbol goes to the "symbol" recents and
     * may leave the panel; any other mode goes to the "emoji" recents or to the WeChat sequence
     * path.
     */
    var menuMode: SymbolViewType = SymbolViewType.Symbol
        private set

    /** 是否锁定符号面板：锁定时输入符号后不返回原键盘，且删除键长按可连续删除 */
    var isLocked = false
        private set

    /**
     * Also acts as the lock button: it shows the lock icon while unlocked and the delete icon once
     * locked.
     */
    private val deleteIcon: ImageView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    /**
     * Null until onAttachedToWindow. Every ?. call before that does nothing, so no repeat delete
     * can be scheduled.
     */
    private var handler: Handler? = null
    /**
     * Kept so the previous mediator can be detached before tabs are bound to a new adapter.
     */
    private var tabMediator: TabLayoutMediator? = null

    init {
        // One drawable is shared by all tabs, and TabBackgroundListener puts it only on the
        // selected tab. With key backgrounds off it stays a GradientDrawable with no color set.
        val indicatorBg = GradientDrawable().apply {
            if (ThemeManager.keyboardPrefs().keyBackgroundEnabled().get()) {
                val cornerRadius = ThemeManager.keyboardPrefs().keyCornerRadius().get()
                setColor(ThemeManager.currentTheme().keyPressHighlightColor)
                shape = GradientDrawable.RECTANGLE
                this.cornerRadius = cornerRadius.toFloat()
            }
        }

        val barView = LayoutInflater.from(context)
            .inflate(R.layout.sdk_view_symbols_emoji_type, this, false)
        val bar = barView as LinearLayout
        tabLayout = bar.findViewById(R.id.tab_symbols_emoji_type)
        tabLayout.addOnTabSelectedListener(TabBackgroundListener(indicatorBg))
        viewPager = ViewPager2(context)
        bar.visibility = VISIBLE
        val returnButton = bar.findViewById<ImageView>(R.id.iv_symbols_emoji_type_return)
        returnButton.drawable.setTint(ThemeManager.currentTheme().keyTextColor)
        deleteIcon = bar.findViewById(R.id.iv_symbols_emoji_type_delete)
        deleteIcon.drawable.setTint(ThemeManager.currentTheme().keyTextColor)
        if (ThemeManager.keyboardPrefs().keyBackgroundEnabled().get()) {
            val radius = ThemeManager.keyboardPrefs().keyCornerRadius().get()
            val insetPx = ScreenAdaptationUtils.dpToPx(1f)
            // Both buttons get this same LayerDrawable instance.
            val kb = createKeyBackground(radius, insetPx, ThemeManager.currentTheme().symbolBackBtnBackgroundColor)
            deleteIcon.background = kb
            returnButton.background = kb
        }

        returnButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    DensityUtils.handleKeyEvent(SoftKey(KeyEvent.KEYCODE_DEL))
                    DensityUtils.bindToView(this)
                }
                // Releasing the return button leaves the panel for the keyboard through the
                // container manager.
                MotionEvent.ACTION_UP -> KeyboardContainerManager.getInstance().returnToKeyboard()
            }
            true
        }
        // When unlocked, a press ends by locking the panel and swapping in the delete icon on
        // release. When locked, touch-down schedules the long press, release sends a delete and
        // cancels any pending repeat, and a cancel only stops the repeat.
        deleteIcon.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    DensityUtils.handleKeyEvent(SoftKey(KeyEvent.KEYCODE_DEL))
                    DensityUtils.bindToView(this)
                    if (isLocked) {
                        // Message 3 is the only message sent to the handler; after LONG_PRESS_MS
                        // it starts the repeat loop defined in onAttachedToWindow.
                        handler?.sendEmptyMessageDelayed(3, LONG_PRESS_MS)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (!isLocked) {
                        isLocked = true
                        deleteIcon.setImageResource(R.drawable.ic_ai_key_delete)
                        deleteIcon.drawable.setTint(ThemeManager.currentTheme().keyTextColor)
                    } else {
                        sendDelete()
                        handler?.removeMessages(3)
                    }
                }
                // Without this, a cancelled gesture would keep deleting every REPEAT_INTERVAL_MS
                // while the panel stays locked.
                MotionEvent.ACTION_CANCEL -> handler?.removeMessages(3)
            }
            true
        }

        // The panel fills the keyboard's area, so the pager's height is the room above the bar.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(bar, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = 0
        })
        addView(viewPager, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = bar.id
        })
    }

    /** 创建返回/删除按钮的按键背景：底层为半透明阴影，上层为填充色。 */
    private fun createKeyBackground(radiusDp: Int, insetPx: Int, color: Int): LayerDrawable {
        val radiusPx = ScreenAdaptationUtils.dpToPx(radiusDp.toFloat()).toFloat()
        val borderLayer = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The shadow's radius grows by twice the inset so its corners stay rounded around the
            // fill.
            cornerRadius = radiusPx + insetPx * 2
            setColor(0x4D8D8B89.toInt())
        }
        val fillLayer = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setColor(color)
        }
        return LayerDrawable(arrayOf(borderLayer, fillLayer)).apply {
            // With a 3px inset, the fill stops 3px above the bottom, while the shadow starts 3px
            // down and runs 3px past the bottom, so a shadow band shows under the fill.
            setLayerInset(0, 0, insetPx, 0, -insetPx)
            setLayerInset(1, 0, 0, 0, insetPx)
        }
    }

    /**
     * 设置表情/颜文字视图模式。
     *
     * 进入锁定状态并将删除按钮切换为删除样式；
     * 非微信输入框时不显示微信表情分组。
     *
     * @param showType 显示表情还是颜文字
     */
    fun setEmojisView(showType: SymbolViewType) {
        menuMode = showType
        isLocked = true
        deleteIcon.setImageResource(R.drawable.ic_ai_key_delete)
        deleteIcon.drawable.setTint(ThemeManager.currentTheme().keyTextColor)
        // Emoticon mode always uses the emoticon groups. Emoji mode keeps the WeChat group only
        // when the current editor is WeChat; otherwise it removes that group from a mutable copy.
        val dataSource = when {
            menuMode == SymbolViewType.Emoticon -> EmojiDataSource.emoticonGroups()
            EditorInfoHolder.isWechatEditor() -> EmojiDataSource.emojiGroups()
            else -> EmojiDataSource.emojiGroups().toMutableMap().apply { remove(R.drawable.icon_emojibar_wechat) }
        }
        viewPager.adapter = EmojiPagerAdapter(context, dataSource, menuMode) { token, _ ->
            commitSymbol(token)
        }
        // Tab order follows the map's key order, and each key is a drawable resource id read by
        // position as that tab's icon.
        val keys = dataSource.keys.toList()
        // The old mediator is detached before the new one attaches. attach needs the pager to have
        // an adapter, which is why the adapter is assigned first.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.view.background = null
            val iconSize = ScreenAdaptationUtils.dpToPx(24f)
            val iconResId = keys[position]
            val icon = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                val d = ContextCompat.getDrawable(context, iconResId)
                d?.setTint(ThemeManager.currentTheme().keyTextColor)
                setImageDrawable(d)
            }
            tab.customView = icon
            tab.view.setPadding(ScreenAdaptationUtils.dpToPx(5f), 0, 0, 0)
        }.apply { attach() }
    }

    /**
     * Only sets the flag; unlike showSymbols and setEmojisView, it leaves the delete icon
     * unchanged.
     */
    fun setLockSymbol(lockSymbol: Boolean) {
        isLocked = lockSymbol
    }

    /**
     * Always returns true, so the handler's repeat condition depends only on isLocked.
     */
    fun sendDelete(): Boolean {
        inputView.sendKey(SoftKey(KeyEvent.KEYCODE_DEL))
        return true
    }

    /**
     * 显示常规符号面板。
     *
     * 解除锁定状态，并将删除按钮图标切换为锁定样式。
     */
    fun showSymbols() {
        menuMode = SymbolViewType.Symbol
        isLocked = false
        deleteIcon.setImageResource(R.drawable.icon_symbol_lock)
        deleteIcon.drawable.setTint(ThemeManager.currentTheme().keyTextColor)
        val dataSource = EmojiDataSource.symbolGroups()
        viewPager.adapter = EmojiPagerAdapter(context, dataSource, menuMode) { token, _ ->
            commitSymbol(token)
        }
        val keys = dataSource.keys.toList()
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.view.background = null
            val iconSize = ScreenAdaptationUtils.dpToPx(18f)
            val iconResId = keys[position]
            val icon = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    iconSize,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val d = ContextCompat.getDrawable(context, iconResId)
                d?.setTint(ThemeManager.currentTheme().keyTextColor)
                setImageDrawable(d)
            }
            tab.customView = icon
            tab.view.setPadding(0, 0, 0, 0)
        }.apply { attach() }
        // Unlike setEmojisView, the symbol panel always reopens on its first page.
        viewPager.currentItem = 0
    }

    /**
     * 提交从符号面板选中的文本。
     *
     * 去除空格和回车后提交到输入框，并记录到最近使用（最多保留 50 条）；
     * 表情模式下，微信输入框的第 2 页会随机挑选该表情对应的一组文本逐条发送。
     *
     * @param text 选中的符号或表情文本
     */
    fun commitSymbol(text: String) {
        // Only spaces and carriage returns are removed, so " ( ) " becomes "()" while tabs and
        // newlines stay.
        val cleared = text.replace("[ \\r]".toRegex(), "")
        val normalKey = SoftKey(cleared)
        DensityUtils.handleKeyEvent(normalKey)
        DensityUtils.bindToView(this)

        if (menuMode == SymbolViewType.Symbol) {
            DataBaseKT.getInstance().symbolDao().insert(UsedSymbol(cleared))
            val symbolCount = DataBaseKT.getInstance().symbolDao().count("symbol")
            // The excess over 50 entries, floored at 0: 53 stored gives 3, and 40 gives 0.
            val diff = symbolCount - 50
            DataBaseKT.getInstance().symbolDao().deleteOldest("symbol", if (diff > 0) diff else 0)
            // An unlocked panel is one-shot: it switches back to the last layout before the key is
            // sent.
            if (!isLocked) {
                KeyboardContainerManager.getInstance().switchKeyboard(ImeInputMode.getLastLayout())
            }
            inputView.sendKey(normalKey)
        } else {
            // Index 1 is the second page. The lookup uses the raw text, not the cleaned one, and
            // this branch records nothing in the recents.
            if (EditorInfoHolder.isWechatEditor() && viewPager.currentItem == 1) {
                val specialEmojiGroup = EmojiDataSource.emojiSequences()[text]
                if (!specialEmojiGroup.isNullOrEmpty()) {
                    // A new scope on Dispatchers.Default lets the 100ms delays run off the main
                    // thread.
                    val scope = CoroutineScope(Dispatchers.Default)
                    scope.launch {
                        // 随机挑选一组文本，逐条输入并回车发送，间隔 100ms
                        val sequence = specialEmojiGroup[Random.nextInt(specialEmojiGroup.size)]
                        for (token in sequence) {
                            inputView.sendKey(SoftKey(token))
                            inputView.sendKey(SoftKey(KeyEvent.KEYCODE_ENTER))
                            delay(100L)
                        }
                    }
                }
            } else {
                DataBaseKT.getInstance().symbolDao().insert(UsedSymbol(cleared, "emoji"))
                val emojiCount = DataBaseKT.getInstance().symbolDao().count("emoji")
                val diff = emojiCount - 50
                DataBaseKT.getInstance().symbolDao().deleteOldest("emoji", if (diff > 0) diff else 0)
                inputView.sendKey(normalKey)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Created once and reused if the view is attached again.
        if (handler == null) {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    // Any message triggers a delete. The chain reschedules itself only while
                    // isLocked stays true, so unlocking also ends it.
                    if (isLocked && sendDelete()) {
                        sendMessageDelayed(Message.obtain(this, 3), REPEAT_INTERVAL_MS)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending repeat so no delete fires while the panel is off screen.
        handler?.removeMessages(3)
        super.onDetachedFromWindow()
    }
}
