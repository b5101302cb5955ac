/*
 * Runs WeChat account binding inside a dialog that shares its view model with the host activity.
 * startWeChatBinding checks bound state and app installation, then sends an auth request through
 * the WeChat SDK. The auth code returns as an EventBus Message event, which initViewBinding
 * collects and passes to onWeChatAuthCode. That method asks the view model to bind the code and
 * closes the dialog whatever the outcome. Listeners must be set before the flow starts, since each
 * is only read when its event happens.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sx.aikeyboard.databinding.DialogPaymentWechatBindingBinding
import com.sx.aikeyboard.multiplatform.AppLifecycle_androidKt.isAppInForeground
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseViewModel
import com.sx.android.framework.base.dialog.BaseCenterTransparentDialogFragment
import com.sx.android.framework.base.ktx.showToast
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.communication.EventBus
import com.sx.android.configs.AppKeys
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * 微信绑定引导弹窗
 *
 * 功能：
 * - 用于支付成功后引导用户绑定微信
 * - 启动移动应用微信授权流程
 * - 处理授权结果回调
 * - 支持防重复绑定功能
 * - 成功后自动关闭并触发回调
 * - 失败后关闭弹窗，不进行后续处理
 */
@Deprecated("已弃用，支付成功后不再提示绑定微信")
class WeChatBindingDialog : BaseCenterTransparentDialogFragment(){

    private var binding: DialogPaymentWechatBindingBinding? = null
    private var onBindingSuccessListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Nothing in this class changes this flag, so the override at the end reports false and the
     * dialog ignores taps outside it.
     */
    private var canceledOnTouchOutside = false
    private val TAG = "WeChatBindingDialog"


    /**
     * activityViewModels gives the instance scoped to the host activity, so the bound state and
     * bind call are the same ones the purchase screen uses.
     */
    val viewModel: MembershipPurchaseViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "WeChatBindingDialog onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "WeChatBindingDialog onCreateView")
        binding = DialogPaymentWechatBindingBinding.inflate(inflater, container, false)
        initViewBinding()
        return binding?.root
    }

    /**
     * 初始化视图绑定
     */
    private fun initViewBinding() {
        Log.d(TAG, "WeChatBindingDialog initViewBinding")

        binding?.apply {


            tvTitle.text = "支付成功!"

            // The collector lives in the fragment's lifecycleScope and stops when that scope is
            // cancelled. Every Message event is taken as an auth code, whatever sent it, and other
            // event types are dropped.
            lifecycleScope.launch {
                EventBus.events.collect{event ->
                    when(event){
                        is Events.Message -> {
                            // A code that arrives while the app is in the background is discarded,
                            // not queued.
                            if(isAppInForeground()){
                                onWeChatAuthCode(event.message)
                            }

                        }
                        else -> {

                        }
                    }
                }
            }


        }
    }


    /**
     * 微信授权回调处理
     *
     * @param code 授权码
     */
    fun onWeChatAuthCode(code: String) {
        Log.d(TAG, "收到微信授权回调")

        // 调用ViewModel处理绑定
        lifecycleScope.launch {
            try {
                // Failure can arrive three ways: a failed Result, a successful Result whose
                // response is not a success, or an exception thrown by the call. The catch below
                // covers the third.
                val result = viewModel.bindWeChat(code)
                result.onSuccess { response ->
                    if (response.isSuccess) {
                        Log.d(TAG, "微信绑定成功")
                        showToast("微信绑定成功")
                        onBindingSuccessListener?.invoke()
                    } else {
                        Log.v(TAG, "微信绑定失败: ${response.message}")
                        // 显示错误信息
                        showToast(response.message ?: "微信绑定失败")
                    }
                    // Closing here covers both an accepted and a rejected response, so the user
                    // never stays on the dialog after a reply.
                    dismiss()
                }.onFailure { e ->
                    Log.e(TAG, "微信绑定异常", e)
                    showToast("微信绑定失败，请重试")
                    dismiss()
                }
            } catch (e: Exception) {
                Log.e(TAG, "处理微信授权回调异常", e)
                showToast("微信绑定失败，请重试")
                dismiss()
            }
        }
    }

    /**
     * 开始微信绑定流程
     */
    fun startWeChatBinding() {
        Log.d(TAG, "开始微信绑定流程")

        // 首先检查用户是否已绑定微信
        if (viewModel.isWeChatBound()) {
            Log.d(TAG, "用户已绑定微信")
            showToast("您已绑定微信")
            onBindingSuccessListener?.invoke()
            dismiss()
            return
        }

        // 检查微信是否安装
        if (!isWeChatInstalled()) {
            Log.d(TAG, "微信未安装")
            showToast("请先安装微信")
            // Unlike the bound case, the dialog stays open so the user can install WeChat and
            // retry.
            return
        }

        // launchWeChatAuth logs and rethrows. Catching it here turns a failed launch into a toast
        // and leaves the dialog open.
        try {
            // 启动微信授权流程
            launchWeChatAuth()
            Log.d(TAG, "已启动微信授权")
        } catch (e: Exception) {
            Log.e(TAG, "启动微信授权失败", e)
            showToast("启动微信授权失败")
        }
    }

    /**
     * 检查微信是否安装
     *
     * @return 是否安装微信
     */
    fun isWeChatInstalled(): Boolean {
        return try {
            // A new API instance is made on each check. Any exception, including requireContext
            // failing on a detached fragment, yields false.
            val api: IWXAPI = WXAPIFactory.createWXAPI(requireContext(), AppKeys.wechatAppId, true)
            val isInstalled = api.isWXAppInstalled
            Log.d(TAG, "微信是否安装: $isInstalled")
            isInstalled
        } catch (e: Exception) {
            Log.e(TAG, "检查微信安装状态失败", e)
            false
        }
    }

    /**
     * 设置绑定成功监听器
     *
     * @param listener 绑定成功回调
     */
    fun setOnBindingSuccessListener(listener: () -> Unit) {
        this.onBindingSuccessListener = listener
    }

    /**
     * 设置关闭监听器
     *
     * @param listener 关闭回调
     */
    fun setOnDismissListener(listener: () -> Unit) {
        this.onDismissListener = listener
    }

    /**
     * 启动微信授权
     */
    fun launchWeChatAuth() {
        try {
            val api: IWXAPI = WXAPIFactory.createWXAPI(requireContext(), AppKeys.wechatAppId, true)
            // The app id is registered before sendReq on this same instance.
            api.registerApp(AppKeys.wechatAppId)

            val req = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                // This fixed state value is sent with the request but never compared when the code
                // comes back.
                state = "wechat_binding_state"
            }

            val success = api.sendReq(req)
            // A false return from sendReq becomes an exception, so the caller's catch handles a
            // refused send and a thrown error the same way.
            if (!success) {
                throw RuntimeException("发送微信授权请求失败")
            }
        } catch (e: Exception) {
            Log.e(TAG, "启动微信授权失败", e)
            throw e
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d(TAG, "WeChatBindingDialog 被关闭")
        // This runs on every dismissal, so on the success path the success listener has already
        // run before this one.
        onDismissListener?.invoke()
    }

    override val isCanceledOnTouchOutside: Boolean get() {
        return canceledOnTouchOutside
    }

}
