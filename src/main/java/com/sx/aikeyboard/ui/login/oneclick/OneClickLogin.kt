/*
 * Drives phone-number one-click login through PhoneNumberAuthHelper. initAuthHelper creates the
 * helper with one shared token listener, and its results pass through processTokenSuccess or
 * processTokenFailed, which become a cached support flag, EventBus emissions and tracking events.
 * The support flag is set at most once until resetSupportState clears it; addCallback answers at
 * once when it is set, and otherwise queues the callback for notifySupportResult.
 * startLoginAuthToken needs initAuthHelper to have run first. It clears old watchers, registers a
 * lifecycle callback that flags LoginAuthActivity creation, configures the auth page, starts a
 * retry job and then requests the token; the callback and the job share isLoginAuthActivityCreated
 * and activityCheckJob.
 */
package com.sx.aikeyboard.ui.login.oneclick

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.multiplatform.OnTokenFailedResult
import com.sx.aikeyboard.multiplatform.OnTokenSuccessResult
import com.sx.aikeyboard.ui.login.CustomXmlConfig
import com.sx.aikeyboard.ui.login.LoginViewModel
import com.sx.aikeyboard.ui.payment.membership.PaymentTrackingHelper
import com.sx.android.configs.AppKeys
import com.sx.android.framework.base.utils.GsonUtil
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.EventWarp
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 一键登录工具类，封装了一键登录的相关操作：
 * 检测当前环境是否支持一键登录、预加载授权页、获取登录 token。
 *
 * 拉起授权页后定时检查 LoginAuthActivity 是否已创建，未创建则先调用 quitLoginPage()，再重新调用 getLoginToken。
 */
@SuppressLint("StaticFieldLeak")
object OneClickLogin : PreLoginResultListener {
    private const val TAG = "OneClickLogin"

    /**
     * 回调列表，监听支持状态变化
     */
    private val mCallbacks: CopyOnWriteArrayList<OneClickCallback> by lazy { CopyOnWriteArrayList<OneClickCallback>() }

    /**
     * Null means the environment result is still undecided. notifySupportResult writes it only
     * while it is null, so the first reported result wins until resetSupportState sets it back to
     * null.
     */
    private var isSupportOneClick: Boolean? = null


    /**
     * Activity 生命周期回调接口，用于检查 LoginAuthActivity
     */
    private var activityLifecycleCallback: Application.ActivityLifecycleCallbacks? = null


    /**
     * 标志 LoginAuthActivity 是否已创建
     */
    private val isLoginAuthActivityCreated = AtomicBoolean(false)

    /**
     * 阿里云一键登录的核心类
     */
    var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null

    /**
     * 周期性检查任务的 Job
     */
    private var activityCheckJob: Job? = null

    /**
     * 超时时间（毫秒）
     */
    private const val TIME_OUT_IN_MILLISECONDS = 3000

    /**
     * Activity 检查间隔（毫秒）
     */
    private const val ACTIVITY_CHECK_INTERVAL = 3000L


    /**
     * These PreLoginResultListener callbacks answer accelerateLoginPage from preWarmLoginPage.
     * They only log and never change the support flag.
     */
    override fun onTokenFailed(vendor: String?, msg: String?) {
        Log.debug(TAG, "OneClickLogin NoSupportOneClick onTokenFailed")
    }

    override fun onTokenSuccess(token: String?) {
        Log.debug(TAG, "OneClickLogin SupportedOneClick onTokenSuccess")
    }

    /**
     * 一键登录 token 结果回调
     */
    private val mTokenResultListener = object : TokenResultListener {

        // The same listener receives both environment-check results and getLoginToken results, so
        // a failure from either path reaches processTokenFailed.
        override fun onTokenFailed(msg: String?) {
            Log.debug(TAG, "OneClickLogin NoSupportAuth onTokenFailed, $msg")
            processTokenFailed(msg)
        }

        override fun onTokenSuccess(msg: String?) {
            Log.debug(TAG, "OneClickLogin SupportedAuth onTokenSuccess")
            processTokenSuccess(msg)
        }

    }

    /**
     * 获取运营商名字
     */
    fun getCarrierName() = mPhoneNumberAuthHelper?.getCurrentCarrierName()

    /**
     * 初始化一键登录 SDK
     */
    fun initAuthHelper(context: Context?) {
        // The listener is passed here and again to setAuthListener, so every SDK result is routed
        // to processTokenSuccess or processTokenFailed.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener)
        mPhoneNumberAuthHelper?.setAuthSDKInfo(AppKeys.oneClickLoginSecret)
        mPhoneNumberAuthHelper?.setAuthListener(mTokenResultListener)
    }

    /**
     * Example: if a failure reports false first, a later TERMINAL_SUPPORTS_AUTH success calls this
     * with true and is ignored, because the flag is no longer null. Notified callbacks stay in
     * mCallbacks; only removeCallback takes them out.
     */
    fun notifySupportResult(isSupport: Boolean) {
        if (isSupportOneClick == null) {
            isSupportOneClick = isSupport
            if (isSupport) {
                // 终端支持认证，先退出授权页再预加载
                quitLoginPage()
                // Preloading runs only on a positive result, and only after quitLoginPage has been
                // called.
                preWarmLoginPage()
            }
            mCallbacks.forEach {
                it.onSupportChanged(isSupport)
            }
        }
    }

    /**
     * 启动授权页预加载
     */
    fun preWarmLoginPage() {
        mPhoneNumberAuthHelper?.accelerateLoginPage(TIME_OUT_IN_MILLISECONDS, this)
    }

    /**
     * 处理 NoSupportAuth 相关逻辑，当前运行环境无法使用一键登录的功能，埋点以便于统计。
     */
    fun processTokenFailed(msg: String?) {
        // If Gson yields null, for example for a null msg, the method returns without tracking,
        // emitting or changing the support flag.
        val tokenResult = GsonUtil.gson.fromJson(msg, TokenResultData::class.java) ?: return

        Log.debug(TAG, "OneClickLogin NoSupportAuth processTokenFailed, $msg")
        eventBuilder("login_oneclick_token_failed").addParam(
            "failure_reason", PaymentTrackingHelper.sanitizeMessage(tokenResult.msg)
        ).track()

        // 发送取号失败事件
        launchMain {
            // The failure code is emitted on the main dispatcher as a bare OnTokenFailedResult,
            // while the success path wraps its result in EventWarp.
            EventBus.emit(OnTokenFailedResult(tokenResult.code))
        }

        // 环境不支持一键登录
        notifySupportResult(false)
    }

    /**
     * 处理 onTokenSuccess 回调结果：获取 token 成功时发送 token，终端支持认证时标记支持一键登录。
     */
    private fun processTokenSuccess(msg: String?) {
        val tokenResult = GsonUtil.gson.fromJson(msg, TokenResultData::class.java) ?: return

        // Only these two codes are handled. A success callback with any other code is parsed and
        // then dropped without logging.
        if (tokenResult.code == TokenResultType.GET_TOKEN_SUCCESS.code) {
            Log.debug(TAG, "Snooker")
            eventBuilder("login_oneclick_token_success").track()
            launchMain { EventBus.emit(EventWarp(OnTokenSuccessResult(tokenResult.token))) }
            return
        } else if (tokenResult.code == TokenResultType.TERMINAL_SUPPORTS_AUTH.code) {
            Log.debug(TAG, "OneClickLogin SupportedAuth processTokenSuccess, $msg")
            notifySupportResult(true)
            return
        }

    }

    fun quitLoginPage() {
        mPhoneNumberAuthHelper?.quitLoginPage()
    }

    fun hideLoginLoading() {
        mPhoneNumberAuthHelper?.hideLoginLoading()
    }

    /**
     * 注册 Activity 生命周期回调，监听 LoginAuthActivity 是否创建
     */
    fun registerActivityLifecycleCallback() {
        // If the context is not an Application, nothing is registered and the flag can only change
        // through cancelPreviousCheck. startLoginAuthToken still goes on and starts the retry job.
        val application = AppContext.applicationContext as? Application
        if (application == null) {
            Log.warn(TAG, "Failed to get Application instance")
            return
        }

        // 如果之前已经注册了，先取消注册
        activityLifecycleCallback?.let {
            // Unregistering the old callback first keeps at most one callback registered from this
            // field.
            application.unregisterActivityLifecycleCallbacks(it)
        }

        // 创建新的生命周期回调
        activityLifecycleCallback = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 检查是否是 LoginAuthActivity
                if (activity is LoginAuthActivity) {
                    Log.debug(TAG, "LoginAuthActivity created")
                    // The retry loop in startActivityCheck reads this flag. It is set before the
                    // job is cancelled, so an iteration that is already running stops at its next
                    // check.
                    isLoginAuthActivityCreated.set(true)
                    // 取消定时检查任务
                    activityCheckJob?.cancel()
                    activityCheckJob = null
                    // 取消注册生命周期监听器
                    application.unregisterActivityLifecycleCallbacks(this)
                    // Clearing the field after the callback unregisters itself keeps
                    // cancelPreviousCheck and registerActivityLifecycleCallback from unregistering
                    // it a second time.
                    activityLifecycleCallback = null
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

        // 注册生命周期回调
        application.registerActivityLifecycleCallbacks(activityLifecycleCallback!!)
        Log.debug(TAG, "Activity lifecycle callback registered")
    }

    /**
     * 启动周期性检查任务，定时检查是否创建了 LoginAuthActivity
     */
    private fun startActivityCheck(authActivity: AppCompatActivity) {
        // The job runs on the IO dispatcher and replaces activityCheckJob. Example: if
        // LoginAuthActivity never appears, each pass quits the page and requests the token again
        // at about 3 s, 6 s and 9 s after start, until the flag is set or the job is cancelled.
        activityCheckJob = launchIo {
            // 第一次延迟 3 秒
            delay(ACTIVITY_CHECK_INTERVAL)
            while (true) {
                if (isLoginAuthActivityCreated.get()) {
                    Log.debug(TAG, "LoginAuthActivity created, stop checking")
                    break
                }

                Log.debug(TAG, "LoginAuthActivity not created yet, retry getLoginToken")
                // 先退出授权页
                quitLoginPage()

                // 重新获取登录 token
                launchMain {
                    // getLoginToken is posted to the main dispatcher with the captured activity,
                    // and the coroutine holds that activity until the job ends.
                    mPhoneNumberAuthHelper?.getLoginToken(authActivity, TIME_OUT_IN_MILLISECONDS)
                }

                delay(ACTIVITY_CHECK_INTERVAL)
            }
        }
    }

    /**
     * 重置支持状态并重新检测环境
     */
    fun resetSupportState() {
        // Clearing the flag lets the next notifySupportResult take effect. Callbacks added after
        // this point are queued again instead of being answered at once.
        isSupportOneClick = null
        // The result arrives through mTokenResultListener and reaches notifySupportResult by way
        // of processTokenSuccess or processTokenFailed.
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)
    }

    /**
     * 添加状态回调
     */
    fun addCallback(callback: OneClickCallback) {
        // 如果状态已经确定，立即回调当前状态
        isSupportOneClick?.let { isSupport ->
            callback.onSupportChanged(isSupport)
            // This return leaves addCallback, so a callback answered from the cached flag is never
            // stored and gets no notification after a later resetSupportState.
            return
        }

        // 添加到回调列表
        mCallbacks.add(callback)
    }

    /**
     * 移除状态回调
     */
    fun removeCallback(callback: OneClickCallback) {
        mCallbacks.remove(callback)
    }

    /**
     * Tears down the retry job and the lifecycle callback and clears the created flag, so a new
     * login attempt begins with no watcher left over.
     */
    fun cancelPreviousCheck() {
        // 取消之前的检查任务
        activityCheckJob?.cancel()
        activityCheckJob = null

        // 取消之前的生命周期监听器
        val application = AppContext.applicationContext as? Application
        activityLifecycleCallback?.let { callback ->
            application?.unregisterActivityLifecycleCallbacks(callback)
        }
        activityLifecycleCallback = null

        // 重置标志
        isLoginAuthActivityCreated.set(false)
        Log.debug(TAG, "Previous check task cancelled")
    }

    /**
     * Requires initAuthHelper first. With a null helper, the throw inside the CustomXmlConfig
     * arguments fails with NullPointerException after the lifecycle callback has already been
     * registered.
     */
    fun startLoginAuthToken(activity: AppCompatActivity, loginViewModel: LoginViewModel) {
        // 1. 取消之前的检查任务
        cancelPreviousCheck()

        // 重置标志（支持多次调用）
        isLoginAuthActivityCreated.set(false)

        // 注册 Activity 生命周期回调，监听 LoginAuthActivity 是否创建
        registerActivityLifecycleCallback()

        // 设置自定义 XML 授权页配置
        val authConfig = CustomXmlConfig(
            activity, mPhoneNumberAuthHelper ?: throw NullPointerException("AuthHelper is null"), loginViewModel
        )
        authConfig.configureAuthPage()

        mPhoneNumberAuthHelper?.userControlAuthPageCancel()
        // The !! here fails only if the helper became null after the non-null check made when
        // CustomXmlConfig was built.
        mPhoneNumberAuthHelper!!.keepAuthPageLandscapeFullSreen(true)
        mPhoneNumberAuthHelper!!.keepAllPageHideNavigationBar()
        mPhoneNumberAuthHelper!!.expandAuthPageCheckedScope(true)

        // 3. 启动周期性检查任务
        startActivityCheck(activity)

        // 4. 调用 getLoginToken
        mPhoneNumberAuthHelper?.getLoginToken(activity, TIME_OUT_IN_MILLISECONDS)
        // The retry job is started before this first getLoginToken call, so its first check comes
        // about 3 s after this request.
        Log.debug(TAG, "OneClickLogin startLoginAuthTokenActivity")
    }

    /**
     * 状态回调接口
     */
    interface OneClickCallback {
        /**
         * 当支持状态确定时回调
         * @param isSupport 是否支持一键登录
         */
        fun onSupportChanged(isSupport: Boolean)
    }
}
