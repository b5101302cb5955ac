/*
 * Bottom sheet that lets the user pick a gender, coded as "M" or "F", and returns the chosen code
 * through a callback when confirm is pressed. newInstance stores the starting code in the
 * arguments. onViewCreated reads it back and applies it with selectFemale or selectMale. The male
 * and female image taps call those same two methods. Each method sets selectedGender and swaps all
 * four images, so the pictures and the stored code stay in step.
 */
package com.sx.aikeyboard.ui.main.target

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.DialogGenderSelectionBinding
import com.sx.android.framework.base.dialog.BaseBottomSheetDialogFragment

class GenderBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogGenderSelectionBinding
    /**
     * This is overwritten in onViewCreated, so the default only matters before the view exists.
     */
    private var selectedGender = "M" // 默认男性
    private var onGenderSelectedListener: ((String) -> Unit)? = null

    companion object {
        const val TAG = "GenderBottomSheetDialogFragment"

        fun newInstance(gender: String): GenderBottomSheetDialogFragment {
            return GenderBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onViewCreated.
                    putString("gender", gender)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogGenderSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取初始值
        selectedGender = arguments?.getString("gender").toString()
        if (selectedGender=="F"){
            selectFemale()
        }else{
            selectMale()
        }
        binding.ivMale.setOnClickListener {
            onMaleClick(it)
        }
        binding.ivFemale.setOnClickListener {
            onFemaleClick(it)
        }
        binding.btnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onMaleClick(view: View) {
        selectMale()
    }

    private fun onFemaleClick(view: View) {
        selectFemale()
    }

    private fun onConfirmClick(view: View) {
        // The listener is invoked only here, and the sheet closes only after it has been called.
        if (selectedGender.isNotEmpty()) {
            onGenderSelectedListener?.invoke(selectedGender)
            dismiss()
        }
    }

    fun selectFemale() {
        selectedGender = "F"
        // Both the large image and the check box of each option are updated, so exactly one option
        // looks selected.
        binding.ivFemale.setImageResource(R.drawable.ic_register_gender_girl_selected)
        binding.ivMale.setImageResource(R.drawable.ic_register_gender_boy_unselect)
        binding.ivFemaleCheck.setImageResource(R.drawable.ic_register_gender_check_box_selected)
        binding.ivMaleCheck.setImageResource(R.drawable.ic_register_gender_check_box_unselect)
    }

    fun selectMale() {
        selectedGender = "M"
        binding.ivMale.setImageResource(R.drawable.ic_register_gender_boy_selected)
        binding.ivFemale.setImageResource(R.drawable.ic_register_gender_girl_unselect)
        binding.ivMaleCheck.setImageResource(R.drawable.ic_register_gender_check_box_selected)
        binding.ivFemaleCheck.setImageResource(R.drawable.ic_register_gender_check_box_unselect)
    }

    fun setOnGenderSelectedListener(listener: (String) -> Unit) {
        // The listener is kept in a field, not in the arguments, so it must be set on the instance
        // that is shown.
        onGenderSelectedListener = listener
    }
}
