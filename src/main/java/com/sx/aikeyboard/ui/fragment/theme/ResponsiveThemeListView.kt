package com.sx.aikeyboard.ui.fragment.theme

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils

/** The grid of theme thumbnails: as many columns of at least 150 dp as its width holds, two at least. */
class ResponsiveThemeListView(context: Context) : RecyclerView(context) {
    init {
        layoutManager = GridLayoutManager(context, 2)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (layoutManager as GridLayoutManager).spanCount = maxOf(2, w / ScreenAdaptationUtils.dpToPx(150f))
    }
}
