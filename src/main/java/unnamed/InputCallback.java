/*
 * Receives three kinds of input output: a result type paired with a string, updated candidate
 * arrays, and soft key events.
 */
package unnamed;

import com.valmetia.inputmethod.core.CandidateListItem;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface InputCallback {
    void onResultReceived(@NotNull Pair<? extends InputResultType, String> data);
    void onCandidatesUpdated(@NotNull CandidateListItem[] candidates);
    void onKeyEvent(@NotNull SoftKey event);
}
