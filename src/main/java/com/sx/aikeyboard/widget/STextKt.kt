/*
 * Draws text through Compose's BasicText with a Material-style parameter list, building one
 * TextStyle from the given text style, the explicit arguments and the ambient content color. Both
 * SText overloads resolve the color, pass the weight through adjustFontWeight and merge the result
 * into textStyle before drawing. The AnnotatedString overload also gets theme link styles from
 * rememberTextLinkStyles and gives them to unstyled link annotations through applyLinkStyles and
 * applyLinkStyle. adjustFontWeight depends on the shared isSupported flag, so the same call can
 * draw a different weight on different targets.
 */
@file:JvmName("STextKt")

package com.sx.aikeyboard.widget

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.sx.aikeyboard.multiplatform.isSupported
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug

/**
 * Plain-string overload: it adds no link styling, and onTextLayout may be null.
 */
@Composable
fun SText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    decoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    textStyle: TextStyle = LocalTextStyle.current
) {
    // Color precedence is the explicit color, then the style's own color, then LocalContentColor;
    // for example, Unspecified with a red textStyle gives red.
    val currentColor = color.takeOrElse {
        textStyle.color.takeOrElse {
            LocalContentColor.current
        }
    }
    // Unspecified or null arguments leave textStyle's values in place, and a null textAlign
    // becomes TextAlign.Unspecified so the style's alignment is kept.
    val mergedStyle = textStyle.merge(
        color = currentColor,
        fontSize = fontSize,
        fontWeight = adjustFontWeight(text, fontWeight),
        fontStyle = style,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = decoration,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = lineHeight
    )

    // A null size turns auto-sizing off, so the merged font size is used as is.
    BasicText(
        text = text,
        modifier = modifier,
        onTextLayout = onTextLayout,
        style = mergedStyle,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        autoSize = size
    )
}

/**
 * Annotated overload: unlike the plain one, it styles link annotations and passes inlineContent to
 * BasicText.
 */
@Composable
fun SText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    size: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    decoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = { ignoreTextLayout(it) },
    textStyle: TextStyle = LocalTextStyle.current
) {
    val currentColor = color.takeOrElse {
        textStyle.color.takeOrElse { LocalContentColor.current }
    }
    // The styles object is remembered by theme color, so the key below stays equal across
    // recompositions unless the primary color changes.
    val styles = rememberTextLinkStyles()
    // Link styles are mapped again only when the text or the styles change.
    val linkText = remember(text, styles) { text.applyLinkStyles(styles) }
    val mergedStyle = textStyle.merge(
        color = currentColor,
        fontSize = fontSize,
        fontWeight = adjustFontWeight(text.toString(), fontWeight),
        fontStyle = style,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = decoration,
        textAlign = textAlign ?: TextAlign.Unspecified,
        lineHeight = lineHeight
    )

    @Suppress("DEPRECATION")
    BasicText(
        text = linkText,
        modifier = modifier,
        onTextLayout = onTextLayout,
        style = mergedStyle,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
        autoSize = size
    )
}

/**
 * Default layout callback that discards the result, so the annotated overload always passes a
 * non-null callback.
 */
private fun ignoreTextLayout(it: TextLayoutResult) = Unit

/**
 * mapAnnotations calls applyLinkStyle on each annotation range, and ranges returned unchanged stay
 * as they were.
 */
fun AnnotatedString.applyLinkStyles(styles: TextLinkStyles) = this.mapAnnotations {
    it.applyLinkStyle(styles)
}

// Gives link annotations without their own styles the supplied link styles.
@Suppress("UNCHECKED_CAST")
fun AnnotatedString.Range<out AnnotatedString.Annotation>.applyLinkStyle(styles: TextLinkStyles): AnnotatedString.Range<out AnnotatedString.Annotation> {
    // Only the item is replaced; copy keeps the range's start, end and tag.
    val item = this.item
    if (item is LinkAnnotation.Url && item.styles == null) {
        // The cast drops the out projection so copy can accept a new item; a link that already has
        // its own styles skips this branch and keeps them.
        return (this as AnnotatedString.Range<AnnotatedString.Annotation>).copy(item = item.copy(styles = styles))
    }
    if (item is LinkAnnotation.Clickable && item.styles == null) {
        return (this as AnnotatedString.Range<AnnotatedString.Annotation>).copy(item = item.copy(styles = styles))
    }
    return this
}

@Composable
fun rememberTextLinkStyles(): TextLinkStyles {
    // Links take the current MaterialTheme primary color and are underlined.
    val linkColor = MaterialTheme.colorScheme.primary
    return remember(linkColor) {
        TextLinkStyles(
            style = SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
        )
    }
}

// Where isSupported is false, each weight is rendered one step heavier.
fun adjustFontWeight(s: String, weight: FontWeight?): FontWeight? {
    // The parameter is shadowed so the mapped weight can be reassigned.
    var weight = weight
    // When isSupported is true, the weight is returned unchanged.
    if (!isSupported) {
        if (weight == null) {
            // A null weight is only logged together with its text and is still returned as null.
            logDebug("⚠️ $s FontWeight is null")
        }
        // Each preset moves up one step, for example Normal (400) becomes Medium (500).
        weight = when (weight) {
            FontWeight.Light -> {
                FontWeight.Normal
            }

            FontWeight.Normal -> {
                FontWeight.Medium
            }

            FontWeight.Medium -> {
                FontWeight.SemiBold
            }

            FontWeight.SemiBold -> {
                FontWeight.Bold
            }

            FontWeight.Bold -> {
                FontWeight.ExtraBold
            }

            FontWeight.ExtraBold -> {
                FontWeight.Black
            }

            // Black is the heaviest preset, so it stays Black.
            FontWeight.Black -> {
                FontWeight.Black
            }

            else -> {
                // Null, Thin, ExtraLight and any custom weight pass through unchanged.
                weight
            }
        }
    }
    return weight
}
