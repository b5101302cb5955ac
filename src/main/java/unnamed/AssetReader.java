/*
 * Opens a named asset as a buffered stream.
 */
package unnamed;

import com.sx.aikeyboard.application.Launcher;

import java.io.BufferedInputStream;
import java.io.IOException;

public class AssetReader {
    public static BufferedInputStream openAsset(String name) throws IOException {
        // Requires Launcher's instance to have a context; the caller must close the stream.
        return new BufferedInputStream(Launcher.Companion.getInstance().getContext().getAssets().open(name));
    }
}
