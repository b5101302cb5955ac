package com.sx.aikeyboard.ui.main.keyboard.listener;

import com.sx.multiplatform.domain.model.user.User;

import org.jetbrains.annotations.NotNull;

/**
 * 目标用户区域点击事件监听器
 * 处理目标用户相关的点击交互
 */
public interface OnTargetUserSectionClickListener {

    /**
     * 点击添加目标用户按钮时的回调
     */
    void onAddTargetUserClick();

    /**
     * 编辑目标用户时的回调
     * @param user 要编辑的用户信息
     */
    void onTargetUserEdit(@NotNull User user);

    /**
     * 删除目标用户时的回调
     * @param user 要删除的用户信息
     */
    void onTargetUserDelete(@NotNull User user);
}
