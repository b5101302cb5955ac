/*
 * Entry object for the generated resources: it reads bytes or builds a URI for a path relative to
 * the module's resource directory, and groups resource accessors under nested objects.
 */
package zenlenia.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi

@OptIn(InternalResourceApi::class)
object Res {
  /**
   * The path is appended unchanged, so "font/DINPro-Bold.otf" resolves to the same full path the
   * font items use.
   */
  suspend fun readResourceBytes(path: String): ByteArray =
      org.jetbrains.compose.resources.readResourceBytes("composeResources/zenlenia.composeapp.generated.resources/$path")
  fun getResourceUri(path: String): String =
      org.jetbrains.compose.resources.getResourceUri("composeResources/zenlenia.composeapp.generated.resources/$path")
  object array
  object drawable
  object font
  object plurals
  object string
}
