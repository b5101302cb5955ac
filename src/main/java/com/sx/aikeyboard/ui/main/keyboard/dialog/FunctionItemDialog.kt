/*
 * newInstance stores the image URL in the fragment arguments. Once the binding exists, Glide loads
 * that URL into ivImage, and ivClose dismisses the dialog.
 */
package com.sx.aikeyboard.ui.main.keyboard.dialog

import android.os.Bundle
import com.bumptech.glide.Glide
import com.sx.aikeyboard.databinding.DialogFunctionItemBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment

/**
 * 功能模块内容弹窗：展示功能项的图片
 */
class FunctionItemDialog : CenterTransparentDialogFragment<DialogFunctionItemBinding>() {

    companion object {
        private const val ARG_URL = "url"

        /**
         * Use this rather than the constructor, so the URL is in the arguments when the system
         * recreates the dialog.
         */
        fun newInstance(url: String): FunctionItemDialog {
            return FunctionItemDialog().apply {
                arguments = Bundle().apply { putString(ARG_URL, url) }
            }
        }
    }

    override fun onBindingCreated(binding: DialogFunctionItemBinding) {
        super.onBindingCreated(binding)
        Glide.with(binding.ivImage).load(arguments?.getString(ARG_URL)).into(binding.ivImage)
        binding.ivClose.setOnClickListener { dismiss() }
    }
}
