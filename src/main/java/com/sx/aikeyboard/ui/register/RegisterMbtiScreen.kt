package com.sx.aikeyboard.ui.register

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import com.sx.aikeyboard.multiplatform.navigateToSetupKeyboard
import com.sx.multiplatform.base.coroutines.launchMain
import kotlinx.coroutines.delay

/**
 * Waits 2200 ms, then navigates on the main thread. If the caller's scope is cancelled during the
 * delay, navigation never happens.
 */
private suspend fun navigateAfterDelay() {
    delay(2200)
    launchMain {
        navigateToSetupKeyboard()
    }
}

@Composable
fun MbtiCategorySection(
    mbtiTypes: List<MbtiType>,
    selectedMbti: MbtiType?,
    onMbtiSelected: (MbtiType) -> Unit
) {
    // Two fixed columns, so eight types fill four rows.
    LazyVerticalGrid(columns = GridCells.Fixed(2)) {
        items(mbtiTypes) { mbtiType ->
            // A type is selected when its code matches the current selection
            val isSelected = selectedMbti?.code == mbtiType.code
            MbtiTypeCard(mbtiType, isSelected, { onMbtiSelected(mbtiType) })
        }
    }
}
