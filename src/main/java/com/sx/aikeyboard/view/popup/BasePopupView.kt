/*
 * Base for key popups. Subclasses supply the root view, the vertical offset and the point test.
 * This class places the popup relative to the pressed key and maps touches into the popup's frame.
 * computeArrowIndex picks which item sits over the key and stores the horizontal shift in offset.
 * hitTest subtracts that shift, so touch coordinates only line up after computeArrowIndex has run.
 */
package com.sx.aikeyboard.view.popup

import android.content.Context
import android.graphics.Rect
import android.view.View
import splitties.views.dsl.core.Ui
import unnamed.KeyDef
import unnamed.KeyboardLayout
import util.MathUtils
import kotlin.math.max

/** 弹出层 View 的通用基类，提供公共的 computeArrowIndex、hitTest、buildSlotOrder */
abstract class BasePopupView(
    override val ctx: Context,
    val bounds: Rect,
    val onDismissSelf: (BasePopupView) -> Unit,
) : Ui {

    abstract override val root: View

    /** 纵向偏移量（px），hitTest 时从纵坐标中减去 */
    abstract val centerOffset: Int

    /** 获取当前选中项的按键和标签文字 */
    abstract fun getKeyAndLabel(): Pair<KeyDef, String>

    /** 设置最大宽度 */
    abstract fun setMaxWidth(w: Float)

    /** 判断 (mx,my) 是否在层内 */
    abstract fun containsPoint(mx: Float, my: Float): Boolean

    var offset = 0

    /**
     * 计算箭头索引，并考虑溢出屏幕的偏移校正。
     * @param count  选项总数
     * @param size   每项宽度（px）
     * @param bounds 触发弹出的按键范围
     */
    fun computeArrowIndex(count: Int, size: Int, bounds: Rect): Int {
        val mostLeft = bounds.left
        val mostRight = max(KeyboardLayout.getInstance().keyboardWidth - bounds.right, 0)

        // 先尝试居中
        var index = (count - 1) / 2
        // 向左扩展，遮住左边的容器
        while (size * index > mostLeft) {
            // Moves the selection left until the items to its left fit in the space left of the
            // key.
            index--
        }
        // 向右扩展，会不到右边的容器
        while (size * (count - index - 1) > mostRight) {
            // Runs second, so when both sides are short the space on the right decides.
            index++
        }
        // This centers the chosen item over the key. For example, with count 3, size 60 and a
        // 100px key at left 300, index is 1, and offset is (100 - 60) / 2 - 60 = -40, so item 1
        // starts at 20.
        offset = (bounds.width() - size) / 2 - size * index
        // 有些情况下可能无法完全遮住
        val delta = size - bounds.width()
        // When an item is more than 5px wider than the key and one side lacks half the excess, the
        // item is aligned to that edge of the key. The right-side check runs last, so it wins.
        if (delta > 5 && mostLeft < delta / 2) {
            offset = -size * index
        }
        if (delta > 5 && mostRight < delta / 2) {
            offset = bounds.width() - size * index - size
        }
        return index
    }
    /** 传入的坐标需要先减去偏移再判断 */
    fun hitTest(mx: Float, my: Float): Boolean =
        containsPoint(
            mx - offset,
            my - centerOffset,
        )

    companion object {
        fun clamp(v: Int, max: Int): Int = when {
            v < 0 -> 0
            v >= max -> max - 1
            else -> v
        }
    }

    /**
     * 生成与当前显示顺序一致的 index → slotIndex 映射。
     * @param count       选项总数
     * @param currentIndex 当前选中 index（slot=0）
     * @return             长度为 count 的数组，result[index] = slot
     */
    fun buildSlotOrder(count: Int, currentIndex: Int): IntArray {
        val map = IntArray(count)
        // 默认选中项 slot = 0
        map[currentIndex] = 0

        // 生成左右对称扩散的 slotIndex 顺序
        var nextSlot = 1
        // Odd i targets the right of currentIndex and even i the left, at distances from
        // MathUtils.displace. Each in-range target takes the next slot, and an index never reached
        // keeps slot 0.
        for (i in 1 until count * 2) {
            val displaced =
                if (i % 2 == 0) {
                    currentIndex - MathUtils.displace(i / 2F)
                } else {
                    currentIndex + MathUtils.displace(i / 2F)
                }
            if (displaced in 0 until count) {
                map[displaced] = nextSlot
                nextSlot++
            }
        }
        return map
    }
}
