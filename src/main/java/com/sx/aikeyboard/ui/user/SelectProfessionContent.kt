/*
 * Shows industries as a list in which tapping one opens its sub-professions inline under it. At
 * most one industry is open at a time, and the open one is tracked by name in remembered state.
 * Picking a sub-profession emits it on the shared EventBus from a coroutine and then closes the
 * Activity, so another screen receives the choice. The entry equal to the profession argument is
 * drawn darker.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.multiplatform.finishCurrentActivity
import com.sx.aikeyboard.widget.SText
import com.sx.aikeyboard.widget.TitleBarWithStatusBar
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.usecase.AppUseCase

/**
 * 职业选择：行业来自基础配置 industryCategories，点开行业后选择细分职业，
 * 选中后发出 [Events.SelectedProfession] 并关闭页面；当前职业高亮
 */
@Composable
internal fun SelectProfessionContent(appUseCase: AppUseCase, profession: String) {
    // The config is read once when this first composes. If the config or its category list is
    // null, only the title bar shows, and later config changes are not picked up.
    val industries = remember { appUseCase.getBaseConfig()?.industryCategories.orEmpty() }
    // Holds the name of the open industry, or null when all are collapsed. Matching is by name, so
    // two industries with the same name open and close together.
    val expanded = remember { mutableStateOf<String?>(null) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
    ) {
        TitleBarWithStatusBar(title = "选择职业", onBack = { finishCurrentActivity() })
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
            items(industries) { industry ->
                SText(
                    text = industry.industryName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .buttonStyleClickable {
                            // Tapping the open industry collapses it and tapping another switches
                            // to it: open "A", tap "B" gives "B", tap "B" again gives null.
                            expanded.value = if (expanded.value == industry.industryName) null else industry.industryName
                        },
                    color = Color(0xFF1C1C1E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                if (expanded.value == industry.industryName) {
                    // Sub-professions are laid out inside the industry's own lazy item with
                    // forEach, not as separate lazy items.
                    industry.subIndustries.forEach { sub ->
                        SText(
                            text = sub,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .padding(start = 16.dp)
                                .buttonStyleClickable {
                                    // emit runs before finishCurrentActivity in the same
                                    // coroutine, so the page closes only once emit has returned.
                                    launchMain {
                                        EventBus.emit(Events.SelectedProfession(sub))
                                        finishCurrentActivity()
                                    }
                                },
                            color = if (sub == profession) Color(0xFF140E0E) else Color(0xFF636366),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}
