/*
 * Picks a tag background and text colour pair from a fixed list of six entries held by one shared
 * instance. Colours come either from a list position, so a given index always gets the same pair,
 * or from a random draw. The list is never changed after it is built, so callers can hold the
 * returned pairs.
 */
package com.sx.aikeyboard.ui.main.tools.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

/**
 * 工具标签颜色生成器
 * 支持基于索引的颜色分配，保证同一位置的工具总是相同的颜色
 */
@StabilityInferred(parameters = 0)
public final class ToolTagColorGenerator {

    /**
     * Single shared instance; the class holds no state that varies, so every caller sees the same
     * list.
     */
    @NotNull
    public static final ToolTagColorGenerator INSTANCE = new ToolTagColorGenerator();

    /**
     * 颜色组合：背景色、文字色及名称
     */
    @NotNull
    private static final List<ColorPair> colorCombinations =
        CollectionsKt.listOf(new ColorPair[]{
            new ColorPair("#FFEBED", "#FC617C", "tool_tag_background"),
            new ColorPair("#EFEBFF", "#8664FF", "tool_tag_background_2"),
            new ColorPair("#8664FF", "#5171FF", "tool_tag_background_3"),
            new ColorPair("#FFF0EB", "#FF8259", "tool_tag_background_4"),
            new ColorPair("#FFEEEB", "#FC617C", "tool_tag_background_5"),
            new ColorPair("#FFEEEB", "#F13D3D", "tool_tag_background_5")
        });

    /**
     * 根据索引分配颜色（保证同一位置总是返回相同颜色）
     *
     * @param index 工具在列表中的索引
     * @return 颜色对（背景色和文字颜色）
     */
    @NotNull
    public final ColorPair pickByIndex(int index) {
        // The remainder wraps indexes past the end, for example index 7 gives 7 % 6 = 1, the
        // second pair; a negative index leaves a negative remainder and get throws
        // IndexOutOfBoundsException.
        return colorCombinations.get(index % colorCombinations.size());
    }

    /**
     * 随机选择颜色
     *
     * @return 随机颜色对
     */
    @NotNull
    public final ColorPair pickRandom() {
        // nextInt(size) returns 0 to size - 1, so any entry may come back and repeated calls can
        // return the same pair.
        return colorCombinations.get(
            Random.Default.nextInt(colorCombinations.size())
        );
    }
}
