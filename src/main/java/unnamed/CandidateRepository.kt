package unnamed

import com.valmetia.inputmethod.core.CandidateListItem

/**
 * The candidates and composing text of the engine as the candidate bar shows them. [isEnabled]:
 * the bar shows candidates from the first page on (more pages loaded), so an index counts from the
 * first candidate rather than from the current page.
 */
class CandidateRepository {
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        @JvmField
        val instance = CandidateRepository()

        @JvmStatic
        fun getCandidates(): Array<CandidateListItem> = RimeEngine.candidates.toTypedArray()

        @JvmStatic
        fun getCandidateCount(): Int = RimeEngine.candidates.size

        @JvmStatic
        fun getComposingText(): String = RimeEngine.composingText
    }
}
