/*
 * Maps the gender codes "M" and "F" to drawable icons and Chinese text labels.
 */
package com.sx.aikeyboard.ui.main.mine

import com.sx.aikeyboard.R

object GenderIconMapper {

    fun iconForGender(gender: String?): Int {
        // Null or unrecognised codes fall back to the male icon.
        return when (gender) {
            "M" -> R.drawable.ic_gender_male
            "F" -> R.drawable.ic_gender_female
            else -> R.drawable.ic_gender_male
        }
    }

    fun genderLabel(gender: String?): String {
        // Here other codes get the unknown label instead.
        return when (gender) {
            "M" -> "男"
            "F" -> "女"
            else -> "未知"
        }
    }
}
