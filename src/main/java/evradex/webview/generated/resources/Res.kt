package evradex.webview.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * Paths are appended to this module's own prefix without normalisation. The prefix ends in '/', so
 * a path that starts with '/' produces a double slash.
 */
public object Res {
    /**
     * Reads the bytes of a resource file of this module.
     * @param path a resource path inside this module's resource directory, separated by forward slashes('/')
     */
    @OptIn(InternalResourceApi::class)
    public suspend fun readBytes(path: String): ByteArray =
        readResourceBytes("composeResources/evradex.webview.generated.resources/" + path)

    /**
     * Returns the URI of a resource file of this module.
     * @param path a resource path inside this module's resource directory, separated by forward slashes('/')
     */
    @OptIn(InternalResourceApi::class)
    public fun getUri(path: String): String =
        getResourceUri("composeResources/evradex.webview.generated.resources/" + path)

    /**
     * These are empty namespaces by resource kind and declare nothing.
     */
    public object array

    public object drawable

    public object font

    public object plurals

    public object string
}
