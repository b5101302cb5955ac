/*
 * Lays out entertainment entries as a grid of cover images, three per row, inside a padded column.
 * EntertainmentListContent splits the list into chunks of three and hands each chunk to the row
 * composable that matches its size. Each row draws its covers through ObtainImage, which pushes a
 * video play screen for that entry onto the parent navigator when tapped.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator

import com.seiko.imageloader.rememberImagePainter
import com.sx.aikeyboard.ktx.buttonStyleClickable
import com.sx.aikeyboard.ui.video.VideoPlayScreen
import com.sx.multiplatform.domain.model.keyboard.Entertainment

/**
 * 调用此函数需要满足list的长度为3
 */
@Composable
fun ThreeImagesRow(list: List<Entertainment>){
    Row ( modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top){
        // Each `?: return` leaves ThreeImagesRow itself, because Row's content lambda is inline. A
        // null cover, url or title therefore ends the row at that point: images already drawn
        // stay, and later ones are skipped.
        ObtainImage(list[0].coverUrl?:return, list[0].url?:return, list[0].title?:return , Modifier.weight(1f))
        ObtainImage(list[1].coverUrl?:return, list[1].url?:return, list[1].title?:return,Modifier.weight(1f))
        ObtainImage(list[2].coverUrl?:return, list[2].url?:return, list[2].title?:return,Modifier.weight(1f))
    }
}


/**
 * 调用此函数需要满足list的长度为2
 */
@Composable
fun TwoImagesRow(list: List<Entertainment>){
    Row ( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top){
        ObtainImage(list.first().coverUrl?:return, list.first().url?:return, list.first().title?:return, Modifier.weight(1f))
        ObtainImage(list[1].coverUrl ?:return, list[1].url?:return, list[1].title?:return, Modifier.weight(1f))
        // The trailing weighted spacer keeps each image at one third of the width, so it lines up
        // with three-image rows.
        Spacer(Modifier.weight(1f))
    }
}


/**
 * 调用此函数需要满足list的长度为1
 */
@Composable
fun OneImageRow(list: List<Entertainment>){
    Row ( modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top){
        ObtainImage(list.first().coverUrl ?:return, list.first().url ?: return, list.first().title ?:return,Modifier.weight(1f))
        // Two spacers pad the single image to one third of the width.
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.weight(1f))
    }
}


@Composable
fun EntertainmentListContent(list: List<Entertainment>){
    if (list.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 12.dp, end=12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // With 7 items, chunking gives sizes [3, 3, 1]. This pass draws the two full rows, the
        // next pass draws nothing, and the last pass draws the one leftover. Only the final chunk
        // can be short, so item order is kept.
        list.chunked(3).forEach {
            if (it.size == 3) ThreeImagesRow(it)
        }
        list.chunked(3).forEach {
            if (it.size == 2) TwoImagesRow(it)
        }
        list.chunked(3).forEach {
            if (it.size == 1) OneImageRow(it)
        }
    }
}


@Deprecated("已弃用")
@Composable
fun ObtainImage( coverUrl: String, url: String, title:String, modifier: Modifier ){
    // A missing parent navigator makes the tap do nothing.
    val navigator = LocalNavigator.current?.parent
    // FillBounds stretches the cover to the 100dp height and the weighted width without keeping
    // its aspect ratio.
    Image(modifier = modifier.height(100.dp).clip(RoundedCornerShape(14.dp)).buttonStyleClickable(onClick = { navigator?.push(VideoPlayScreen(url,title)) }), contentDescription = "", painter = rememberImagePainter(
        coverUrl), contentScale = ContentScale.FillBounds)
}
