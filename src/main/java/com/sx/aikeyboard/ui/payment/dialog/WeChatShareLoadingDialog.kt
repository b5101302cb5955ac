/*
 * Shows a centered, dimmed, non-cancelable loading dialog that blocks touches and key presses
 * while a share is in progress. onViewCreated sizes the window and turns off the cancel paths, and
 * onStart, which runs after it, makes the window modal and focusable and applies the dim.
 * showDialog and dismissIfShown guard against showing twice or dismissing a dialog that isn't
 * shown.
 */
package com.sx.aikeyboard.ui.payment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sx.aikeyboard.databinding.DialogWechatShareLoadingBinding

/**
 * 微信分享加载对话框
 * 
 * 显示期间拦截用户的触摸和按键操作
 */
class WeChatShareLoadingDialog : DialogFragment() {

    companion object {
        private const val TAG = "WeChatShareLoadingDialog"

        fun newInstance(): WeChatShareLoadingDialog {
            return WeChatShareLoadingDialog()
        }

        /**
         * Matches the dialog key-listener signature; returning true marks every key, back
         * included, as handled, so no key reaches the dialog's cancel handling.
         */
        private fun consumeKeyEvent(
            dialogInterface: DialogInterface?,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme 0 keeps the default dialog theme while removing the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogWechatShareLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 清除非模态与不可聚焦标志，使 Dialog 接收所有触摸，并让背景变暗
        dialog?.window?.apply {
            clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.let { dialog ->
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window?.setGravity(Gravity.CENTER)
            // With both cancel paths off and the key listener below, closing is left to the
            // caller, for example through dismissIfShown.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // 拦截所有按键事件，防止用户通过返回键等关闭 Dialog
            dialog.setOnKeyListener(::consumeKeyEvent)
        }
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Shows only when the fragment is not already added, visible or being removed, so repeated
        // calls do not stack dialogs.
        if (!isAdded && !isVisible && !isRemoving) {
            show(fragmentManager, TAG)
        }
    }

    fun dismissIfShown() {
        if (isAdded && isVisible) {
            // Allows state loss so the dialog can still close after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
    }
}
