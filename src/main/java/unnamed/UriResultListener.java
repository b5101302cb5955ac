package unnamed;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

/**
 * Both the image path and the uri are declared non-null.
 */
public interface UriResultListener {
    void onUriResult(@NotNull String imagePath, @NotNull Uri uri);
}
