/*
 * Decides whether the keyboard onboarding guide pops up by combining two process-wide flags with a
 * per-user record in GuideStateStore, keyed by the cached user's id. Callers enter the experience
 * page, ask shouldShowGuide, then exit the page, which persists the shown mark for the current
 * user. The session flag is set only when shouldShowGuide answers true, so later calls in the same
 * process return false until resetGuideSession or resetGuideForUser clears it. The two resets
 * differ in scope: one wipes every stored record, the other only the current user's.
 */
package com.sx.aikeyboard.ai.components.guide;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.multiplatform.domain.global.UserCache;
import com.sx.multiplatform.domain.model.user.User;

import org.jetbrains.annotations.NotNull;

import unnamed.GuideStateStore;

/**
 * 键盘引导管理器
 * 管理新手引导的显示逻辑
 */
@StabilityInferred(parameters = 0)
public final class KeyboardGuideManager {
    @NotNull
    public static final KeyboardGuideManager INSTANCE = new KeyboardGuideManager();
    
    /**
     * 是否在体验工具键盘引导页面
     */
    private static boolean isInExperienceKeyboardPage = false;
    
    /**
     * 是否已经在当前会话中展示过引导（防止重复弹出）
     */
    private static boolean hasShownInCurrentSession = false;
    public static final int $stable = 8;
    
    /**
     * 进入体验工具键盘引导页面
     */
    public final void enterExperienceKeyboardPage() {
        isInExperienceKeyboardPage = true;
    }
    
    /**
     * 退出体验工具键盘引导页面
     */
    public final void exitExperienceKeyboardPage() {
        isInExperienceKeyboardPage = false;
        // Exiting persists the mark even if shouldShowGuide was never called, so one visit to the
        // page suppresses the guide for this user afterwards.
        markGuideShownForUser();
    }
    
    /**
     * 判断是否应该弹出引导
     * @return true表示应该弹出引导
     */
    public final boolean shouldShowGuide() {
        if (!isInExperienceKeyboardPage) {
            return false;
        }
        if (hasShownInCurrentSession) {
            return false;
        }
        User user = UserCache.INSTANCE.getUser();
        String id = user != null ? user.getId() : null;
        // Without a non-empty user id there is no key for the stored record, so the guide is never
        // shown to an anonymous session.
        if (id == null || id.length() == 0) {
            return false;
        }
        boolean shown = GuideStateStore.INSTANCE.isGuideShown(id);
        // The first true answer also sets the session flag, so a second call returns false even
        // before markGuideShownForUser has stored anything.
        if (!shown) {
            hasShownInCurrentSession = true;
        }
        return !shown;
    }
    
    /**
     * 标记当前用户的引导已展示
     */
    public final void markGuideShownForUser() {
        User user = UserCache.INSTANCE.getUser();
        String id = user != null ? user.getId() : null;
        if (id != null && id.length() != 0) {
            GuideStateStore.INSTANCE.markGuideShown(id);
        }
    }
    
    /**
     * 重置新手引导状态
     * 清除所有引导展示记录，包括会话标记和持久化存储
     */
    public final void resetGuideSession() {
        hasShownInCurrentSession = false;
        GuideStateStore.INSTANCE.clearAll();
    }
    
    /**
     * 重置当前用户的新手引导状态
     * 清除会话标记和当前用户的持久化存储
     */
    public final void resetGuideForUser() {
        hasShownInCurrentSession = false;
        User user = UserCache.INSTANCE.getUser();
        String id = user != null ? user.getId() : null;
        if (id != null && id.length() != 0) {
            GuideStateStore.INSTANCE.unmarkGuideShown(id);
        }
    }
}
