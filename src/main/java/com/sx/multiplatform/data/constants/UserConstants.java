/*
 * String constants gathered in one singleton holder, each mapping a constant name to a fixed
 * snake_case identifier, with no logic of their own. Callers read them as static fields, so
 * changing a value means anything already saved or looked up under the old string no longer
 * matches it.
 */
package com.sx.multiplatform.data.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class UserConstants {
    /**
     * Zero marks the class as stable for Compose, which holds because every field is a final
     * String or the final singleton.
     */
    public static final int $stable = 0;

    @NotNull
    public static final String BASE_CONFIG = "base_config";

    @NotNull
    public static final String CHAT_TARGET_LIST_KEY = "chat_target_list";

    @NotNull
    public static final String CURRENT_CHAT_TARGET_USER = "current_chat_target_user";

    @NotNull
    public static final String DEFAULT_CHAT_TARGET_LIST_KEY = "default_chat_target_list";

    @NotNull
    public static final String FIRST_VISIT_APP_KEY = "first_visit_app";

    @NotNull
    public static final String GALLERY_PERMISSION = "gallery_permission";

    @NotNull
    public static final String HAS_USED_INVITE_CODE = "has_used_invite_code";

    /**
     * Singleton instance; the constants themselves are static, so it is never needed to reach
     * them.
     */
    @NotNull
    public static final UserConstants INSTANCE = new UserConstants();

    @NotNull
    public static final String IS_ENTER_GUIDE = "is_enter_guide";

    @NotNull
    public static final String KEYBOARD_EXPERIENCE = "keyboard_experience";

    @NotNull
    public static final String KEYBOARD_HOME_CACHE = "keyboard_home_cache";

    /**
     * Shares the last_shown_ prefix with the update-dialog key below, so the two must keep
     * distinct suffixes.
     */
    @NotNull
    public static final String LAST_SHOWN_RED_ENVELOPE_DATE = "last_shown_red_envelope_date";

    @NotNull
    public static final String LAST_SHOWN_UPDATE_DIALOG_DATE = "last_shown_update_dialog_date";

    @NotNull
    public static final String LOGIN_METHOD_KEY = "login_method";

    @NotNull
    public static final String PENDING_ORDER = "pending_order";

    @NotNull
    public static final String PERSONA_STICKY_CONFIG_CACHE = "persona_sticky_config_cache";

    @NotNull
    public static final String TOOL_HOME_CACHE = "tool_home_cache";

    @NotNull
    public static final String USER_END_GUIDE = "user_end_guide";

    @NotNull
    public static final String USER_INFO_KEY = "user_info";
}
