/*
 * Shows an AI chat as a RecyclerView list with an optional header at adapter position 0, followed
 * by user text messages, user image messages and AI replies. When a header is set, every adapter
 * position is one more than its message index, so each bind, recycle and typing-job lookup
 * subtracts one first. AI replies flagged for a typing effect reveal their text one character at a
 * time in a main-thread coroutine. Each such coroutine job is stored under its message index, so a
 * later bind or recycle can cancel it. Taps on actions and header suggestions go to the registered
 * listener.
 */
package com.sx.aikeyboard.ui.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.setup
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.LayoutItemAiChatOrientationBinding
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.base.ktx.postScrollToPosition
import com.sx.android.framework.base.ktx.setSelectedState
import com.sx.business.domain.model.chat.AIChatDisplayMessage
import com.sx.multiplatform.domain.model.tool.ToolItem
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AIChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The position passed to these callbacks is the adapter position given at bind time, so it
     * includes the header offset when a header exists.
     */
    interface OnItemClickListener {
        fun onOrientationSelected(orientation: String)
        fun onCopy(position: Int, message: AIChatDisplayMessage)
        fun onNegativeReview(position: Int, message: AIChatDisplayMessage)
        fun onRetry(position: Int, message: AIChatDisplayMessage)
    }

    private var messageList: List<AIChatDisplayMessage> = emptyList()
    private var listener: OnItemClickListener? = null
    private var headerView: View? = null
    /**
     * Starts as an empty ToolItem until setHeader supplies one; the header bind reads its avatar,
     * explanation and tips from here.
     */
    private var tool: ToolItem = ToolItem()
    /**
     * Main.immediate keeps text updates on the UI thread, and SupervisorJob stops one failing
     * typing job from cancelling the others.
     */
    private val typingScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Keyed by message index rather than adapter position, so the header offset must be removed
     * before every lookup.
     */
    private val typingJobs = mutableMapOf<Int, Job>()

    /**
     * The first call adds a row, so it notifies an insert at 0; later calls only replace the
     * header content, so they notify a change at 0.
     */
    fun setHeader(view: View, tool: ToolItem) {
        val hadHeader = headerView != null
        this.headerView = view
        this.tool = tool
        if (hadHeader) notifyItemChanged(0) else notifyItemInserted(0)
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Stores the given list by reference and rebinds every row.
     */
    fun setMessageList(messageList: List<AIChatDisplayMessage>) {
        this.messageList = messageList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // 如果有 Header，总数就是消息列表大小 + 1
        return if (headerView != null) messageList.size + 1 else messageList.size
    }

    /**
     * With a header, position 3 maps to messageList[2]; without one, it maps to messageList[3].
     */
    override fun getItemViewType(position: Int): Int {
        // 如果 position 是 0 并且我们有 Header，就返回 Header 的类型
        if (position == 0 && headerView != null) return VIEW_TYPE_HEADER

        // 调整后的索引
        val adjustedPosition = if (headerView != null) position - 1 else position
        // A user message whose image list is empty uses the text layout, and any other user
        // message uses the image layout.
        return if (messageList[adjustedPosition].isMe) {
            if (messageList[adjustedPosition].imageUrl?.isEmpty() == true) VIEW_TYPE_USER_TEXT else VIEW_TYPE_USER_IMAGE
        } else {
            VIEW_TYPE_AI
        }
    }

    // 判断指定位置的消息是否是列表中最后一条 "非自己" 的消息
    fun isLastAiMessage(position: Int): Boolean {
        // 边界检查
        if (position < 0 || position >= messageList.size) return false
        // 如果当前是用户消息，直接返回 false
        if (messageList[position].isMe) return false

        // 检查之后是否还有 AI 消息
        for (i in position + 1 until messageList.size) {
            // Takes message indices, not adapter positions. For [AI, me, AI, me], index 2 only
            // scans index 3, a user message, and returns true. Index 0 stops at the AI message at
            // index 2 and returns false.
            if (!messageList[i].isMe) return false
        }

        return true // 之后没有 AI 消息了，当前就是最后一条
    }

    /**
     * Refers to the most recently created header holder, so callers can reach its title and nested
     * list; it is replaced each time a header holder is created.
     */
    private var headerViewHolder: AIChatHeaderViewHolder?=null
    fun getHeaderViewHolder(): AIChatHeaderViewHolder? {
        return headerViewHolder
    }

    /**
     * The view type comes from getItemViewType, and any value outside the four constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_ai_chat_header, parent, false)
                AIChatHeaderViewHolder(view).also { headerViewHolder = it }
            }

            VIEW_TYPE_USER_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_image_message, parent, false)
                UserImageMessageViewHolder(view)
            }

            VIEW_TYPE_AI -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ai_message, parent, false)
                AIMessageViewHolder(view)
            }

            VIEW_TYPE_USER_TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_user_text_message, parent, false)
                UserTextMessageViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 处理 Header 绑定

        val adjustedPosition = if (headerView != null) position - 1 else position


        // The return prevents the header row from reading messageList at index -1.
        if (position == 0 && headerView != null) {
            if (holder is AIChatHeaderViewHolder) holder.bind()
            return
        }

        val message = messageList[adjustedPosition]
        when (holder) {
            is UserTextMessageViewHolder -> holder.bind(message, position)
            is UserImageMessageViewHolder -> holder.bind(message, position)
            is AIMessageViewHolder -> holder.bind(message, position)
        }
    }

    // 当 RecyclerView 回收 ViewHolder 时，取消此 ViewHolder 对应的动画任务
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Converts the holder's position back to a message index, the same key
        // AIMessageViewHolder.bind uses, so its typing job can be cancelled.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val adjustedPosition = if (headerView != null) position - 1 else position
            typingJobs.remove(adjustedPosition)?.cancel()
        }
    }

    /**
     * The item id is simply the adapter position, so an id follows the slot rather than the
     * message.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_USER_TEXT = 1
        const val VIEW_TYPE_USER_IMAGE = 2 // 场景1: 包含图片的用户消息
        const val VIEW_TYPE_AI = 3       // 场景3: AI消息
    }

    inner class UserImageMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val ivMessageImage: ImageView = itemView.findViewById(R.id.iv_message_image)

        /**
         * Loads the first image URL into the view, rounding its corners by a 10 dp radius.
         */
        fun bind(message: AIChatDisplayMessage, position: Int) {
            Glide.with(ivMessageImage)

                .load(message.imageUrl?.get(0))
                .transform(RoundedCorners(10.dp2px()))
                .into(ivMessageImage)
        }
    }

    inner class AIMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val tvMessageContent: TextView = itemView.findViewById(R.id.tv_message_content)
        private val ivCopy: ImageView =
            itemView.findViewById(R.id.iv_copy)
        private val ivNegativeReviews: ImageView =
            itemView.findViewById(R.id.iv_negative_reviews)
        private val llRetry: LinearLayout =
            itemView.findViewById(R.id.ll_retry)
        private val deliver: View = itemView.findViewById(R.id.deliver)

        fun bind(message: AIChatDisplayMessage, position: Int) {
            val adjustedPosition = if (headerView != null) position - 1 else position
            // 取消该item之前的任何打字动画任务
            typingJobs[adjustedPosition]?.cancel()
            if (message.needsTypingEffect) {
                tvMessageContent.text = ""
                val finalContent = message.content ?: ""
                // For content "Hi", the text becomes "H" and then "Hi". A scroll request follows
                // each step, then a delay of 5 to 49 ms, so n characters take roughly 5n to 49n
                // ms.
                val job = typingScope.launch {
                    for (i in 1..finalContent.length) {
                        if (!isActive) break
                        tvMessageContent.text = finalContent.substring(0, i)
                        // 在每次更新文本后，发起一个滚动到新位置的请求
                        itemView.postScrollToPosition(itemCount)
                        // 更新文本后，让协程挂起一个随机时间，这个时间是协程安全的
                        delay(Random.nextLong(5, 50))
                    }
                    // 动画结束后，重置标志，避免下次重绘（如快速滚动）时重放
                    message.needsTypingEffect = false
                }
                // If the job is cancelled while suspended in delay, the flag reset after the loop
                // never runs. The next bind then replays the animation from an empty text.
                typingJobs[adjustedPosition] = job
            } else {
                // Messages without the effect show their full content at once.
                tvMessageContent.text = message.content
            }

            ivNegativeReviews.setSelectedState(message.isBad)

            // Only the last AI reply shows the copy, negative-review and retry actions and the
            // divider, all with one shared visibility.
            val isLast = isLastAiMessage(adjustedPosition)
            val visibility = if (isLast) View.VISIBLE else View.GONE

            ivCopy.visibility = visibility
            ivNegativeReviews.visibility = visibility
            llRetry.visibility = visibility
            deliver.visibility = visibility

            // Each listener captures the position and message from this bind, and the next bind of
            // this holder replaces it.
            ivCopy.setOnClickListener { listener?.onCopy(position, message) }
            ivNegativeReviews.setOnClickListener { listener?.onNegativeReview(position, message) }
            llRetry.setOnClickListener { listener?.onRetry(position, message) }
        }
    }

    inner class UserTextMessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val tvMessageContent: TextView = itemView.findViewById(R.id.tv_message_content)
        /**
         * User text rows only show the content and have no actions.
         */
        fun bind(message: AIChatDisplayMessage, position: Int) {
            tvMessageContent.text = message.content
        }
    }

    inner class AIChatHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAIAvatar: ImageView = itemView.findViewById(R.id.iv_ai_avatar)
        private val tvAIDesc: TextView = itemView.findViewById(R.id.tv_ai_desc)
         val tvOrientationTitle: TextView = itemView.findViewById(R.id.tv_orientation_title)
         val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)

        /**
         * Reads everything from the current tool, so a header bound before setHeader runs shows
         * empty config values.
         */
        fun bind() {
            Glide.with(ivAIAvatar)
                .load(tool.config?.avatarUrl)
                .into(ivAIAvatar)
            tvAIDesc.text = tool.config?.toolExplanation

            // Configures the nested list on every header bind. Each tool tip string is bound as a
            // title row, and a tap on a row's root passes that title to onOrientationSelected.
            recyclerView.setup {
                addType<String>(R.layout.layout_item_ai_chat_orientation)

                onBind {
                    // 获取绑定数据
                    val title = getModel<String>()

                    // 获取视图绑定对象
                    val binding = getBinding<LayoutItemAiChatOrientationBinding>()

                    // 设置 UI
                    binding.tvTitle.text = title
                }

                // 添加点击事件

                onClick(R.id.ll_root) {
                    val title = getModel<String>()
                    listener?.onOrientationSelected(title)
                }


            }.models = tool.config?.toolTips

        }
    }
}
