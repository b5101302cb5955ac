/*
 * Abstract contract for a key's shape: subclasses report the size they need for a width and height
 * as an Integer pair, paint into a RectF on a Canvas given a selected flag and a progress value,
 * test whether a point falls inside the rect, and expose a style and label.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * @brief 按键形状：用于自定义按键外观与命中测试
 */
@StabilityInferred(parameters = 1)
public abstract class KeyShape {

    public static final int STABILITY = 0;

    /**
     * @brief 测量形状所需尺寸
     */
    @NotNull
    public abstract Pair<Integer, Integer> measure(int width, int height);

    /**
     * @brief 绘制形状
     */
    public abstract void draw(@NotNull Canvas canvas, @NotNull RectF rect, boolean selected, float progress);

    /**
     * @brief 命中测试（可用于触摸判定）
     */
    public abstract boolean hitTest(float x, float y, @NotNull RectF rect);

    /**
     * @brief 获取当前样式
     */
    @NotNull
    public abstract ShapeStyle getStyle();

    /**
     * @brief 获取显示标签
     */
    @NotNull
    public abstract String getLabel();
}
