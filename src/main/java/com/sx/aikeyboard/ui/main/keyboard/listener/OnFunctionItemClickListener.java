package com.sx.aikeyboard.ui.main.keyboard.listener;

import com.sx.aikeyboard.ui.main.keyboard.model.FunctionItem;

import org.jetbrains.annotations.NotNull;

public interface OnFunctionItemClickListener {
    /**
     * 功能项被点击时的回调
     * 
     * @param item 被点击的功能项
     * @param index 被点击项的索引
     */
    void onFunctionItemClick(@NotNull FunctionItem item, int index);
}
