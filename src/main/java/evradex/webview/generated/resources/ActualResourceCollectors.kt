/*
 * Adds five catalog properties to Res, one per resource kind, each mapping resource names to
 * resources. Every map is created empty by lazy on first access and then shared, since Res is a
 * single object.
 */
package evradex.webview.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Declared with the read-only Map type although the lazy value is a mutableMapOf, so callers see
 * no mutating methods without a cast.
 */
@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy { mutableMapOf<String, DrawableResource>() }

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allStringResources: Map<String, StringResource> by lazy { mutableMapOf<String, StringResource>() }

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy { mutableMapOf<String, StringArrayResource>() }

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy { mutableMapOf<String, PluralStringResource>() }

@OptIn(ExperimentalResourceApi::class, InternalResourceApi::class)
public val Res.allFontResources: Map<String, FontResource> by lazy { mutableMapOf<String, FontResource>() }
