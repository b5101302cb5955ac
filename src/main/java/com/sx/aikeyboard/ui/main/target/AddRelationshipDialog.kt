/*
 * Collects one line of text in a centered dialog with three modes, picked by the "from" argument:
 * adding a relationship, editing a profession, or editing a nickname. newInstance packs the title,
 * hint, initial text and mode into the arguments, and onViewCreated reads them back, sets the
 * counter limit for the mode and wires the buttons. onStart opens the window to the soft keyboard,
 * and onViewCreated focuses the field and shows the keyboard through a post. Confirm checks the
 * text and passes it to the listener before dismissing, so the listener must be set before the
 * user taps confirm.
 */
package com.sx.aikeyboard.ui.main.target

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.internal.StabilityInferred
import com.sx.aikeyboard.databinding.DialogAddRelationshipBinding
import com.sx.android.framework.base.dialog.CenterTransparentDialogFragment
import unnamed.showShortToast

@StabilityInferred(parameters = 0)
class AddRelationshipDialog :
    CenterTransparentDialogFragment<DialogAddRelationshipBinding>() {

    /**
     * Receives the entered text once confirm passes its checks; in the profession and nickname
     * modes it carries those values too, despite the parameter name.
     */
    interface OnItemClickListener {
        fun onConfirm(relationshipName: String)
    }

    private var listener: OnItemClickListener? = null

    /**
     * Denominator of the character counter, set only inside the when on from, so it stays null for
     * any other mode; it only feeds the counter text.
     */
    private var textLimitCount: Int? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input-method focus, and
            // ALWAYS_VISIBLE with ADJUST_RESIZE shows the keyboard and resizes the window around
            // it.
            clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * Nothing is set up here; all setup waits for onViewCreated, where the arguments are read.
     */
    override fun onBindingCreated(binding: DialogAddRelationshipBinding) = Unit

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and the request only works once
        // etInput is focused and attached, which is why onViewCreated calls this through post.
        imm.showSoftInput(binding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取传递的参数
        val title = arguments?.getString("title")
        val hintText = arguments?.getString("hintText")
        val inputText = arguments?.getString("inputText")
        val from = arguments?.getString("from") // 获取from参数

        // 设置标题
        binding.tvTitle.text = title
        binding.etInput.hint = hintText
        binding.etInput.setText(inputText)

        // 设置软键盘自动弹出
        binding.etInput.apply {
            isFocusableInTouchMode = true
            requestFocus()
            post {
                showKeyboard()
            }
        }

        // Seeds the counter from the initial text: inputText "abc" in nickname mode shows "3/6",
        // and an empty string shows "0/6".
        when (from) {
            FROM_ADD_RELATIONSHIP -> {
                this.textLimitCount = 4
                binding.tvCount.text = "${if (inputText?.isEmpty() == true) 0 else inputText?.length}/${textLimitCount}"
            }

            FROM_EDIT_PROFESSION -> {
                this.textLimitCount = 8
                binding.tvCount.text = "${if (inputText?.isEmpty() == true) 0 else inputText?.length}/${textLimitCount}"
            }
            FROM_EDIT_NICKNAME -> {
                this.textLimitCount = 6
                binding.tvCount.text = "${if (inputText?.isEmpty() == true) 0 else inputText?.length}/${textLimitCount}"
            }
        }

        // 取消按钮点击事件
        binding.tvCancel.setOnClickListener {
            dismissDialog()
        }

        // 确定按钮点击事件
        binding.tvConfirm.setOnClickListener {
            val relationshipName = binding.etInput.text.toString()
            // Empty text is rejected with a toast for its mode; with an unrecognised from, no
            // toast appears but the click still returns without confirming.
            if (relationshipName.isEmpty()) {
                when (from) {
                    FROM_ADD_RELATIONSHIP -> showShortToast("请输入关系")
                    FROM_EDIT_PROFESSION -> showShortToast("请输入职称")
                    FROM_EDIT_NICKNAME -> showShortToast("请输入昵称")
                }
                return@setOnClickListener
            }
            // Only the profession mode has a minimum length: "A" is rejected and "AB" passes.
            if (from == FROM_EDIT_PROFESSION) {
                if (binding.etInput.text.toString().length < 2) {
                    showShortToast("职称不能小于2个字")
                    return@setOnClickListener
                }
            }
            listener?.onConfirm(binding.etInput.text.toString())
            dismissDialog()
        }

        // 设置输入框内容变化监听器
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The watcher is registered after setText, so the initial text does not trigger it;
            // that is why the when above seeds the counter separately.
            override fun afterTextChanged(s: Editable?) {
                binding.tvCount.text = "${s?.length}/${textLimitCount}"
            }
        })
    }

    companion object {
        const val FROM_ADD_RELATIONSHIP = "from_add_relationship"
        const val FROM_EDIT_PROFESSION = "from_edit_profession"
        const val FROM_EDIT_NICKNAME = "from_edit_nickname"

        const val TAG = "AddRelationshipDialog"

        /**
         * The keys match the ones onViewCreated reads, and keeping the values in arguments lets
         * them survive the fragment being recreated; from should be one of the three constants
         * above.
         */
        fun newInstance(title: String, hintText: String, inputText: String,from:String ): AddRelationshipDialog {
            val dialog = AddRelationshipDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("hintText", hintText)
            args.putString("inputText", inputText)
            args.putString("from", from) // 添加from参数
            dialog.arguments = args
            return dialog
        }
    }
}
