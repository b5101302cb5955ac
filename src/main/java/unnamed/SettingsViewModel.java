package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SettingsViewModel extends BaseViewModel2 {
    public static final int $stable = 8;

    /**
     * Takes its repository from the ServiceLocator singleton rather than from a constructor
     * argument.
     */
    public SettingsViewModel() {
        super(ServiceLocator.Companion.getInstance().getRepository());
    }
}
