/*
 * Holds the string keys used to pass values between screens, such as login phone numbers, video
 * details, permission types and web URLs; the class keeps no state beyond these constants and the
 * INSTANCE singleton. Values are case-sensitive, and PERMISSION_ALBUM is the only upper-case one.
 */
package com.xc.assistant.shared.router;

import org.jetbrains.annotations.NotNull;

public final class RouterKey {

    @NotNull
    public static final RouterKey INSTANCE = new RouterKey();

    @NotNull
    public static final String FROM_SPLASH = "from_splash";
    @NotNull
    public static final String FROM_ONE_CLICK_LOGIN_FAILED = "from_one_click_login_failed";

    @NotNull
    public static final String VIDEO_TITLE = "video_title";

    @NotNull
    public static final String VIDEO_URL = "video_url";

    @NotNull
    public static final String PERMISSION_TYPE = "permission_type";

    @NotNull
    public static final String PERMISSION_ALBUM = "PERMISSION_ALBUM";

    @NotNull
    public static final String PERMISSION_CAMERA = "permission_camera";

    @NotNull
    public static final String PERMISSION_CAMERA_AND_ALBUM = "permission_camera_and_album";

    @NotNull
    public static final String WEB_VIEW_URL = "web_view_url";

    /**
     * The stored key is "login_phone_number", not "phone_number", so anything reading the value
     * must use this constant or that exact literal.
     */
    @NotNull
    public static final String PHONE_NUMBER = "login_phone_number";

    @NotNull
    public static final String PROFESSION = "profession";

    @NotNull
    public static final String MBTI = "mbti";

    @NotNull
    public static final String AUTO_FILL_CODE = "auto_fill_code";

    @NotNull
    public static final String AI_CHAT_TOOL = "ai_chat_tool";
}
