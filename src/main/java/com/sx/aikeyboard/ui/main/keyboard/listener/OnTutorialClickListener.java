package com.sx.aikeyboard.ui.main.keyboard.listener;

import org.jetbrains.annotations.NotNull;

public interface OnTutorialClickListener {
    /**
     * 教程项被点击时的回调
     * 
     * @param url URL地址
     * @param title 教程标题
     */
    void onTutorialClick(@NotNull String url, @NotNull String title);
}
