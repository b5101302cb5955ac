/*
 * Shows a list of tutorial entries as one row of rounded, clickable cover images, and tapping an
 * image opens a video player screen for that entry. TutorialListContent chooses the layout from
 * the list size: one entry fills the width, two get fixed widths, and three or more share the
 * width equally, with only the first three shown. Each row reads cover, url and title from every
 * entry it shows and stops drawing at the first entry with any of these missing.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator

import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ui.video.VideoPlayScreen
import com.sx.multiplatform.domain.model.keyboard.TutorialList

/**
 * The safe call makes a null navigator a no-op, so the tap simply does nothing.
 */
private fun openVideoScreen(
    navigator: Navigator?, url: String, title: String
) {
    navigator?.push(VideoPlayScreen(url,title))
}

@Composable
private fun OneImageRow(list: List<TutorialList>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Row is inline, so each `return` exits OneImageRow itself, and nothing is drawn if any
        // field is null.
        val cover1 = list.first().coverUrl ?: return
        val url1 = list.first().url ?: return
        val title1 = list.first().title ?: return
        ObtainTutorialImage(
            cover1, url1, title1, Modifier.weight(1f)
        )
    }
}

@Composable
private fun ThreeImagesRow(list: List<TutorialList>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Entries are checked in order, so a null field in entry 0 also hides entries 1 and 2.
        // Indexes 0 to 2 are reached only when the list has at least three entries, which
        // TutorialListContent ensures.
        val cover1 = list[0].coverUrl ?: return
        val url1 = list[0].url ?: return
        val title1 = list[0].title ?: return
        ObtainTutorialImage(
            cover1, url1, title1, Modifier.weight(1f)
        )
        val cover2 = list[1].coverUrl ?: return
        val url2 = list[1].url ?: return
        val title2 = list[1].title ?: return
        ObtainTutorialImage(
            cover2, url2, title2, Modifier.weight(1f)
        )
        val cover3 = list[2].coverUrl ?: return
        val url3 = list[2].url ?: return
        val title3 = list[2].title ?: return
        ObtainTutorialImage(
            cover3, url3, title3, Modifier.weight(1f)
        )
    }
}

@Composable
private fun TwoImagesRow(list: List<TutorialList>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Fixed 103dp widths keep two items from stretching to half the row each.
        val cover1 = list.first().coverUrl ?: return
        val url1 = list.first().url ?: return
        val title1 = list.first().title ?: return
        ObtainTutorialImage(
            cover1, url1, title1, Modifier.width(103.dp)
        )
        val cover2 = list[1].coverUrl ?: return
        val url2 = list[1].url ?: return
        val title2 = list[1].title ?: return
        // The 11dp start padding adds to the 10dp spacing, so the visible gap is 21dp.
        ObtainTutorialImage(
            cover2, url2, title2, Modifier
                .padding(start = 11.dp)
                .width(103.dp)
        )
    }
}

// 通用
@Composable
fun TutorialListContent(
    list: List<TutorialList>
) {
    // An empty list draws nothing, which also protects the first() and index calls in the rows.
    if (list.isEmpty()) return
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        when (list.size) {
            1 -> OneImageRow(list)
            2 -> TwoImagesRow(list)
            else -> ThreeImagesRow(list)
        }
    }
}


@Composable
@Deprecated("已弃用")
private fun ObtainTutorialImage(
    coverUrl: String, url: String, title: String, modifier: Modifier
) {
    // The video screen is pushed onto the parent navigator, not the current one. With no parent,
    // this is null and taps are ignored.
    val navigator = LocalNavigator.current?.parent
    // The 86dp height with Crop keeps every cover the same height whatever its aspect ratio.
    Image(
        rememberImagePainter(coverUrl),
        contentDescription = "",
        modifier = modifier.height(86.dp)
            .clip(RoundedCornerShape(13.dp))
            .buttonStyleClickable {
                openVideoScreen(navigator, url, title)
            },
        contentScale = ContentScale.Crop
    )
}
