/*
 * Runs the app's login flows (WeChat, Apple, SMS code and carrier one-click) through the login and
 * register use cases and publishes their state as read-only StateFlows. login only starts the
 * WeChat or Apple step. The token or code that step yields is then passed to loginForWeChat or
 * loginForApple, while the phone paths call loginForPhone or loginForNativePhone directly. Each
 * flow runs inside launchIo, raises its own loading flag around the use-case call, and sends
 * login_success or login_failed tracking events. The _user flow and the loading flags are the
 * state these paths share with the UI.
 */
package com.sx.aikeyboard.ui.login

import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.multiplatform.OneClickLoginService
import com.sx.aikeyboard.multiplatform.WeChatAuthService
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.android.configs.AppKeys
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.showShortToast

/**
 * Drives each login path and exposes its state flows. Every successful path tracks login_success,
 * calls saveLoginMethod with its method tag, then setLoggedUser; a null user or id tracks
 * login_failed and stops.
 */
class LoginViewModel internal constructor(
    private val loginUseCase: LoginUseCase,
    private val registerUseCase: RegisterUseCase,
    private val appUseCase: AppUseCase
) : ViewModel() {


    //对外的登录服务
    val authService = WeChatAuthService()
    /**
     * Carrier lookup, hiding the loading view and quitting the one-click page are all delegated to
     * this service.
     */
    val oneClickLogin = OneClickLoginService()

    /**
     * Starts false and changes only through setHasOneClickLoginEnv.
     */
    private val _hasOneClickLoginEnv = MutableStateFlow(value = false)
    var hasOneClickLoginEnv = _hasOneClickLoginEnv.asStateFlow()
    /**
     * Stays null until a WeChat, phone or Apple login succeeds. The one-click path reports its
     * user only through its callback.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user = _user.asStateFlow()


    // 登录加载状态
    private val _isWeChatLoading = MutableStateFlow(false)
    /**
     * True only while loginWithWechat is awaited.
     */
    val isWeChatLoading = _isWeChatLoading.asStateFlow()

    private val _isAppleLoginLoading = MutableStateFlow(false)
    val isAppleLoginLoading = _isAppleLoginLoading.asStateFlow()

    private val _isNativePhoneLoading = MutableStateFlow(false)
    val isNativePhoneLoading = _isNativePhoneLoading.asStateFlow()


    // 上次登录方式
    private val _lastLoginMethod = MutableStateFlow("none")
    /**
     * Reads "none" until loadLastLoginMethod finishes, and after that the stored tag or "".
     */
    val lastLoginMethod = _lastLoginMethod.asStateFlow()

    private val _currentInAuditMode = MutableStateFlow(true)
    val currentInAuditMode = _currentInAuditMode.asStateFlow()


    fun hideLoginLoading() {
        oneClickLogin.hideLoginLoading()
    }

    /**
     * 标准登录流程（分发到具体实现）
     * 根据方法类型分发
     */
    fun login(loginMethod: String): Job = launchIo {
        // Any string other than "wechat" or "apple" lets the job finish without doing anything.
        // Both branches only start the external authorization; they do not log the user in.
        when (loginMethod) {
            "wechat" -> prepareLoginForWechat()
            "apple" -> prepareLoginForApple()
        }
    }

    fun commitUserInfoNow(user: User, block: (User) -> Unit = {}) {
        // onLogin runs on the caller's thread before the save is launched, so it happens even if
        // saveUser later fails. block runs only from saveUser's onSuccess.
        AppLifecycleManager.onLogin(user)
        launchIo {
            registerUseCase.saveUser(
                user,
                onSuccess = { block(user) }
            )
        }
    }


    /**
     * 获取当前运营商名称
     */
    fun getCurrentCarrierName(): String {
        // A null code becomes "" and falls through to the unknown-carrier name, as any unlisted
        // code does.
        val carrierCode = (oneClickLogin.getCarrierName() ?: "")
        // For example, "CTCC" maps to "中国电信", while "" or an unlisted code maps to "未知运营商".
        return when (carrierCode) {
            "CMCC" -> "中国移动"  // 中国移动
            "CTCC" -> "中国电信"  // 中国电信
            "CUCC" -> "中国联通"  // 中国联通
            else -> "未知运营商"
        }
    }

    /**
     * 获取验证码（用于登录）
     */
    fun getPhoneVerifyCodeForLogin(
        mobile: String,
        block: (status: Boolean) -> Unit = { status -> }
    ):Job = launchIo {
        // Only the length is checked. A 10-character input shows the toast and never calls block,
        // while a 12-character input is sent to the server unchanged.
        if (mobile.length < 11) {
            showShortToast("请输入11位手机号码")
            return@launchIo
        }

        // The "login" tag marks the code's purpose, and the returned status goes straight to
        // block.
        val status = loginUseCase.sendVerificationCode(mobile, "login")
        block(status)
    }

    /**
     * 微信授权码登录
     */
    fun loginForWeChat(code: String, block: (User) -> Unit = { _ -> }):Job {
        return launchIo {

            try {
                _isWeChatLoading.value = true
                val loginData = loginUseCase.loginWithWechat(code)
                _isWeChatLoading.value = false
                // A null response and a user with a null id both take the failure branch below.
                val userId = loginData?.id

                if (userId == null) {
                    eventBuilder("login_failed")
                        .with("login_method", "wechat")
                        .with("failure_reason",  LoginTrackingHelper.truncateMessage("用户ID为空"))
                        .trackAsyncToUmeng()
                    return@launchIo
                }

                eventBuilder("login_success")
                    .with("login_method", "wechat")
                    .with("need_register", loginData.needRegister())
                    .trackAsyncToUmeng()


                // _user is emitted before saveLoginMethod and setLoggedUser, and block runs last,
                // so a caller sees the user only after the logged user is set.
                _user.value = loginData
                loginUseCase.saveLoginMethod("wechat")
                setLoggedUser(loginData)
                block(loginData)

            } catch (e: Exception) {
                // loginWithWechat can throw before the flag is cleared, so the catch also resets
                // it to keep the spinner from sticking.
                _isWeChatLoading.value = false

                eventBuilder("login_failed")
                    .with("login_method", "wechat")
                    .with("failure_reason", LoginTrackingHelper.truncateMessage(e.message))
                    .trackAsyncToUmeng()
            }
        }
    }

    /**
     * 准备微信登录
     */
    fun prepareLoginForWechat() {
        // This only sends the authorization request; loginForWeChat is the step that turns the
        // returned code into a user.
        authService.sendAuthRequest(AppKeys.wechatAppId)
    }


    /**
     * This path sets no loading flag. The masked number is added to both success and failure events.
     */
    fun loginForPhone(mobile: String, code: String): Job =
        launchIo {
            try {
                val loginData = loginUseCase.loginWithMobile(mobile, code)
                val userId = loginData?.id

                if (userId == null) {
                    eventBuilder("login_failed")
                        .with("login_method", "phone")
                        .with("failure_reason",  LoginTrackingHelper.truncateMessage("用户ID为空"))
                        .with("phone_number", LoginTrackingHelper.formatPhoneNumber(mobile))
                        .trackAsyncToUmeng()
                    return@launchIo
                }

                eventBuilder("login_success")
                    .with("login_method", "phone")
                    .with("need_register", loginData.needRegister())
                    .with("phone_number", LoginTrackingHelper.formatPhoneNumber(mobile))
                    .trackAsyncToUmeng()


                // This path takes no callback, so observers of user are the only signal of
                // success.
                _user.value = loginData
                loginUseCase.saveLoginMethod("phone")
                setLoggedUser(loginData)

            } catch (e: Exception) {
                eventBuilder("login_failed")
                    .with("login_method", "phone")
                    .with("failure_reason", LoginTrackingHelper.truncateMessage(e.message))
                    .with("phone_number", LoginTrackingHelper.formatPhoneNumber(mobile))
                    .trackAsyncToUmeng()
            }

        }

    fun prepareLoginForPhone(mobile: String = "", code: String = "") {
        // The returned Job is dropped. The default empty strings are sent to loginWithMobile as
        // they are.
        loginForPhone(mobile, code)
    }
    fun loginForApple(appleIdToken: String, appleUserId: String): Job = launchIo {
        try {
            _isAppleLoginLoading.value = true
            // This local user shadows the user property, so below it refers to the login result.
            // The flow is updated through _user.
            val user = loginUseCase.loginWithApple(appleIdToken, appleUserId)
            val userId = user?.id
            // The flag is cleared after the id is read but before any event is tracked, so failure
            // events fire with the spinner already off.
            _isAppleLoginLoading.value = false

            if (userId == null) {
                eventBuilder("login_failed")
                    .with("login_method", "apple")
                    .with("failure_reason",  LoginTrackingHelper.truncateMessage("用户ID为空"))
                    .trackAsyncToUmeng()
                return@launchIo
            }

            eventBuilder("login_success")
                .with("login_method", "apple")
                .with("need_register", user.needRegister())
                .trackAsyncToUmeng()


            _user.value = user

            loginUseCase.saveLoginMethod("apple")
            setLoggedUser(user)

        } catch (e: Exception) {
            // Resets the flag in case loginWithApple threw before it was cleared.
            _isAppleLoginLoading.value = false

            eventBuilder("login_failed")
                .with("login_method", "apple")
                .with("failure_reason", LoginTrackingHelper.truncateMessage(e.message))
                .trackAsyncToUmeng()
        }
    }

    fun prepareLoginForNativePhoneAndroid(){

    }

    fun prepareLoginForApple() {
        // This only dispatches the event. loginForApple takes the identity token and user id that
        // Apple sign-in produces.
        NativeEventBus.dispatch<Any>(NativeEventType.AppleLogin)
    }
    /**
     * A null token returns before any loading flag or tracking changes. Unlike the WeChat path,
     * block runs before saveLoginMethod and setLoggedUser, and _user is never updated here.
     */
    fun loginForNativePhone(
        token: String?,
        block: (User) -> Unit
    ): Job {
        return launchIo {
            // Nothing is tracked for a null token, so the login_failed counts leave out this case.
            if( token == null)return@launchIo

        try {
            _isNativePhoneLoading.value = true
            val loginData = loginUseCase.loginWithOneClick(token)
            val userId = loginData?.id
            // As with Apple, the flag is cleared before the id check, so both outcomes end with it
            // false.
            _isNativePhoneLoading.value = false

            if (userId == null) {
                eventBuilder("login_failed")
                    .with("login_method", "native_phone")
                    .with("failure_reason",  LoginTrackingHelper.truncateMessage("用户ID为空"))
                    .trackAsyncToUmeng()
                return@launchIo
            }

            eventBuilder("login_success")
                .with("login_method", "native_phone")
                .with("need_register", loginData.needRegister())
                .trackAsyncToUmeng()

            // Because block runs first, an exception thrown inside it skips saveLoginMethod and
            // setLoggedUser and is tracked as a login_failed event.
            block(loginData)

            loginUseCase.saveLoginMethod("native_phone")
            setLoggedUser(loginData)
        } catch (e: Exception) {
            // Reset here because loginWithOneClick or block may throw. A throw from the use case
            // happens while the flag is still true.
            _isNativePhoneLoading.value = false

            eventBuilder("login_failed")
                .with("login_method", "native_phone")
                .with("failure_reason", LoginTrackingHelper.truncateMessage(e.message))
                .trackAsyncToUmeng()
        }

        }
    }

    fun quitLoginPage() {
        // Closes the one-click login page through the service, separately from hideLoginLoading.
        oneClickLogin.quitLoginPage()
    }

     fun setHasOneClickLoginEnv(value: Boolean) {
        // Writing to the backing flow updates the read-only hasOneClickLoginEnv view at once.
        _hasOneClickLoginEnv.value = value
    }

    fun setLoggedUser(user: User) {
        // Every successful path except the WeChat one calls this without also writing _user.
        registerUseCase.setLoggedUser(user)
    }

    /**
     * 加载上次登录方式
     */
    fun loadLastLoginMethod(): Job = launchIo {
        // A null stored value becomes "", which differs from the initial "none", so a caller can
        // tell a finished lookup from one that has not run.
        _lastLoginMethod.value = loginUseCase.getLastLoginMethod() ?: ""
    }

}
