package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent

class SelectMbtiScreen(
    private val mbti: String
) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // The mbti string is passed through unchanged and getMbti returns that same value.
        selectMbtiContent(mbti)
    }

    fun getMbti(): String {
        return mbti
    }
}
