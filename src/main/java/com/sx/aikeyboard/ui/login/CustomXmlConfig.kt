/*
 * Configures the authorization page of the PhoneNumberAuthHelper SDK for the login screen and
 * routes its clicks into the app's login flows. configureAuthPage registers a UI click listener,
 * clears earlier registrations, adds a custom layout and then applies styling to the SDK's own
 * controls. The layout's delegate wires the phone and WeChat buttons and subscribes to login
 * events. Every login entry point checks the SDK privacy checkbox first; when it is unticked,
 * showLoginPrivacyDialog asks for confirmation, and confirming marks the protocol accepted and
 * resumes the chosen method. Login results arrive through EventBus and go to three collectors,
 * which receive this object so they can reach viewModel.
 */
package com.sx.aikeyboard.ui.login

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.sx.aikeyboard.R
import com.sx.aikeyboard.multiplatform.OnTokenFailedResult
import com.sx.aikeyboard.multiplatform.OnTokenSuccessResult
import com.sx.aikeyboard.multiplatform.navigateToPhoneLogin
import com.sx.aikeyboard.ui.login.dialog.LoginPrivacyConfirmDialog
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.EventWarp
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import org.json.JSONException
import org.json.JSONObject

/**
 * mActivity is finished whenever a back action closes the page, mAuthHelper is the SDK instance
 * that all configuration is applied to, and viewModel is shared with the collectors.
 */
class CustomXmlConfig(
    var mActivity: AppCompatActivity,
    var mAuthHelper: PhoneNumberAuthHelper,
    val viewModel: LoginViewModel,
) {
    /**
     * Set in init to the application context, so colors, drawables and the typeface asset are
     * resolved without holding an activity.
     */
    var mContext: Context
    private val TAG: String = "CustomXmlConfig"

    private var mScreenWidthDp = 0f
    private var mScreenHeightDp = 0f

    init {
        mContext = AppContext.applicationContext
    }

    /**
     * 配置授权页界面及点击事件
     */
    fun configureAuthPage() {
        // 设置授权页界面中控件的点击响应监听
        mAuthHelper.setUIClickListener { code, context, jsonString ->
            val jsonObj: JSONObject? = try {
                // An empty payload leaves jsonObj null, while malformed JSON becomes an empty
                // object, on which optBoolean returns false and optString returns an empty string.
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject(jsonString)
                } else {
                    null
                }
            } catch (e: JSONException) {
                JSONObject()
            }
            // Only the codes listed here are handled, and any other code is ignored. The three
            // branches that quit and finish close both the SDK page and the hosting mActivity.
            when (code) {
                "700000" -> {
                    Log.debug(TAG, "点击了授权页默认返回按钮")
                    mAuthHelper.quitLoginPage()
                    mActivity.finish()
                }

                "700001" -> {
                    Log.debug(TAG, "点击了授权页默认切换其他登录方式")
                }

                "700002" //点击一键登录按钮
                -> {
                    // The click is reported before the checkbox is checked, so every tap is
                    // tracked whether or not login proceeds. When the box is ticked, this branch
                    // does nothing further.
                    eventBuilder("login_native_phone_click").report()
                    // checkbox 未勾选时弹出协议确认框
                    if (!jsonObj!!.optBoolean("isChecked")) {
                        showLoginPrivacyDialog("native_phone")
                    }
                }

                "700003" -> {
                    Log.debug(TAG, "checkbox状态变为" + jsonObj!!.optBoolean("isChecked"))
                }

                "700004" -> {
                    Log.debug(TAG, "点击协议，name: " + jsonObj!!.optString("name") + ", url: " + jsonObj.optString("url"))
                }

                "700010" -> {
                    Log.debug(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制")
                    mAuthHelper.quitLoginPage()
                    mActivity.finish()
                }

                "700011" -> {
                    Log.debug(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制")
                    mAuthHelper.quitLoginPage()
                    mActivity.finish()
                }
            }
        }
        // Clearing all four registration kinds first keeps repeated calls of configureAuthPage
        // from stacking layouts or views on the SDK.
        mAuthHelper.removeAuthRegisterXmlConfig()
        mAuthHelper.removeAuthRegisterViewConfig()
        mAuthHelper.removePrivacyAuthRegisterViewConfig()
        mAuthHelper.removePrivacyRegisterXmlConfig()
        //授权页默认竖屏
        val orientation: Int = if (Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        // The SDK inflates this layout, and onViewCreated is where the event subscriptions and
        // button listeners get attached, so they exist only once the page view does.
        mAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(
                    R.layout.activity_one_key_login,
                    object : AbstractPnsViewDelegate() {
                        override fun onViewCreated(view: View) {
                            //登录事件订阅
                            registerLoginEventBus()

                            // 最后一次登录方式显示
                            val lastPhoneTextView = findViewById(R.id.iv_last_login_phone)
                            val lastWechatTextView = findViewById(R.id.iv_last_login_wechat)
                            // Only the badge that matches the stored method is shown, and any
                            // other value, including null, leaves both badges as laid out.
                            if (viewModel.lastLoginMethod.value == "phone") lastPhoneTextView.makeVisible()
                            if (viewModel.lastLoginMethod.value == "wechat") lastWechatTextView.makeVisible()

                            // 手机号登录
                            findViewById(R.id.iv_phone_login)
                                .setOnClickListener { v ->
                                    if (mAuthHelper.queryCheckBoxIsChecked()) {
                                        // With the checkbox ticked, the phone screen opens
                                        // directly; otherwise the dialog is shown, and confirming
                                        // it resumes this same path.
                                        navigateToPhoneLogin()
                                    } else {
                                        showLoginPrivacyDialog("phone")
                                    }
                                }
                            // 微信登录
                            findViewById(R.id.iv_wechat_login)
                                .setOnClickListener { v ->
                                    if (mAuthHelper.queryCheckBoxIsChecked()) {
                                        // Follows the same pattern as the phone button, with
                                        // "wechat" as the method resumed after confirmation.
                                        viewModel.prepareLoginForWechat()
                                    } else {
                                        showLoginPrivacyDialog("wechat")
                                    }
                                }
                        }
                    })
                .build()
        )
        // setPrivacyState(false) starts the checkbox unticked, which is what makes the dialog
        // paths above reachable. The sizes and offsets are passed to the SDK as given.
        mAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", "https://docs.example/agreement.html")
                .setAppPrivacyTwo("《隐私政策》", "https://docs.example/privacy.html")
                .setAppPrivacyColor(mContext.getColor(R.color.color_FF636366), mContext.getColor(R.color.color_FF1C1C1E))
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setUncheckedImgPath("ic_checkbox_unchecked")
                .setCheckedImgPath("ic_checkbox_checked")
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(38)
                .setNumberColor(mContext.getColor(R.color.color_FF1C1C1E))
                .setNumberTypeface(createTypefaceFromAsset(mContext, "dinpro_bold.otf"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("ic_login_cartoon")
                .setLogoWidth(245)
                .setLogoHeight(190)
                .setLogoOffsetY(126)
                .setNumFieldOffsetY(366)
                .setSloganOffsetY(427)
                .setSloganTextSizeDp(15)
                .setSloganTextColor(mContext.getColor(R.color.color_FF636366))
                .setLogBtnOffsetY(494)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(mContext.getColor(R.color.white))
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundDrawable(mContext.getDrawable(R.drawable.shape_ff0e0f14_26))
                .setScreenOrientation(orientation) // 配置授权页面的屏幕方向
                .setLogBtnToastHidden(true)
                .create()
        )
    }

    /**
     * 创建特定字体
     */
    fun createTypefaceFromAsset(context: Context, fontFileName: String?): Typeface? {
        // Typeface.createFromAsset throws when the asset cannot be found, so a missing font file
        // makes configureAuthPage fail at this call.
        return Typeface.createFromAsset(context.getAssets(), fontFileName)
    }

    /**
     * 递归去找 view
     */
    fun findViewByResourceName(rootView: View, targetResourceName: String?): View? {
        // Depth-first, pre-order search: the root's own entry name is compared first, then each
        // child subtree in index order, so the first match in that order wins.
        val id = rootView.id
        if (id != View.NO_ID) {
            // getResourceEntryName throws for ids that no resource backs, such as generated view
            // ids. Such views are skipped, but their children are still searched.
            try {
                val res = rootView.context.resources
                val entryName = res.getResourceEntryName(id)
                if (targetResourceName == entryName) {
                    return rootView
                }
            } catch (ignored: Exception) {
            }
        }
        if (rootView is ViewGroup) {
            val vg = rootView
            for (i in 0 until vg.childCount) {
                val v = vg.getChildAt(i)
                val result = findViewByResourceName(v, targetResourceName)
                if (result != null) return result
            }
        }
        // Returns null when no view in the tree has that entry name. A null target never matches,
        // because entry names are non-null strings.
        return null
    }

    /**
     * 订阅登录事件
     */
    fun registerLoginEventBus() {
        // Subscriptions are tied to the lifecycle scope of LoginAuthActivity, so they stop when
        // that activity is destroyed. If another activity is current, nothing is subscribed.
        val activity = AppContext.getCurrentActivity()
        if (activity !is LoginAuthActivity) return
        // Each collector runs in its own coroutine on Dispatchers.Default, so the three streams
        // are collected independently of each other.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            EventBus.events
                .filterIsInstance<Events.Message>()
                .collect(
                    WeChatLoginCollector(this@CustomXmlConfig)
                );
        }
        // 订阅事件
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // Every EventWarp on the bus is cast and handed to NativePhoneLoginCollector, which
            // returns when its value is null.
            EventBus.events
                .filter { it is EventWarp<*> }
                .map { it as EventWarp<OnTokenSuccessResult> }
                .collect(
                    NativePhoneLoginCollector(this@CustomXmlConfig)
                )
        }
        // 订阅事件
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // Token failures go to TokenFailedCollector, which sends the user to the manual phone
            // login screen.
            EventBus.events
                .filterIsInstance<OnTokenFailedResult>()
                .collect(
                    TokenFailedCollector(this@CustomXmlConfig)
                )
        }
    }

    private var agreementCheckBox: CheckBox? = null

    /**
     * 显示协议框
     */
    fun showLoginPrivacyDialog(loginMethod: String) {

        // The dialog is attached to the fragment manager of the SDK's LoginAuthActivity, so when
        // another activity is current the tap does nothing.
        val activity = AppContext.getCurrentActivity()
        if (activity !is LoginAuthActivity) return

        // Reusing the fragment found by tag, and showing it only when it is not added, lets
        // repeated taps share one dialog instance.
        var dialog =
            activity.supportFragmentManager.findFragmentByTag("LoginPrivacyConfirmDialog")
                    as LoginPrivacyConfirmDialog?
        if (dialog == null) dialog = LoginPrivacyConfirmDialog.Companion.newInstance()
        if (!dialog.isAdded()) {
            dialog.show(activity.supportFragmentManager, "LoginPrivacyConfirmDialog")
        }

        // The listener is replaced on every call, so confirming resumes the method of the most
        // recent tap. For example, tapping phone and then wechat before confirming continues with
        // wechat.
        dialog.setListenerNotNull(object : LoginPrivacyConfirmDialog.OnItemClickListener {
            override fun onItemClick() {
                // 指向原来的 checkbox
                agreementCheckBox?.isChecked = true
                // Ticking the SDK protocol first means the resumed login path sees the agreement
                // as accepted.
                mAuthHelper.setProtocolChecked(true)

                // loginMethod matches the strings the callers pass: "phone", "wechat" or
                // "native_phone". Any other value only ticks the protocol.
                if (loginMethod == "phone") {
                    navigateToPhoneLogin()
                } else if (loginMethod == "wechat") {
                    viewModel.prepareLoginForWechat()
                } else if (loginMethod == "native_phone") {
                    // 同步勾选状态给 SDK
                    mAuthHelper.setProtocolChecked(true)
                    // 从当前 Activity 的 DecorView 中查找一键登录按钮并触发点击
                    val currentAct = AppContext.getCurrentActivity()
                    if (currentAct is LoginAuthActivity) {
                        // 获取目前登录页最顶层的容器
                        val decorView = currentAct.getWindow()?.decorView
                        if (decorView != null) {
                            // 在视图树中查找 authsdk_login_view
                            val loginBtn = findViewByResourceName(decorView, "authsdk_login_view")
                            if (loginBtn != null) {
                                // Posting defers the click to the main thread's queue, so it runs
                                // after the current click handling has returned.
                                decorView.post {
                                    loginBtn.performClick()
                                }

                            } else {
                                Log.debug(TAG, "未找到 authsdk_login_view，无法自动一键登录")
                            }
                        }
                    }
                }
            }
        })

    }
}
