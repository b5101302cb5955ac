/*
 * A centered confirmation dialog for clearing the cache. Cancel only dismisses it. Confirm clears
 * the cache, dismisses the dialog, then shows a success toast.
 */
package com.sx.aikeyboard.ui.user.dialog

import com.sx.aikeyboard.databinding.DialogClearCacheBinding
import com.sx.aikeyboard.multiplatform.clearCache
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import unnamed.showShortToast

class ClearCacheDialog : CenterTransparentDialogFragment<DialogClearCacheBinding>() {

    override fun onBindingCreated(binding: DialogClearCacheBinding) {
        binding.run {
            tvCancel.setOnClickListener { dismissDialog() }
            tvConfirm.setOnClickListener {
                // The dismissal and the toast come only after clearCache returns, and an exception
                // thrown there skips both.
                clearCache()
                dismissDialog()
                showShortToast("清理缓存成功")
            }
        }
    }

    companion object {
        const val TAG = "ClearCacheDialog"

        /**
         * The factory takes no arguments, since the dialog carries no bundle state.
         */
        fun newInstance(): ClearCacheDialog {
            return ClearCacheDialog()
        }

    }

}
