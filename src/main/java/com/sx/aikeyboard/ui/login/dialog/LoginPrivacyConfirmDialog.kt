/*
 * Bottom-sheet dialog that asks the user to accept the user agreement and the privacy policy. Each
 * of the two links opens a web page, cancel only dismisses, and confirm dismisses and then
 * notifies the listener the caller set.
 */
package com.sx.aikeyboard.ui.login.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.databinding.DialogLoginPrivacyConfirmBinding
import com.sx.aikeyboard.multiplatform.openWebUrl
import com.sx.android.framework.base.dialog.BaseBottomSheetDialogFragment

/**
 * 登录隐私协议确认弹窗
 */
class LoginPrivacyConfirmDialog : BaseBottomSheetDialogFragment() {

    /**
     * lateinit because it is assigned in onCreateView and first read in onViewCreated, which runs
     * after it.
     */
    private lateinit var binding: DialogLoginPrivacyConfirmBinding

    // 监听器
    var listener: OnItemClickListener? = null

    /**
     * 创建视图
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginPrivacyConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 视图已创建
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvUserAgreement.setOnClickListener { openWebUrl("https://docs.example/agreement.html") }
        binding.tvPrivacyPolicy.setOnClickListener { openWebUrl("https://docs.example/privacy.html") }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {

            // dismiss is requested before the callback. With a null listener, confirm only closes
            // the dialog.
            dismiss()
            listener?.onItemClick()
        }
    }

    /**
     * Same effect as assigning listener directly, but the parameter type rules out null.
     */
    fun setListenerNotNull(listener: OnItemClickListener) {
        this.listener = listener
    }


    companion object {
        const val TAG = "LoginPrivacyConfirmDialog"

        fun newInstance(): LoginPrivacyConfirmDialog {
            return LoginPrivacyConfirmDialog()
        }
    }

    interface OnItemClickListener {
        /**
         * 确认按钮点击事件
         */
        fun onItemClick()
    }
}
