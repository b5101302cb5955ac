/*
 * Maps each screen to a route path string, grouped by first segment: login, user, register, chat,
 * update, payment, permission and keyboard. Every value here is distinct, so each constant names
 * exactly one destination. Callers look up screens by these strings, so renaming a path changes
 * where a lookup resolves even when the constant name stays the same.
 */
package com.xc.assistant.shared.router;

import org.jetbrains.annotations.NotNull;

public final class RouterPath {

    @NotNull
    public static final RouterPath INSTANCE = new RouterPath();

    @NotNull
    public static final String MAIN_ACTIVITY = "/main";

    @NotNull
    public static final String LOGIN_JUDICATOR_ACTIVITY = "/login/judicator";

    @NotNull
    public static final String LOGIN_ACTIVITY = "/login/login";

    @NotNull
    public static final String PHONE_LOGIN_ACTIVITY = "/login/phoneLogin";

    @NotNull
    public static final String INPUT_VERIFY_CODE_ACTIVITY = "/login/inputVerifyCode";

    @NotNull
    public static final String EDIT_USERINFO_ACTIVITY = "/user/edit_userinfo";

    @NotNull
    public static final String ACCOUNT_MANAGER_ACTIVITY = "/user/account_manager";

    /**
     * The path segment is careerSelect, not a profession-based name, so searches for the path must
     * use this value.
     */
    @NotNull
    public static final String SELECT_PROFESSION_ACTIVITY = "/register/careerSelect";

    @NotNull
    public static final String REGISTER_AGE_ACTIVITY = "/register/ageSelect";

    @NotNull
    public static final String REGISTER_GENDER_ACTIVITY = "/register/genderSelect";

    @NotNull
    public static final String GUIDE_ACTIVITY = "/register/guide";

    /**
     * Separate from SELECT_MBTI_ACTIVITY, which lives under /user; the two constants resolve to
     * different destinations.
     */
    @NotNull
    public static final String REGISTER_MBTI_ACTIVITY = "/register/registerMbti";

    @NotNull
    public static final String INVITE_CODE_ACTIVITY = "/user/inviteCode";

    @NotNull
    public static final String UNREGISTER_ACCOUNT_ACTIVITY = "/user/unregister_account";

    @NotNull
    public static final String FEEDBACK_ACTIVITY = "/user/feedback";

    @NotNull
    public static final String AI_CHAT_ACTIVITY = "/chat/ai_chat";

    @NotNull
    public static final String PREVIEW_CHAT_ACTIVITY = "/chat/preview_chat";

    /**
     * WEB_VIEW_ACTIVITY and ANDROID_WEB_VIEW_ACTIVITY are two distinct paths under /user, so the
     * constant chosen decides which screen opens.
     */
    @NotNull
    public static final String WEB_VIEW_ACTIVITY = "/user/web_view";

    /**
     * As with the web views, this and APP_UPDATE_ACTIVITY are separate paths in the update group.
     */
    @NotNull
    public static final String ANDROID_APP_UPDATE_ACTIVITY = "/update/android_app_update";

    @NotNull
    public static final String APP_UPDATE_ACTIVITY = "/update/app_update";

    @NotNull
    public static final String PAYMENT_MEMBERSHIP_ACTIVITY = "/payment/membership";

    @NotNull
    public static final String ANDROID_WEB_VIEW_ACTIVITY = "/user/android/web_view";

    @NotNull
    public static final String PICTURE_PERMISSION_REQUEST_ACTIVITY = "/permission/picture";

    @NotNull
    public static final String RELATIONSHIP_ACTIVITY = "/keyboard/relationship";
    
    @NotNull
    public static final String SELECT_MBTI_ACTIVITY = "/user/selectMbti";
    
    @NotNull
    public static final String SETUP_KEYBOARD_ACTIVITY = "/keyboard/setupKeyboard";
    
    @NotNull
    public static final String VIDEO_ACTIVITY = "/keyboard/video";
    
    @NotNull
    public static final String EDIT_PIN_TOP_ACTIVITY = "/keyboard/editPinTop";
    
    @NotNull
    public static final String SETTINGS_ACTIVITY = "/user/settings";

    @NotNull
    public static final String ABOUT_US_ACTIVITY = "/user/about_us";
}
