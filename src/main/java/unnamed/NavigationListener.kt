package unnamed

import com.sx.business.domain.model.ai.Category

/** Hears the top navigation bar (TopNavigationBar): the chosen mode and the category title. Written from its calls. */
interface NavigationListener {
    fun setUiState(mode: AiMode) {}

    fun switchToTitleOnlyMode(category: Category?) {}
}
