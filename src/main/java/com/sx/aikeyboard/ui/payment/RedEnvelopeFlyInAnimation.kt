/*
 * Plays a one-shot envelope animation. Ten small coupon tiles fly one after another from (startX,
 * startY) to (endX, endY), then a larger envelope image moves along the same straight line while
 * fading and shrinking, and onDone is called at the end. The public composable only opens a
 * full-size BoxWithConstraints and passes its scope to RedEnvelopeFlyInContent, which holds every
 * Animatable and starts each one once through LaunchedEffect(Unit). On each frame the progress
 * value sets both the offset along the path and the alpha and scale in a graphicsLayer. When asked
 * to, and when a third package exists, a price counter runs alongside and reports every
 * whole-number step to the caller.
 */
package com.sx.aikeyboard.ui.payment

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sx.aikeyboard.R
import com.sx.aikeyboard.widget.SText
import com.sx.business.domain.model.payment.MembershipInfo
import kotlinx.coroutines.delay

/**
 * 红包飞入动画组件
 */
@Composable
fun RedEnvelopeFlyInAnimation(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    info: MembershipInfo?,
    onDone: () -> Unit,
    shouldAnimatePrice: Boolean = false,
    onPriceAnimationUpdate: ((String) -> Unit)? = null
) {
    // The children use the default top-start alignment, so their offsets are measured from the
    // top-left corner of this full-size box.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        RedEnvelopeFlyInContent(
            startX = startX,
            startY = startY,
            endX = endX,
            endY = endY,
            info = info,
            shouldAnimatePrice = shouldAnimatePrice,
            onPriceAnimationUpdate = onPriceAnimationUpdate,
            onDone = onDone,
            scope = this
        )
    }
}

@Composable
private fun RedEnvelopeFlyInContent(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    info: MembershipInfo?,
    shouldAnimatePrice: Boolean,
    onPriceAnimationUpdate: ((String) -> Unit)?,
    onDone: () -> Unit,
    scope: BoxWithConstraintsScope
) {
    val screenWidthDp = scope.maxWidth
    val screenHeightDp = scope.maxHeight

    // 计算飞行轨迹
    val targetX = endX - startX
    // Position at progress p is start + delta * p, so p = 0 is the start point, p = 1 is the end
    // point, and p = 0.5 is halfway.
    val targetY = endY - startY

    // 取第三个套餐
    val thirdPackage = info?.packages?.getOrNull(2)

    // 价格动画 - 从原价变为现价
    if (shouldAnimatePrice && thirdPackage != null) {
        // getOrNull(2) yields null when fewer than three packages exist, so the counter is skipped
        // entirely in that case. The value starts at originalPrice.
        val priceAnimation = remember { Animatable(thirdPackage.originalPrice.toFloat()) }

        // Runs a linear 1200 ms count from originalPrice to currentPrice. For example, 199 → 99
        // passes through about 12 prices every 100 ms.
        LaunchedEffect(Unit) {
            priceAnimation.animateTo(
                targetValue = thirdPackage.currentPrice.toFloat(),
                animationSpec = tween(durationMillis = 1200, easing = LinearEasing)
            )
        }

        // 监听价格变化，立即通知外部更新
        LaunchedEffect(priceAnimation.value) {
            // Reading priceAnimation.value in composition recomposes on each frame, and this
            // effect restarts whenever the float changes. toInt truncates, so the caller may get
            // the same string on several frames, for example "150" for both 150.9 and 150.2.
            onPriceAnimationUpdate?.invoke(priceAnimation.value.toInt().toString())
        }
    }

    // 10个小红包动画
    repeat(10) { i ->
        val particleProgress = remember { Animatable(0f) }

        // Tile i starts at i*100 ms and arrives 200 ms later. Tile 3 runs from 300 to 500 ms,
        // holds at the end until 600 ms, then hides. Tile 9 arrives at 1100 ms.
        LaunchedEffect(Unit) {
            delay((i * 100L)) // 每个红包间隔
            particleProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = 200, easing = LinearEasing)
            )
            // Holds the tile at the end point for 100 ms before it is hidden.
            delay(100)
            // A zero-length jump to 1.1 takes progress out of the drawn range below, so the tile
            // disappears at once. Tile 9 is not hidden and stays at the end point at half size and
            // half alpha.
            if (i != 9) { // 最后一个不消失
                particleProgress.animateTo(
                    targetValue = 1.1f,
                    animationSpec = tween(durationMillis = 0, easing = LinearEasing)
                )
            }
        }

        val progress = particleProgress.value
        // Tiles are drawn only while 0 < progress ≤ 1. This hides them before their delay ends and
        // after the 1.1 jump.
        if (progress > 0f && progress <= 1f) {
            val currentX = startX + (targetX * progress)
            val currentY = startY + (targetY * progress)

            Box(
                modifier = Modifier
                    .offset(
                        x = (currentX - 19.5f).toDp(),
                        y = (currentY - 19.5f).toDp()
                    )
                    .size(50.dp)
                    .graphicsLayer {
                        // The layer reads progress from this frame's composition, so scale and
                        // alpha follow the same value as the offset.
                        particleGraphicsLayer(progress, this)
                    },
                contentAlignment = Alignment.Center
            ) {
                // 小红包背景
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFFFFEAEA),
                                    Color(0xFFFFFCF3)
                                )
                            ),
                            shape = RoundedCornerShape(7.dp)
                        )
                )

                // 小红包文字
                SText(
                    text = "¥100",
                    color = Color(0xFFFF2D55),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }

    // 主红包动画
    val mainEnvelopeProgress = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        // Waits 1000 ms, which is when the last tile starts at 900 ms plus 100 ms. The envelope
        // therefore moves from 1000 to 1300 ms and overlaps tile 9's flight.
        delay(10 * 100L)
        // onDone runs only after animateTo returns. If this composable leaves composition first,
        // the coroutine is cancelled and onDone is never called.
        mainEnvelopeProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
        )
        // 主红包动画完成后调用 onDone
        onDone()
    }

    // Progress is 0 before the delay ends, so the envelope is drawn from the first frame, fully
    // opaque at the start point.
    val mainProgress = mainEnvelopeProgress.value
    val mainCurrentX = startX + (targetX * mainProgress)
    val mainCurrentY = startY + (targetY * mainProgress)

    Box(
        modifier = Modifier
            .offset(
                x = (mainCurrentX - 33f).toDp(),
                y = (mainCurrentY - 42f).toDp()
            )
            .size(80.dp, 100.dp)
            .graphicsLayer {
                mainEnvelopeGraphicsLayer(mainProgress, this)
            },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_red_envelope_open),
            contentDescription = "envelope"
        )
    }
}

/**
 * 小红包的GraphicsLayer函数
 */
private fun particleGraphicsLayer(progress: Float, graphicsLayerScope: GraphicsLayerScope) {
    // Tiles shrink from full size to half size, and alpha follows the same value, for example 0.75
    // at progress 0.5.
    val scale = 1.0f - progress * 0.5f  // 1.0 -> 0.5
    graphicsLayerScope.apply {
        this.alpha = scale
        this.scaleX = scale
        this.scaleY = scale
    }
}

/**
 * 主红包的GraphicsLayer函数
 */
private fun mainEnvelopeGraphicsLayer(progress: Float, graphicsLayerScope: GraphicsLayerScope) {
    // At progress 1 alpha reaches 0, so the envelope is invisible at the end point, while its
    // scale reaches 0.5.
    val alpha = 1.0f - progress  // 1.0 -> 0.0
    val scale = 1.0f - progress * 0.5f  // 1.0 -> 0.5

    graphicsLayerScope.apply {
        this.alpha = alpha
        this.scaleX = scale
        this.scaleY = scale
    }
}

/**
 * Float转Dp
 */
private fun Float.toDp(): Dp {
    // The float is used as a dp value unchanged, with no density conversion, so offsets stay in
    // the same unit as the start and end coordinates passed in.
    return Dp(this)
}
