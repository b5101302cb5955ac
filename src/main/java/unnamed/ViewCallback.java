/*
 * Contract to show or hide, optionally delayed, and set a callback.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ViewCallback {

    void show();

    void showAt(int delay);

    void hide();

    void hideAt(int delay);

    void setActionCallback(@NotNull AiMode callback);
}
