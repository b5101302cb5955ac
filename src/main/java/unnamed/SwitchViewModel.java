/*
 * View model that exposes one observable enabled flag, which starts as true. enable and disable
 * change it with setValue, which LiveData requires to be called on the main thread. onCleared is
 * overridden but does no work.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SwitchViewModel extends ViewModel {
    public static final int STABILITY_BITS = 8;

    @NotNull
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(true);

    @NotNull
    public final MutableLiveData<Boolean> getEnabled() {
        return this.enabled;
    }

    public final void disable() {
        this.enabled.setValue(false);
    }

    public final void enable() {
        this.enabled.setValue(true);
    }

    @Override
    public void onCleared() {}
}
