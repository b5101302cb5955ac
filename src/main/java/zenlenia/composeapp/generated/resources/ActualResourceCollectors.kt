/*
 * Builds name-keyed maps of all drawable, string, string array, plural and font resources and
 * exposes them as extension functions on Res. Each map is computed by its collector the first time
 * it is requested and then reused. The string, string array and plural collectors return empty
 * maps, while drawables and fonts are filled by helpers that write entries into the map they are
 * handed.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package zenlenia.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The default lazy mode is synchronized, so each collector runs at most once even if several
 * threads ask first at the same time.
 */
private val allDrawableResources by lazy { collectDrawableResources() }
private val allStringResources by lazy { collectStringResources() }
private val allStringArrayResources by lazy { collectStringArrayResources() }
private val allPluralStringResources by lazy { collectPluralStringResources() }
private val allFontResources by lazy { collectFontResources() }

/**
 * Callers get the cached map itself, typed as a read-only Map.
 */
internal fun Res.getAllDrawableResources(): Map<String, DrawableResource> = allDrawableResources

internal fun Res.getAllStringResources(): Map<String, StringResource> = allStringResources

internal fun Res.getAllStringArrayResources(): Map<String, StringArrayResource> = allStringArrayResources

internal fun Res.getAllPluralStringResources(): Map<String, PluralStringResource> = allPluralStringResources

internal fun Res.getAllFontResources(): Map<String, FontResource> = allFontResources

private fun collectDrawableResources(): MutableMap<String, DrawableResource> =
    mutableMapOf<String, DrawableResource>().apply {
        // Both steps write into one map, so on a duplicate name the later Drawable1 entry
        // wins.
        _collectCommonMainDrawable0Resources(this)
        _collectCommonMainDrawable1Resources(this)
    }

/**
 * Nothing is added here, so getAllStringResources always returns an empty map; the same holds for
 * string arrays and plurals below.
 */
private fun collectStringResources(): MutableMap<String, StringResource> =
    mutableMapOf()

private fun collectStringArrayResources(): MutableMap<String, StringArrayResource> =
    mutableMapOf()

private fun collectPluralStringResources(): MutableMap<String, PluralStringResource> =
    mutableMapOf()

private fun collectFontResources(): MutableMap<String, FontResource> =
    mutableMapOf<String, FontResource>().apply {
        // Reading the Res.font properties inside addFontResources forces each font's lazy to
        // create its FontResource.
        addFontResources(this)
    }
