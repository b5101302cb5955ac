// Stand-in for Compottie (io.github.alexzhirkevich:compottie, Compose Lottie player), not served here.
// Reads the animation's length from the Lottie JSON and runs its progress from 0 to 1 as the player would; the
// painter draws nothing.
package io.github.alexzhirkevich.compottie

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class LottieComposition internal constructor(val durationMillis: Int)

interface LottieCompositionSpec {
    suspend fun load(): LottieComposition

    companion object {
        /** A Lottie animation given as its JSON text. */
        fun JsonString(jsonString: String): LottieCompositionSpec = object : LottieCompositionSpec {
            override suspend fun load(): LottieComposition {
                val root = Json.parseToJsonElement(jsonString).jsonObject
                val frameRate = root["fr"]?.jsonPrimitive?.content?.toFloatOrNull() ?: 60f
                val inPoint = root["ip"]?.jsonPrimitive?.content?.toFloatOrNull() ?: 0f
                val outPoint = root["op"]?.jsonPrimitive?.content?.toFloatOrNull() ?: 0f
                return LottieComposition(((outPoint - inPoint) / frameRate * 1000).toInt().coerceAtLeast(0))
            }
        }
    }
}

/** The composition once spec() has been loaded; null until then or when loading failed. */
@Composable
fun rememberLottieComposition(spec: suspend () -> LottieCompositionSpec): State<LottieComposition?> {
    val result = remember { mutableStateOf<LottieComposition?>(null) }
    LaunchedEffect(Unit) {
        result.value = runCatching { spec().load() }.getOrNull()
    }
    return result
}

/** Progress from 0 to 1 over the composition's length, [iterations] times, while [isPlaying]. */
@Composable
fun animateLottieCompositionAsState(
    composition: LottieComposition?,
    isPlaying: Boolean = true,
    iterations: Int = 1,
): State<Float> {
    val progress = remember { Animatable(0f) }
    LaunchedEffect(composition, isPlaying, iterations) {
        if (composition == null || !isPlaying) return@LaunchedEffect
        var done = 0
        while (done < iterations) {
            progress.snapTo(0f)
            progress.animateTo(1f, tween(composition.durationMillis, easing = LinearEasing))
            done++
        }
    }
    return progress.asState()
}

@Composable
fun rememberLottiePainter(composition: LottieComposition?, progress: () -> Float): Painter =
    remember(composition) { LottiePainter(composition) }

private class LottiePainter(private val composition: LottieComposition?) : Painter() {
    override val intrinsicSize: Size get() = Size.Unspecified

    override fun DrawScope.onDraw() {
    }
}
