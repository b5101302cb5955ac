package unnamed;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Both the controller name and the uri are declared non-null.
 */
public interface UriResultListener {
    void onUriResult(@NotNull String controller, @NotNull Uri uri);
}
