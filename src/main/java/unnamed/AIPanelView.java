/*
 * Declares the calls a panel view exposes for switching between AI display modes, plus a static
 * bridge for calls that leave out the category argument of switchToTitleOnlyMode. DefaultImpls
 * forwards to that bridge, so both entry points follow the same rule: a left-out category becomes
 * null.
 */
package unnamed;

import com.sx.business.domain.model.ai.Category;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AIPanelView {
    // Default-argument bridge: bit 0 of mask means the category argument was omitted.
    static void switchToTitleOnlyMode$default(AIPanelView view, Category category, int mask, Object handler) {
        // A non-null handler throws, so the bridge serves only direct calls and never super calls.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: switchToTitleOnlyMode");
        }
        view.switchToTitleOnlyMode((mask & 1) != 0 ? null : category);
    }

    void setUiState(@NotNull AiMode aiMode);
    void setKeyboardOnlyMode(boolean keyboardOnly);
    void showFullMode();
    void switchToTitleOnlyMode(@Nullable Category category);
    void exitSelectMode();

    final class DefaultImpls {
        public static void switchToTitleOnlyMode$default(AIPanelView view, Category category, int mask, Object handler) {
            AIPanelView.switchToTitleOnlyMode$default(view, category, mask, handler);
        }
    }
}
