// Stand-in for BRV's RecyclerView extensions (com.drake.brv.utils): setup creates a BindingAdapter,
// configures it and sets it on the RecyclerView.
package com.drake.brv.utils

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}
