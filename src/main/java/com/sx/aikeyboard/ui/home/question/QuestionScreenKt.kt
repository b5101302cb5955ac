package com.sx.aikeyboard.ui.home.question

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_profile_smily

/**
 * Loading slot for SubcomposeAsyncImage; it shows the same icon as the error slot.
 */
val LOADING_LAMBDA: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
    { scope, state ->
        LoadingImage(scope, state)
    }


/**
 * A failed load shows the same icon as loading, so the two states look alike.
 */
val LOADING_ERROR: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit =
    { scope, state ->
        ErrorImage(scope, state)
    }

/**
 * scope and state are ignored, so every error shows one fixed icon.
 */
@Composable
private fun ErrorImage(
    scope: SubcomposeAsyncImageScope,
    state: AsyncImagePainter.State.Error
) {
    Image(
        painter = painterResource(Res.drawable.ic_profile_smily),
        contentDescription = "avatar",
    )
}

@Composable
private fun LoadingImage(
    scope: SubcomposeAsyncImageScope,
    state: AsyncImagePainter.State.Loading
) {
    Image(
        painter = painterResource(Res.drawable.ic_profile_smily),
        contentDescription = "avatar",
    )
}
