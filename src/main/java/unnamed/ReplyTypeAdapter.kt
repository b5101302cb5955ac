/*
 * Backs a RecyclerView whose first row shows source content with a title and subtitle, and whose
 * other rows are toggleable reply-type chips, all read from one items list. onCreateViewHolder and
 * onBindViewHolder both branch on getItemViewType, which depends only on position, so items[0]
 * must be the content entry. The header's title area changes with pageFrom, and its taps go to
 * OnReplyListener. Chip taps flip isSelected on the shared wrappers in place, report to the
 * listener and rebind the whole list.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.ai.common.model.PageFrom
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.base.ktx.setMediumFont
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.ReplyType
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.SelectionWrapper
import com.sx.ime.AppResources as R

/**
 * items is held by reference and its wrappers' isSelected flags are changed in place, so the
 * caller's list reflects chip selections directly.
 */
class ReplyTypeAdapter(
    val items: List<SelectionWrapper<ReplyType>>,
    private val pageFrom: PageFrom,
    private val listener: OnReplyListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_CONTENT = 0
        const val VIEW_TYPE_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CONTENT) {
            TextItemViewHolder(
                View.inflate(
                    parent.context,
                    R.layout.item_ai_reply_original_content_text,
                    null
                )
            )
        } else {
            TypeItemViewHolder(View.inflate(parent.context, R.layout.item_ai_reply_type, null))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            val wrapper = items[position]
            holder as TextItemViewHolder
            // Each branch shows one title area and hides the other two, so the header never shows
            // more than one title area; only Reply and Better pages route a title tap to
            // onEditClick.
            when (pageFrom) {
                is PageFrom.Reply -> {
                    holder.titleLayout.makeVisible()
                    holder.betterTitleLayout.makeGone()
                    holder.titleText.makeGone()
                    holder.userNameText.text = wrapper.data.title
                    holder.targetLayout.setOnClickListener {
                        listener.onEditClick()
                    }
                }

                is PageFrom.Better -> {
                    holder.betterTitleLayout.makeVisible()
                    holder.titleLayout.makeGone()
                    holder.titleText.makeGone()
                    holder.betterUserNameText.text = wrapper.data.title
                    holder.betterTargetLayout.setOnClickListener {
                        listener.onEditClick()
                    }
                }

                else -> {
                    holder.titleText.makeVisible()
                    holder.betterTitleLayout.makeGone()
                    holder.titleLayout.makeGone()

                    holder.titleText.text = wrapper.data.title
                }
            }

            holder.contentText.text = wrapper.data.subtitle
            holder.editText.addPressVibrate()
            holder.targetLayout.addPressVibrateAndAnimate()
            holder.editText.setOnClickListener {
                listener.onSubtitleClick(wrapper.data.subtitle)
            }

            // The edit action is shown only when data.index is 1 or 2; any other index hides it.
            holder.editText.setVisibleOrGone(wrapper.data.index == 1 || wrapper.data.index == 2)
        } else {
            val wrapper = items[position]
            holder as TypeItemViewHolder
            holder.targetText.text = wrapper.data.title
            holder.targetText.setGravity(Gravity.CENTER)
            holder.rootLayout.setSelectedState(wrapper.isSelected)
            holder.cornerImage.setVisibleOrGone(wrapper.isSelected)
            holder.targetText.setMediumFont(wrapper.isSelected)

            holder.rootLayout.addPressVibrateAndAnimate(0.99f)
            holder.rootLayout.setOnClickListener {
                // 限制只能选中三种类型
                if (!wrapper.isSelected && items.filter { it.isSelected }.size > 2) {
                    showToast("最多只能选择三种方向")
                    return@setOnClickListener
                }
                // The wrapper is the one captured at bind time, so the flag changes on the list
                // entry itself.
                wrapper.isSelected = !wrapper.isSelected
                listener.onSelectionChanged(holder, wrapper.data)
                // Rebinds every row so the chip highlight, corner image and font weight all match
                // the new flags.
                notifyDataSetChanged()
            }
            // This runs on every bind, not only on taps, so the listener hears about each chip
            // whenever it is bound, selected or not. That includes the full rebind that follows
            // each tap.
            listener.onSelectionChanged(holder, wrapper.data)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Position alone decides the type, so row 0 is always the header whatever its data holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_CONTENT else VIEW_TYPE_TYPE
    }

    inner class TypeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val targetText: TextView = view.findViewById(R.id.tv_target)
        val cornerImage: ImageView = view.findViewById(R.id.iv_corner)
        val rootLayout: View = view.findViewById(R.id.ll_root)
    }

    inner class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tv_title)
        val betterUserNameText: TextView = view.findViewById(R.id.tv_better_user_name)
        val titleLayout: View = view.findViewById(R.id.ll_title)
        val betterTitleLayout: View = view.findViewById(R.id.ll_better_title)
        val betterTargetLayout: View = view.findViewById(R.id.ll_better_target)
        val targetLayout: View = view.findViewById(R.id.ll_target)
        val userNameText: TextView = view.findViewById(R.id.tv_user_name)
        val contentText: TextView = view.findViewById(R.id.tv_content)
        val editText: TextView = view.findViewById(R.id.tv_edit)
    }

    /**
     * onSubtitleClick receives the header's subtitle. onEditClick fires from the header title
     * area. onSelectionChanged receives a chip's holder and ReplyType on taps and on binds.
     */
    interface OnReplyListener {
        fun onSubtitleClick(text: String)
        fun onEditClick()
        fun onSelectionChanged(holder: RecyclerView.ViewHolder, replyType: ReplyType)
    }
}
