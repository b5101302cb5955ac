/*
 * Extension functions that let an ImageView start a load on itself, handing its own context and
 * itself as the target to the matching ImageLoader call.
 */
package com.sx.android.framework.core.imageloader

import android.widget.ImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * ImageView 加载扩展，转到 [ImageLoader]
 */
fun ImageView.load(model: Any?) {
    ImageLoader.load(context, model, this)
}

fun ImageView.loadCircle(model: Any?) {
    ImageLoader.loadCircle(context, model, this)
}

fun ImageView.loadDrawableForCornerType(
    model: Any?,
    radius: Int,
    cornerType: RoundedCornersTransformation.CornerType
) {
    ImageLoader.loadDrawableForCornerType(context, model, this, radius, cornerType)
}
