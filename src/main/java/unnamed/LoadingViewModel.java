/*
 * View model that holds one observable loading flag, which starts as false. getLoading returns the
 * same LiveData instance as the public field, so observers of either one see the same updates.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class LoadingViewModel extends ViewModel {
    public static final int STABILITY_BITS = 8;

    @NotNull
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    @NotNull
    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }
}
