/*
 * Feeds profession selection events from the shared event bus into a ProfessionCollector built
 * from the view model and the profession state.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.filterIsInstance

class ProfessionEffect(
    private val userViewModel: ProfileViewModel,
    private val profession: MutableState<String>
) {
    /**
     * Suspends until the bus flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        EventBus.events
            .filterIsInstance<Events.SelectedProfession>()
            .collect(ProfessionCollector(userViewModel, profession))
    }
}
