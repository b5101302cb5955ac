/*
 * Host screen built from the keyboard host data held by the app container. On stop it first runs
 * the base stop logic. It then recalculates the keyboard layout and tells the AI session manager
 * and the keyboard container manager, in that order, that the host stopped.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.keyboard.KeyboardContainerManager;

@StabilityInferred(parameters = 0)
public final class KeyboardHostActivity extends BaseFragment2 {
    public static final int STABILITY_BITS = 8;

    public KeyboardHostActivity() {
        super(AppContainer.Companion.getInstance().getKeyboardHostData());
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardLayout.Companion.getInstance().recalculateLayout();
        AiSessionManager.Companion.getInstance().onHostStopped();
        KeyboardContainerManager.Companion.getInstance().onHostStopped();
    }
}
