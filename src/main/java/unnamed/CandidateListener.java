/*
 * Callback that receives an updated, non-null array of candidate items.
 */
package unnamed;

import com.valmetia.inputmethod.core.CandidateListItem;

import org.jetbrains.annotations.NotNull;

public interface CandidateListener {
    void onCandidatesUpdated(@NotNull CandidateListItem[] candidates);
}
