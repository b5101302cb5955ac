package com.sx.aikeyboard.libs.cropper

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The crop view of the vendored image cropper: the root of crop_image_activity
 * (CropImageActivityBinding). Its callers use it only as that view.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
