/*
 * Shows pictures as a thumbnail loaded by Glide with the picture's name, and passes a tapped
 * PictureItem to onItemClick. updatePictures replaces the whole list and redraws every visible
 * item. Each bind chooses the image source again: the file when it passes its checks, otherwise
 * the uri.
 */
package com.sx.aikeyboard.ai.feature.reply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sx.android.framework.core.album.model.PictureItem
import com.sx.ime.AppResources as R

/**
 * 图片选择适配器
 */
class PictureSelectorAdapter(
    private val onItemClick: (PictureItem) -> Unit
) : RecyclerView.Adapter<PictureSelectorAdapter.PictureViewHolder>() {

    private var pictures: List<PictureItem> = emptyList()

    fun updatePictures(newPictures: List<PictureItem>) {
        this.pictures = newPictures
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_picture_selector, parent, false)
        return PictureViewHolder(view)
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val picture = pictures[position]
        holder.bind(picture)
    }

    override fun getItemCount(): Int = pictures.size

    inner class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPicture: ImageView = itemView.findViewById(R.id.iv_picture)
        private val tvPictureName: TextView = itemView.findViewById(R.id.tv_picture_name)

        fun bind(picture: PictureItem) {
            // 使用 Glide 加载图片
            // 先检查 file 是否可读，如果不可读则使用 uri
            val imageSource = if (picture.file.exists() && picture.file.canRead() && picture.file.length() > 0) {
                picture.file
            } else {
                // When uri is null, the file is loaded even though it failed the checks, and Glide
                // then shows the error drawable.
                picture.uri ?: picture.file // 没有 uri 时回退到 file
            }
            
            // The same drawable serves as placeholder while loading and as the error image. into()
            // replaces any earlier request on this recycled ImageView.
            Glide.with(itemView.context)
                .load(imageSource)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .into(ivPicture)

            tvPictureName.text = picture.name

            // The listener is rebound on each bind so that a recycled view reports its current
            // picture.
            itemView.setOnClickListener {
                onItemClick(picture)
            }
        }
    }
}
