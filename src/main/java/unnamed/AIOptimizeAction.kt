/*
 * Defines a closed set of immutable action values, each a data class holding the inputs for one
 * kind of event; because the interface is sealed, a when over it can be exhaustive without an else
 * branch.
 */
package unnamed

sealed interface AIOptimizeAction {
    data class ItemClick(val text: String) : AIOptimizeAction

    data class Refresh(
        val items: List<String>,
        val isLast: Boolean,
        val selectOptimizationOption: String?,
        val direction: String? = null
    ) : AIOptimizeAction

    /**
     * Unlike Refresh, carries an API source defaulting to DEFAULT and an optional list of
     * directions beside the single direction.
     */
    data class RefreshTypeList(
        val items: List<String>,
        val isLast: Boolean,
        val selectOptimizationOption: String?,
        val apiSource: ChatMessage.ApiSource = ChatMessage.ApiSource.DEFAULT,
        val directions: List<String>? = null,
        val direction: String? = null
    ) : AIOptimizeAction
    
    data class DirectionSelect(
        val direction: String,
        val message: ChatMessage.DirectionSwitchable
    ) : AIOptimizeAction
    
    data class HintClick(
        val hint: String,
        val baseText: List<String>,
        val direction: String?
    ) : AIOptimizeAction
    
    data class OptimizeClick(
        val text: String,
        val direction: String? = null
    ) : AIOptimizeAction
    
    data class ReceiveTextClick(
        val message: ChatMessage.TextMessage
    ) : AIOptimizeAction
}
