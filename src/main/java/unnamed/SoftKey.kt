/*
 * Holds one soft-keyboard key: its code, its labels, its pressed and state flags, and a position
 * given as fractions of the parent. layout turns those fractions into pixel bounds, and pixelWidth
 * and pixelHeight are derived from those bounds. The sign of keyCode sets the kind of key, and the
 * icon is looked up by a hash of keyCode and stateId.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.KeyEvent
import java.util.Objects

/**
 * 软键盘上键的数据结构
 */
open class SoftKey(
    var keyCode: Int = 0, var label: String = "",
    var labelSmall: String = ""
) {

    /**
     * Keys created from labels alone get keyCode 0, so isNoKey is true for them.
     */
    constructor(label: String = "", labelSmall: String = "") : this(0, label, labelSmall)

    constructor(
        keyCode: Int, label: String = "",
        labelSmall: String = "", keyMnemonic: String = ""
    ) : this(keyCode, label, labelSmall) {
        this.keyMnemonic = keyMnemonic
    }

    /**
     * 该键的几何参数
     *
     * @param left   左上角的X位置。数值0.0~1.0表示在父容器中的位置百分比，数值<0表示无效
     * @param top    左上角的Y位置。数值0.0~1.0表示在父容器中的位置百分比，数值<0表示无效
     * @param width  数值0.0~1.0表示在的宽度占父容器宽度百分比
     * @param height 数值0.0~1.0表示在的高度占父容器高度百分比
     */
    var left: Float = -1f
    /**
     * Top and left -1 mean the key is not placed yet, width 0 gives no width, and height 0.25 is a
     * quarter of the parent's height.
     */
    var top: Float = -1f
    var width: Float = 0f
    var height: Float = 0.25f

    var keyMnemonic: String? = null
    var pressed: Boolean = false
    var stateId = 0

    val pixelHeight: Int
        /**
         * 应用屏幕像素点之后的宽度和高度
         */
        get() = pixelBottom - pixelTop

    val pixelWidth: Int
        get() = pixelRight - pixelLeft

    // variables for layout
    var pixelLeft: Int = 0
    var pixelRight: Int = 0
    var pixelTop: Int = 0
    var pixelBottom: Int = 0

    /**
     * Exactly one of the three holds: positive codes are character keys, 0 means no key, and
     * negative codes are function keys.
     */
    val isCharacterKey: Boolean
        /**
         * 判断这个键所代表的按键种类
         */
        get() {
            return keyCode > 0
        }

    val isNoKey: Boolean
        get() = keyCode == 0

    val isFunctionKey: Boolean
        get() = keyCode < 0

    val isNavigationKey: Boolean
        get() {
            if (keyCode == KeyEvent.KEYCODE_DEL) return true
            // The inclusive range covers the four consecutive arrow codes from up to right; these
            // codes and DEL are positive, so those keys are also character keys.
            return if (keyCode >= KeyEvent.KEYCODE_DPAD_UP) keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT
            else false
        }

    override fun toString(): String {
        return "SoftKey{keyCode=$keyCode, stateId=$stateId, keyMnemonic='$keyMnemonic'}"
    }

    /**
     * 按下/松开软键盘的按键
     */

    fun press() {
        this.pressed = true
    }

    fun release() {
        this.pressed = false
    }

    /**
     * @param left 左上角的X位置。数值0.0~1.0表示在父容器中的位置百分比，数值<0表示无效
     * @param top  左上角的Y位置。数值0.0~1.0表示在父容器中的位置百分比，数值<0表示无效
     */
    fun setPosition(left: Float, top: Float) {
        this.left = left
        this.top = top
    }

    /**
     * @param left   左上角的X位置
     * @param top    左上角的Y位置
     * @param height 数值0.0~1.0表示在的高度占父容器高度百分比
     */
    fun setGeometry(left: Float, top: Float, height: Float) {
        setPosition(left, top)
        this.height = height
    }

    /**
     * Like layout,这个方法应用父容器的大小，把`left`,`width`,`top`和`height`的非像素点的百分比位置转为像素位置。
     * 注意这个方法只从父容器获取大小而不用获取父容器对象。
     *
     * @param parentWidth  像素点的父容器宽度
     * @param parentHeight 像素点的父容器高度
     */
    fun layout(parentWidth: Int, parentHeight: Int) {
        // Example: left 0.25 and width 0.5 in a 1000 px parent give pixelLeft 250 and pixelRight
        // 750; toInt truncates, and an unplaced top of -1 gives a negative pixelTop.
        this.pixelLeft = (this.left * parentWidth).toInt()
        this.pixelRight = ((this.left + this.width) * parentWidth).toInt()
        this.pixelTop = (this.top * parentHeight).toInt()
        this.pixelBottom = ((this.top + this.height) * parentHeight).toInt()
    }

    /**
     * 切换大小写
     */
    open fun setUpperCase(uppercase: Boolean) {
        // Overwrites label itself, so the earlier casing is lost; labelSmall is left unchanged.
        this.label = if (uppercase) this.label.uppercase()
        else this.label.lowercase()
    }

    open val drawable: Drawable?
        /**
         * 返回针对这个键的图标
         *
         * @return 假定有这个图标，返回图标，否则返回null
         */
        get() = KeyIconMap.iconsByKey[Objects.hash(
            keyCode, stateId
        )]

    open val currentLabel: String
        get() = label
}
