package com.sx.aikeyboard.routers

import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity__TheRouter__Autowired
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.therouter.router.setRouterInterceptor
import com.xc.assistant.shared.router.RouterPath
import java.lang.reflect.Method

/**
 * The app's route table. No activity carries TheRouter's @Route, so no generated route map exists:
 * each path of [RouterPath] is registered here to the activity that reads its extras. Activities are
 * named by class name, which is all a [RouteItem] holds.
 */
object RouteTable {

    val routes: Map<String, String> = mapOf(
        RouterPath.MAIN_ACTIVITY to "com.sx.aikeyboard.ui.main.MainActivity",
        RouterPath.LOGIN_JUDICATOR_ACTIVITY to "com.sx.aikeyboard.ui.login.LoginJudicatorActivity",
        RouterPath.LOGIN_ACTIVITY to "com.sx.aikeyboard.ui.login.LoginActivity",
        RouterPath.PHONE_LOGIN_ACTIVITY to "com.sx.aikeyboard.ui.login.PhoneLoginActivity",
        RouterPath.INPUT_VERIFY_CODE_ACTIVITY to "com.sx.aikeyboard.ui.login.InputVerifyCodeActivity",
        RouterPath.EDIT_USERINFO_ACTIVITY to "com.sx.aikeyboard.ui.user.EditUserInfoActivity",
        RouterPath.ACCOUNT_MANAGER_ACTIVITY to "com.sx.aikeyboard.ui.user.AccountManageActivity",
        RouterPath.SELECT_PROFESSION_ACTIVITY to "com.sx.aikeyboard.ui.user.SelectProfessionActivity",
        RouterPath.REGISTER_AGE_ACTIVITY to "com.sx.aikeyboard.ui.register.RegisterAgeActivity",
        RouterPath.REGISTER_GENDER_ACTIVITY to "com.sx.aikeyboard.ui.register.RegisterGenderActivity",
        RouterPath.GUIDE_ACTIVITY to "com.sx.aikeyboard.ui.register.GuideActivity",
        RouterPath.REGISTER_MBTI_ACTIVITY to "com.sx.aikeyboard.ui.register.RegisterMBTIActivity",
        RouterPath.SELECT_MBTI_ACTIVITY to "com.sx.aikeyboard.ui.user.SelectMBTIActivity",
        RouterPath.INVITE_CODE_ACTIVITY to "com.sx.aikeyboard.ui.user.InviteCodeActivity",
        RouterPath.UNREGISTER_ACCOUNT_ACTIVITY to "com.sx.aikeyboard.ui.user.UnregisterAccountActivity",
        RouterPath.FEEDBACK_ACTIVITY to "com.sx.aikeyboard.ui.user.FeedbackActivity",
        RouterPath.SETTINGS_ACTIVITY to "com.sx.aikeyboard.ui.user.SettingsActivity",
        RouterPath.ABOUT_US_ACTIVITY to "com.sx.aikeyboard.ui.user.AboutUsActivity",
        RouterPath.WEB_VIEW_ACTIVITY to "com.sx.aikeyboard.ui.WebViewActivity",
        RouterPath.ANDROID_WEB_VIEW_ACTIVITY to "com.sx.aikeyboard.ui.AndroidWebViewActivity",
        RouterPath.AI_CHAT_ACTIVITY to "com.sx.aikeyboard.ui.chat.AIChatActivity",
        RouterPath.PREVIEW_CHAT_ACTIVITY to "com.sx.aikeyboard.ui.chat.PreviewChatActivity",
        RouterPath.ANDROID_APP_UPDATE_ACTIVITY to "com.sx.aikeyboard.ui.update.AndroidAppUpdateActivity",
        RouterPath.APP_UPDATE_ACTIVITY to "com.sx.aikeyboard.ui.update.AppUpdateActivity",
        RouterPath.PAYMENT_MEMBERSHIP_ACTIVITY to "com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity",
        RouterPath.PICTURE_PERMISSION_REQUEST_ACTIVITY to "com.sx.aikeyboard.ui.permission.PicturePermissionRequestActivity",
        RouterPath.RELATIONSHIP_ACTIVITY to "com.sx.aikeyboard.ui.main.keyboard.activity.RelationShipActivity",
        RouterPath.SETUP_KEYBOARD_ACTIVITY to "com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity",
        RouterPath.VIDEO_ACTIVITY to "com.sx.aikeyboard.ui.main.keyboard.activity.VideoActivity",
        RouterPath.EDIT_PIN_TOP_ACTIVITY to "com.sx.aikeyboard.ui.home.keyboard.EditPinTopActivity",
    )

    /**
     * Registers every route and puts [GlobalRouterInterceptor] in front of them. No TheRouter build plugin joins the
     * generated @Autowired injector to TheRouter.inject either: it is indexed here, as TheRouter's debug scan of the
     * dex would (its index is internal to TheRouter, hence the reflection).
     */
    fun register() {
        routes.forEach { (path, className) -> addRouteItem(RouteItem(path, className, "", "")) }
        @Suppress("UNCHECKED_CAST")
        val autowired = Class.forName("com.therouter.inject.DebugOnlyKt").getMethod("getAutowiredIndex").invoke(null) as MutableMap<Class<*>, Method>
        autowired[MembershipPurchaseActivity::class.java] =
            MembershipPurchaseActivity__TheRouter__Autowired::class.java.getMethod("autowiredInject", Any::class.java)
        setRouterInterceptor(GlobalRouterInterceptor())
    }
}
