// Stand-in for BRV (com.drake.brv, liangjingkanji/BRV), which is not served here: only the members
// the app calls. The item view type is the layout id; bindings are made through the binding
// class's static bind(View).
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Models are matched to typePool entries in insertion order, and the first class the model is an
 * instance of supplies the layout. A null model or an unregistered class throws
 * NoSuchElementException. Each bind re-attaches every click listener to the views found by id, and
 * each holder caches the last binding it made.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    val typePool = mutableMapOf<Class<*>, Any?.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null

    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()

    var models: List<Any?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any?.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models?.get(position)
        val block = typePool.entries.firstOrNull { model != null && it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No item type added for $model")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models?.get(position)
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var _data: Any? = null

        val context: Context get() = itemView.context

        val adapter: BindingAdapter get() = this@BindingAdapter

        private var viewBinding: ViewBinding? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        @Suppress("UNCHECKED_CAST")
        inline fun <reified B : ViewBinding> getBinding(): B = getBinding(B::class.java)

        @Suppress("UNCHECKED_CAST")
        fun <B : ViewBinding> getBinding(type: Class<B>): B {
            val current = viewBinding
            if (current != null && type.isInstance(current)) return current as B
            val created = type.getMethod("bind", View::class.java).invoke(null, itemView) as B
            viewBinding = created
            return created
        }
    }
}
