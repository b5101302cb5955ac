/*
 * Renders a full-screen preview of a captured photo: a square, cropped image with a quality badge,
 * then a title and two buttons to retry or accept. When the caller supplies a composable, it takes
 * over rendering entirely and gets the same result and callbacks. Otherwise the colors and the
 * button size come from the config, and each falls back to a constant when null. The photo's width
 * and height decide whether the badge shows HD or SD. Retry calls onRetry with no arguments, while
 * accept hands the same result back through onConfirm.
 */
package io.github.brimera.imagepickerkmp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Hd
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Sd
import coil3.compose.AsyncImage

/**
 * Image confirmation view with retry and accept buttons.
 * 
 * When [customContent] is given, it replaces the whole view.
 */
@Composable
fun ImageConfirmationViewWithCustomButtons(
    result: CameraPhotoHandler.PhotoResult,
    onConfirm: (CameraPhotoHandler.PhotoResult) -> Unit,
    onRetry: () -> Unit,
    customContent: @Composable ((
        result: CameraPhotoHandler.PhotoResult,
        onConfirm: (CameraPhotoHandler.PhotoResult) -> Unit,
        onRetry: () -> Unit
    ) -> Unit)? = null,
    config: UiConfig = UiConfig()
) {
    // If custom content is provided, use it
    if (customContent != null) {
        // The custom composable gets the unchanged result and both callbacks, so it must call
        // onConfirm or onRetry itself. None of the config values resolved below reach it.
        customContent(result, onConfirm, onRetry)
        // Returning here keeps the default layout from also being drawn under the custom content.
        return
    }

    // cardColor paints both the card background and the bottom section below the image, so the two
    // areas always match.
    val buttonColor = config.cardColor ?: ImagePickerUiConstants.defaultButtonColor
    val iconColor = config.iconColor ?: ImagePickerUiConstants.defaultIconColor
    // buttonSize sets the width and height of the badge button and the height of both action
    // buttons. It does not set the action buttons' widths, which come from the row weights.
    val buttonSize = config.buttonSize ?: ImagePickerUiConstants.defaultButtonSize




    // Both dimensions must meet their threshold, compared as given. For example, 1920x1080 is HD,
    // while 1280x700 and 1000x1000 are SD. A portrait 720x1280 photo also counts as SD, because
    // its width is below 1280.
    val isHd = result.width >= 1280 && result.height >= 720

    // The padding is horizontal only and the vertical value is zero, so the card is centered in
    // the full height with side margins only.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ImagePickerUiConstants.backgroundColor)
            .padding(horizontal = ImagePickerUiConstants.outerPadding, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        // widthIn caps the width without forcing it, so on a narrow screen the card shrinks to the
        // space left inside the outer padding.
        Card(
            modifier = Modifier
                .widthIn(max = ImagePickerUiConstants.maxCardWidth),
            shape = RoundedCornerShape(ImagePickerUiConstants.cornerRadius),
            backgroundColor = buttonColor,
            elevation = ImagePickerUiConstants.cardElevation
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Imagen con aspecto 1:1 y badge SD/HD en la parte superior derecha
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f, matchHeightConstraintsFirst = false),
                    contentAlignment = Alignment.TopStart
                ) {
                    // result.path is passed to Coil as the model. Crop fills the square box and
                    // cuts off the longer side of a non-square photo. Only the top corners are
                    // rounded, to follow the card's top edge, while the bottom meets the spacer
                    // with a straight edge.
                    AsyncImage(
                        model = result.path,
                        contentDescription = stringResource(StringResource.PREVIEW_IMAGE_DESCRIPTION),
                        modifier = Modifier
                            .fillMaxSize()
                            .aspectRatio(1f, matchHeightConstraintsFirst = false)
                            .clip(
                                RoundedCornerShape(
                                    topStart = ImagePickerUiConstants.cornerRadius,
                                    topEnd = ImagePickerUiConstants.cornerRadius,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp
                                )
                            ),
                        contentScale = ContentScale.Crop
                    )

                    // The outer box aligns its content to TopStart, but this column overrides that
                    // with TopEnd, so the badge alone sits in the top-right corner over the photo.
                    Column(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(ImagePickerUiConstants.contentPadding),
                        verticalArrangement = Arrangement.spacedBy(ImagePickerUiConstants.spacing),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // onClick does nothing, so the badge only shows the quality, though it
                        // still takes an IconButton's touch target. The half-transparent black
                        // circle keeps the icon readable over bright photos.
                        IconButton(
                            onClick = {},
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.5f), shape = CircleShape)
                                .size(buttonSize)
                        ) {
                            // The icon and its content description both follow isHd, so screen
                            // readers announce the same quality that the badge shows.
                            Icon(
                                imageVector = if (isHd) Icons.Default.Hd else Icons.Default.Sd,
                                contentDescription = if (isHd) {
                                    stringResource(StringResource.HD_QUALITY_DESCRIPTION)
                                } else {
                                    stringResource(StringResource.SD_QUALITY_DESCRIPTION)
                                },
                                tint = iconColor
                            )
                        }
                    }
                }
                
                // This spacer separates the image box from the bottom section and takes the card's
                // color, because the card background shows through it.
                Spacer(modifier = Modifier.height(ImagePickerUiConstants.spacerHeight))

                // Contenido inferior con título y botones
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(buttonColor)
                        .padding(ImagePickerUiConstants.contentPadding, ImagePickerUiConstants.contentPadding),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title spans the full width and is centered, so long translations wrap
                    // evenly instead of hugging the left edge.
                    Text(
                        text = stringResource(StringResource.IMAGE_CONFIRMATION_TITLE),
                        modifier = Modifier.fillMaxWidth(),
                        color = ImagePickerUiConstants.titleColor,
                        fontSize = ImagePickerUiConstants.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // The gap under the title is 4 dp larger than the shared spacing; if spacing
                    // were 8 dp, this gap would be 12 dp, while the buttons stay 8 dp apart.
                    Spacer(modifier = Modifier.height(ImagePickerUiConstants.spacing + 4.dp))

                    // spacedBy places the shared spacing between the two buttons and centers the
                    // group. Top alignment keeps both buttons level, since they share one height.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            ImagePickerUiConstants.spacing,
                            Alignment.CenterHorizontally
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        // With weight(1f) on both buttons, they split the row width equally after
                        // the spacing. The retry icon can be configured, but the accept icon is
                        // fixed.
                        Button(
                            onClick = onRetry,
                            modifier = Modifier
                                .weight(1f)
                                .height(buttonSize),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ImagePickerUiConstants.retryButtonColor
                            )
                        ) {
                            // A retryIcon set in the config replaces the default refresh icon,
                            // while the label and the description stay the same.
                            Icon(
                                imageVector = config.retryIcon ?: Icons.Default.Refresh,
                                contentDescription = stringResource(StringResource.RETRY_BUTTON),
                                modifier = Modifier.padding(end = ImagePickerUiConstants.iconEndPadding),
                                tint = iconColor
                            )
                            // The label reuses the icon's description string. iconColor tints both
                            // the icon and the text, so they match on the retry button's color.
                            Text(
                                text = stringResource(StringResource.RETRY_BUTTON),
                                color = iconColor,
                                fontWeight = ImagePickerUiConstants.buttonFontWeight
                            )
                        }

                        // The lambda hands back the same result this view received, unchanged, so
                        // the caller gets the path and dimensions it passed in.
                        Button(
                            onClick = { onConfirm(result) },
                            modifier = Modifier
                                .weight(1f)
                                .height(buttonSize),
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = ImagePickerUiConstants.acceptButtonColor
                            )
                        ) {
                            // This icon takes the same iconColor and end padding as the retry
                            // icon, so the two buttons look the same apart from their background
                            // colors.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = stringResource(StringResource.ACCEPT_BUTTON),
                                modifier = Modifier.padding(end = ImagePickerUiConstants.iconEndPadding),
                                tint = iconColor
                            )
                            Text(
                                text = stringResource(StringResource.ACCEPT_BUTTON),
                                color = iconColor,
                                fontWeight = ImagePickerUiConstants.buttonFontWeight
                            )
                        }
                    }
                }
            }
        }
    }
}
