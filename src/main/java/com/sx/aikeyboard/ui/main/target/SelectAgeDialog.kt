/*
 * Bottom sheet that shows a Compose age wheel and returns the chosen age through a callback on
 * confirm. newInstance validates the starting age and stores it in selectedAge before any view
 * exists. setupAgePicker then hands that value to AgeWheelPicker, whose change callback updates
 * selectedAge. The confirm button sends the last stored value and closes the sheet.
 */
package com.sx.aikeyboard.ui.main.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sx.aikeyboard.databinding.DialogSelectAgeBinding
import com.sx.aikeyboard.widget.AgeWheelPicker
import com.sx.android.framework.base.dialog.BaseBottomSheetDialogFragment

/**
 * 选择年龄弹窗 - 使用Compose版本
 */
class SelectAgeDialog : BaseBottomSheetDialogFragment() {
    companion object {
        const val TAG = "SelectAgeDialog"
        private const val DEFAULT_AGE = 30
        private const val MIN_AGE = 18
        private const val MAX_AGE = 70

        fun newInstance(selectedAge: Int = DEFAULT_AGE): SelectAgeDialog {
            val dialog = SelectAgeDialog()
            // Ages outside 18..70 fall back to 30. For example, 75 opens the wheel at 30.
            val validAge = if (selectedAge in MIN_AGE..MAX_AGE) selectedAge else DEFAULT_AGE
            dialog.applySelectedAge(validAge)
            return dialog
        }
    }

    private lateinit var binding: DialogSelectAgeBinding

    private var onAgeSelectedListener: ((Int) -> Unit)? = null
    private var selectedAge = DEFAULT_AGE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAgePicker()
        setupConfirmButton()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectAgeBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setupAgePicker() {
        // 设置Compose内容
        binding.composeAgePicker.setContent {
            // The wheel starts at the current selectedAge, and every change it reports is stored
            // through onAgeChanged.
            AgeWheelPicker(selectedAge = selectedAge) { age -> onAgeChanged(age) }
        }

        // 配置BottomSheet行为
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The sheet cannot be dragged or swiped away, so confirm is the in-sheet way to
            // finish.
            isDraggable = false
            isHideable = false
        }
    }

    private fun setupConfirmButton() {
        binding.btnConfirm.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onAgeChanged(age: Int) {
        // This only records the value. Nothing is reported until confirm is pressed.
        selectedAge = age
    }

    private fun onConfirmClicked(view: View) {
        // If no listener is set, the sheet still closes, but the age goes nowhere.
        onAgeSelectedListener?.invoke(selectedAge)
        dismiss()
    }

    fun setOnAgeSelectedListener(listener: (Int) -> Unit) {
        this.onAgeSelectedListener = listener
    }

    private fun applySelectedAge(age: Int) {
        // This is called from newInstance before the view is created, so setupAgePicker later
        // reads the validated value.
        selectedAge = age
    }
}
