/*
 * Lifecycle contract for a panel: showing, hiding, resetting, the enabled state, and release.
 */
package unnamed;

public interface PanelController {
    void show();

    void hide();

    boolean isShowing();

    void reset();

    boolean isEnabled();

    void release();
}
