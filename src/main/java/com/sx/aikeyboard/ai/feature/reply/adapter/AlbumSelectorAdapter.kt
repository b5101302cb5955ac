/*
 * Shows albums as rows, each with its name, its picture count in parentheses, and a mark on the
 * row whose type equals the stored selection. Tapping a row passes that album to the constructor
 * callback. The adapter never changes the selection itself, so the caller must call updateAlbums
 * again with a new type to move the mark.
 */
package com.sx.aikeyboard.ai.feature.reply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.android.framework.core.album.model.AlbumInfo
import com.sx.android.framework.core.album.model.AlbumType
import com.sx.ime.AppResources as R

/**
 * 相册选择适配器
 */
class AlbumSelectorAdapter(
    private val onAlbumSelected: (AlbumInfo) -> Unit
) : RecyclerView.Adapter<AlbumSelectorAdapter.AlbumViewHolder>() {

    private var albums: List<AlbumInfo> = emptyList()
    /**
     * Compared with each album's type when a row is bound, so every album sharing that type is
     * marked. When it is null and album types are non-null, no row is marked.
     */
    private var selectedAlbumType: AlbumType? = null

    fun updateAlbums(newAlbums: List<AlbumInfo>, selectedAlbumType: AlbumType? = null) {
        this.albums = newAlbums
        this.selectedAlbumType = selectedAlbumType
        // The list and the selection change together with no per-item diff, so every visible row
        // is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_album_selector, parent, false)
        return AlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.bind(album, selectedAlbumType == album.type)
    }

    override fun getItemCount(): Int = albums.size

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvAlbumName: TextView = itemView.findViewById(R.id.tv_album_name)
        private val tvAlbumCount: TextView = itemView.findViewById(R.id.tv_album_count)
        private val ivSelected: ImageView = itemView.findViewById(R.id.iv_selected)

        fun bind(album: AlbumInfo, isSelected: Boolean) {
            tvAlbumName.text = album.displayName
            tvAlbumCount.text = "(${album.pictureCount})"
            // INVISIBLE rather than GONE keeps the icon's space, so unmarked rows line up with the
            // marked one.
            ivSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

            // The listener is set again on each bind, so a recycled view reports the album it now
            // shows rather than an earlier one.
            itemView.setOnClickListener {
                onAlbumSelected(album)
            }
        }
    }
}
