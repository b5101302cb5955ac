/*
 * Renders a chat-style list in which each ChatMessage subtype gets its own view type, layout and
 * view holder, and every tap is reported to one AIOptimizeAction listener. setMessages replaces
 * the list and rebinds everything. getItemViewType maps each message to a constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the message back and
 * wires its callbacks. The list holders store their message and build a nested
 * SuggestionListAdapter inside bind, and setCallbacks, bindHints and refresh clicks read that
 * state later. Hint chips are drawn by DefaultHitTextAdapter in a flexbox row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.sx.aikeyboard.ai.common.model.ReplySubPage
import com.sx.aikeyboard.ktx.addPressVibrateAndAnimate
import com.sx.aikeyboard.ktx.dp2px
import com.sx.android.framework.base.ktx.setVisibleOrGone
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.ime.AppResources as R

/**
 * The inner holder classes read this adapter's listener field when a tap happens, not when they
 * are bound. A listener set later still reaches rows that are already on screen.
 */
class AiOptimizeMessageAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each view-type value must be distinct and must match a branch in onCreateViewHolder. TAG is
     * only used by the debug log calls in the list holders.
     */
    companion object {
        const val VIEW_TYPE_HINT_TEXT = 0
        const val VIEW_TYPE_RECEIVE_LIST = 1
        const val VIEW_TYPE_RECEIVE_TYPE_LIST = 2
        const val VIEW_TYPE_RECEIVE_TEXT = 3
        const val VIEW_TYPE_SEND_TEXT = 4

        const val TAG = "AIOptimizeMessageAdapter"
    }

    /**
     * Positions from RecyclerView index straight into this list. The list is replaced as a whole
     * by setMessages and never changed in place here.
     */
    private var messages: List<ChatMessage> = emptyList()

    /**
     * A full notifyDataSetChanged with no diffing is what recomputes the "is last row" flag for
     * every visible row. After a message is appended, the row that used to be last loses its
     * refresh and hint state.
     */
    fun setMessages(messages: List<ChatMessage>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The when has no else, so it must cover every ChatMessage subtype. A new subtype needs a
     * constant, a layout branch in onCreateViewHolder and a cast branch in onBindViewHolder.
     * TextMessage maps to the receive-text type.
     */
    override fun getItemViewType(position: Int): Int {

        return when (messages[position]) {
            is ChatMessage.HintText -> VIEW_TYPE_HINT_TEXT
            is ChatMessage.ReceiveList -> VIEW_TYPE_RECEIVE_LIST
            is ChatMessage.ReceiveTypeList -> VIEW_TYPE_RECEIVE_TYPE_LIST
            is ChatMessage.TextMessage -> VIEW_TYPE_RECEIVE_TEXT
            is ChatMessage.SendText -> VIEW_TYPE_SEND_TEXT
        }
    }


    /**
     * Rebinds every row so the nested adapters get fresh callback wrappers.
     */
    fun setListener(listener: ((AIOptimizeAction) -> Unit)) {
        this.listener = listener

        notifyDataSetChanged()
    }

    /**
     * Null until setListener is called, and every call site uses ?. on it, so taps made before
     * then are dropped without error.
     */
    private var listener: ((AIOptimizeAction) -> Unit)? = null

    /**
     * The casts here hold only because getItemViewType and onCreateViewHolder pair each subtype
     * with its holder. For example, with three messages only position 2 satisfies position ==
     * itemCount - 1, so only that row gets isLast true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]

        when (holder) {
            is HintTextViewHolder -> {
                holder.bind(message as ChatMessage.HintText)
            }

            is ReceiveListViewHolder -> {
                // bind must run first: it stores the message and installs a new
                // SuggestionListAdapter. setCallbacks and bindHints read both, so calling them
                // earlier would touch a recycled holder's previous adapter and message.
                holder.bind(message as ChatMessage.ReceiveList)
                // 设置刷新按钮的监听器
                holder.setRefreshListener(position == itemCount - 1) { items, isLast, commandId, replyId ->
                    listener?.invoke(AIOptimizeAction.Refresh(items, isLast, commandId, replyId))
                }
                // 设置adapter的点击事件(item点击和优化按钮点击)
                holder.setCallbacks(
                    onItemClick = { text ->
                        listener?.invoke(AIOptimizeAction.ItemClick(text))
                    },
                    onOptimizeClick = { text ->
                        listener?.invoke(AIOptimizeAction.OptimizeClick(text,message.replyId))
                    }
                )
                // Reads the message stored by the bind call above, not the local value.
                holder.bindHints(position == itemCount - 1)
            }
            is ReceiveTypeListViewHolder->{
                // Used as a statement, this cast smart-casts message for the rest of the branch,
                // which lets the optimize lambda below read message.replyId.
                message as ChatMessage.ReceiveTypeList
                holder.bind(message)
                // 设置刷新按钮的监听器
                holder.setRefreshListener(position == itemCount - 1) { items, isLast, commandId, apiSource, lastRoundReplyIdList, lastRoundReplyId ->
                    listener?.invoke(AIOptimizeAction.RefreshTypeList(items, isLast, commandId, apiSource, lastRoundReplyIdList, lastRoundReplyId))
                }
                // 设置adapter的点击事件(item点击和优化按钮点击)
                holder.setCallbacks(
                    onItemClick = { text ->
                        listener?.invoke(AIOptimizeAction.ItemClick(text))
                    },
                    onOptimizeClick = { text ->
                        listener?.invoke(AIOptimizeAction.OptimizeClick(text,message.replyId))
                    }
                )
                holder.bindHints(position == itemCount - 1)

            }
            is ReceiveTextViewHolder -> {
                // This holder takes the last-row flag in bind itself instead of through separate
                // setter calls.
                holder.bind(message as ChatMessage.TextMessage, position == itemCount - 1)
            }
            is SendTextViewHolder -> {
                holder.bind(message as ChatMessage.SendText)
            }
        }
    }

    /**
     * Layouts are inflated with attachToRoot false because RecyclerView attaches item views
     * itself. A view type not listed here throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HINT_TEXT -> {
                val view = inflater.inflate(
                    R.layout.item_ai_optimize_message_hint_text,
                    parent,
                    false
                )
                HintTextViewHolder(view)
            }
            VIEW_TYPE_RECEIVE_LIST -> {
                val view = inflater.inflate(
                    R.layout.item_ai_optimize_message_receive_list,
                    parent,
                    false
                )
                ReceiveListViewHolder(view)
            }
            VIEW_TYPE_RECEIVE_TYPE_LIST -> {
                val view = inflater.inflate(
                    R.layout.item_ai_optimize_message_receive_type_list,
                    parent,
                    false
                )
                ReceiveTypeListViewHolder(view)
            }
            VIEW_TYPE_RECEIVE_TEXT -> {
                val view = inflater.inflate(
                    R.layout.item_ai_optimize_message_receive_text,
                    parent,
                    false
                )
                ReceiveTextViewHolder(view)
            }
            VIEW_TYPE_SEND_TEXT -> {
                val view = inflater.inflate(
                    R.layout.item_ai_optimize_message_send_text,
                    parent,
                    false
                )
                SendTextViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * A nested class, not an inner one, because it never touches the listener. getTextView exposes
     * the bubble's TextView to callers outside the adapter.
     */
    class SendTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(R.id.tv_content)

        fun getTextView(): TextView = textView

        fun bind(message: ChatMessage.SendText) {
            textView.text = message.text
        }
    }

    /**
     * Inner so that the text tap and the hint chips can reach the adapter's listener.
     */
    inner class ReceiveTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView.findViewById<TextView>(R.id.tv_content)
        private val root = itemView.findViewById<View>(R.id.ll_root)
        private val listPanel = itemView.findViewById<View>(R.id.ll_list)
        private val refreshButton = itemView.findViewById<View>(R.id.tv_refresh)
        private val hintRecyclerView =
            itemView.findViewById<RecyclerView>(R.id.recycler_view_default_hint)

        /**
         * Holders are recycled, so both highlight branches must set the text background, the root
         * background, the text margins and the root marginEnd. If one branch skipped a property,
         * the previous row's value would remain.
         */
        fun bind(message: ChatMessage.TextMessage, isLast: Boolean) {

            textView?.text = message.text
            textView.addPressVibrateAndAnimate(0.995f)
            textView?.setOnClickListener {
                listener?.invoke(AIOptimizeAction.ReceiveTextClick(message))
            }
            listPanel?.visibility =
                if (isLast && message.highlighted) View.VISIBLE else View.GONE
            if (message.highlighted) {
                textView?.setBackgroundResource(R.drawable.bg_pressed_ai_optimize_message_receive_item)
                root?.setBackgroundResource(R.drawable.bg_shape_common_white_12dp)
                // The cast requires the parent layout to give the text view margin-capable params,
                // otherwise it throws ClassCastException. The params object is changed in place.
                val tvLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
                // The same pixel value is used for all four margins of the highlighted text.
                val padding7Dp = 7.dp2px()
                tvLayoutParams.setMargins(
                    padding7Dp,
                    padding7Dp,
                    padding7Dp,
                    padding7Dp
                )
                // With highlight the bubble spans to the end edge; without it, marginEnd
                // 59.dp2px() keeps a gap on the end side.
                val llLayoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                llLayoutParams.marginEnd = 0
            } else {
                textView?.setBackgroundResource(android.R.color.transparent)
                root?.setBackgroundResource(R.drawable.bg_shape_top_2_white_12)
                val tvLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
                tvLayoutParams.setMargins(0, 0, 0, 0)
                val llLayoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                llLayoutParams.marginEnd = 59.dp2px()
            }
            // A null defaultHints list is treated the same as an empty one.
            val hintList = message.defaultHints ?: emptyList()
            // This call sets the final visibility of the hint panel, and the hints must be
            // non-empty too. For example, the last row, highlighted, with zero hints, ends up
            // GONE.
            listPanel.setVisibleOrGone(isLast && message.highlighted && hintList.isNotEmpty())
            hintRecyclerView?.let { rv ->
                rv.layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW)
                // Wrapping the single text in a list gives HintClick the same shape as the list
                // holders, which pass all their suggestion items.
                val messageTexts = listOf(message.text)
                val itemClickListener: (String) -> Unit = {it:String->
                    listener?.invoke(AIOptimizeAction.HintClick(it,messageTexts,message.replyId))

                }
                // A new chip adapter is built on every bind, so the chips always match the current
                // message's hints.
                rv.adapter = DefaultHitTextAdapter(hintList,itemClickListener)
                rv.isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * Works like ReceiveListViewHolder and adds a horizontal navigator of reply ids. Its refresh
     * callback also passes apiSource, the reply id list and the current reply id.
     */
    inner class ReceiveTypeListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Set by bind and null before the first bind. bindHints and the refresh click read it when
         * they run, so a click after a rebind reports the newer message.
         */
        private var message : ChatMessage.ReceiveTypeList? = null

        private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        private val navigatorRecyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view_navigator)

        private val refreshButton = itemView.findViewById<View>(R.id.tv_refresh)
        private val listContainer = itemView.findViewById<View>(R.id.ll_list)
        private val hintRecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_default_hint)

        fun bind(message: ChatMessage.ReceiveTypeList) {
            Log.d(
                TAG,
                "ReceiveTypeListViewHolder bind() 被调用, items 大小: ${message.items.size}"
            )
            this.message = message
            // Refresh shows only when there is more than one suggestion: one item gives GONE, two
            // give VISIBLE.
            refreshButton?.visibility = if (message.items.size > 1) View.VISIBLE else View.GONE

            recyclerView?.let { rv ->
                rv.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                rv.adapter = SuggestionListAdapter(message.items)
                rv.isNestedScrollingEnabled = false

            }

            // A null replyIdList becomes empty, which hides the navigator.
            bindNavigator(message.replyIdList ?: emptyList(), message.replyId,message)
        }
        /**
         * 用RecyclerView展示导航列表
         */
        private fun bindNavigator(navList: List<String>, currentDirection: String?, message: ChatMessage.ReceiveTypeList) {
            // The navigator is hidden when there are no reply ids or when the message comes from
            // the Screenshot subpage.
            if (navList.isEmpty() || message.pageFrom?.subpage is ReplySubPage.Screenshot) {
                navigatorRecyclerView?.visibility = View.GONE
                return
            }

            navigatorRecyclerView?.visibility = View.VISIBLE
            navigatorRecyclerView?.apply {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                // Taps at an out-of-range position, or on the id that is already current, are
                // ignored. Any other tap sends DirectionSelect with the chosen id and this
                // message.
                val adapter = ReplyNavigatorAdapter(navList) { position ->
                    val selected = navList.getOrNull(position)
                    if (selected != null && selected != currentDirection) {
                        listener
                            ?.invoke(AIOptimizeAction.DirectionSelect(selected,message))
                    }
                }
                this.adapter = adapter
                // indexOf returns -1 for a null or absent id, and takeIf turns that into 0. With
                // ids [a, b, c], current "b" selects 1, while current null selects 0.
                val pos = navList.indexOf(currentDirection).takeIf { it >= 0 } ?: 0
                adapter.setSelectedPosition(pos)
                scrollToPosition(pos)
            }
        }




        /**
         * If the child adapter is missing or of another type, the as? cast gives null and nothing
         * is set.
         */
        fun setCallbacks(
            onItemClick: (String) -> Unit,
            onOptimizeClick: (String) -> Unit
        ) {
            val adapter = recyclerView?.adapter as? SuggestionListAdapter
            adapter?.setCallbacks(onItemClick, onOptimizeClick)
        }

        fun bindHints(isLast: Boolean) {
            // Null or empty hints clear the hint list and return.
            val hintList = message?.defaultHints ?: emptyList()
            if(hintList.isEmpty()){
                hintRecyclerView?.adapter = null
                return
            }
            hintRecyclerView?.let { rv ->
                rv.layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW)
                // A hint tap carries every suggestion item and the stored replyId, so the listener
                // knows which answer the hint refers to.
                val items = message?.items ?: emptyList()
                val itemClickListener: (String) -> Unit = {it:String->
                    listener?.invoke(AIOptimizeAction.HintClick(it, items,message?.replyId))

                }
                rv.adapter = DefaultHitTextAdapter(hintList,itemClickListener)
                rv.isNestedScrollingEnabled = false
            }
        }

        /**
         * All six values are read from the stored message at click time, and only isLast is fixed
         * when the listener is set. With no message, apiSource falls back to DEFAULT and the items
         * list is empty.
         */
        fun setRefreshListener(isLast: Boolean, onClick: (List<String>, Boolean, String?, ChatMessage.ApiSource, List<String>?,String?) -> Unit) {

            refreshButton?.setOnClickListener {
                onClick(message?.items ?: emptyList(), isLast, message?.commandId,message?.apiSource ?: ChatMessage.ApiSource.DEFAULT,message?.replyIdList,message?.replyId)
            }
        }
    }

    /**
     * Shows a vertical list of suggestion strings with refresh and hint chips, following the same
     * bind, setCallbacks, bindHints order as the type-list holder.
     */
    inner class ReceiveListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private var message : ChatMessage.ReceiveList? = null

        private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
        private val refreshButton = itemView.findViewById<View>(R.id.tv_refresh)
        private val listContainer = itemView.findViewById<View>(R.id.ll_list)
        private val hintRecyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_default_hint)

        fun bind(message: ChatMessage.ReceiveList) {
            Log.d(
                TAG,
                "ReceiveListViewHolder bind() 被调用, items 大小: ${message.items.size}"
            )
            this.message = message
            // Same rule as the type list: refresh needs at least two items.
            refreshButton?.visibility = if (message.items.size > 1) View.VISIBLE else View.GONE

            Log.d(
                TAG,
                "ReceiveListViewHolder refreshButton 可见性: ${refreshButton?.visibility}"
            )
            recyclerView?.let { rv ->

                rv.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                // A new child adapter starts with no callbacks, so rows do nothing on tap until
                // setCallbacks runs.
                rv.adapter = SuggestionListAdapter(message.items)
                rv.isNestedScrollingEnabled = false

            }
        }

        fun setCallbacks(
            onItemClick: (String) -> Unit,
            onOptimizeClick: (String) -> Unit
        ) {
            val adapter = recyclerView?.adapter as? SuggestionListAdapter
            adapter?.setCallbacks(onItemClick, onOptimizeClick)
        }

        fun bindHints(isLast: Boolean) {
            // Null or empty hints clear the hint list and return.
            val hintList = message?.defaultHints ?: emptyList()
            if(hintList.isEmpty()){
                hintRecyclerView?.adapter = null
                return
            }
            hintRecyclerView?.let { rv ->
                rv.layoutManager = FlexboxLayoutManager(itemView.context, FlexDirection.ROW)
                val items = message?.items ?: emptyList()
                val itemClickListener: (String) -> Unit = {it:String->
                    listener?.invoke(AIOptimizeAction.HintClick(it, items,message?.replyId))

                }
                rv.adapter = DefaultHitTextAdapter(hintList,itemClickListener)
                rv.isNestedScrollingEnabled = false
            }
        }

        /**
         * Passes items, isLast, commandId and replyId. The message values are read when the button
         * is clicked.
         */
        fun setRefreshListener(isLast: Boolean, onClick: (List<String>, Boolean, String?, String?) -> Unit) {
            refreshButton?.setOnClickListener {
                onClick(message?.items ?: emptyList(), isLast, message?.commandId,message?.replyId)
            }
        }
    }

    /**
     * Shows a fixed list of suggestion strings. Its callbacks arrive after construction, and
     * setCallbacks rebinds the rows so that holders already shown get the new wrappers.
     */
    class SuggestionListAdapter(
        private val items: List<String>
    ) : RecyclerView.Adapter<SuggestionListAdapter.SuggestionViewHolder>() {

        private var onItemClick: ((String) -> Unit)? = null
        private var onOptimizeClick: ((String) -> Unit)? = null

        fun setCallbacks(
            onItemClick: (String) -> Unit,
            onOptimizeClick: (String) -> Unit
        ) {
            this.onItemClick = onItemClick
            this.onOptimizeClick = onOptimizeClick
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_optimize_message_receive_list_child, parent, false)
            return SuggestionViewHolder(view)
        }

        /**
         * The wrappers read the adapter's callback fields at click time, so callbacks set after
         * binding still take effect. The size is passed so that each row can decide whether to
         * show its optimize button.
         */
        override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
            holder.bind(items[position], items.size)

            holder.setClickListeners(
                onItemClick = { text ->
                    onItemClick?.invoke(text)
                },
                onOptimizeClick = { text ->
                    onOptimizeClick?.invoke(text)
                }
            )
        }

        override fun getItemCount(): Int = items.size

        class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val contentView = itemView.findViewById<TextView>(R.id.tv_content)
            private val optimizeButton = itemView.findViewById<TextView>(R.id.tv_optimize)
            private val root = itemView.findViewById<View>(R.id.ll_root)

            fun bind(message: String, size: Int) {
                contentView?.text = message
                root.addPressVibrateAndAnimate(0.995f)
                optimizeButton.addPressVibrateAndAnimate()
                // The optimize button appears only when there are at least two suggestions; a
                // single suggestion hides it.
                optimizeButton?.visibility = if (size > 1) View.VISIBLE else View.GONE
            }

            fun setClickListeners(
                onItemClick: (String) -> Unit,
                onOptimizeClick: (String) -> Unit
            ) {
                root?.setOnClickListener {
                    // Sends the text currently shown in the row, which is the string from the most
                    // recent bind.
                    onItemClick(contentView.text.toString())
                }
                optimizeButton?.setOnClickListener {
                    onOptimizeClick(contentView.text.toString())
                }
            }
        }
    }

    /**
     * Expects the inflated root to be a LinearLayout whose first child is a TextView. Any other
     * layout makes these casts throw.
     */
    class HintTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(message: ChatMessage.HintText) {
            val llLayout = itemView as LinearLayout
            val tvContent = llLayout.getChildAt(0) as TextView
            tvContent.text = message.text
        }
    }

    /**
     * Each chip reports its own string to the listener given at construction. A null listener
     * makes taps do nothing.
     */
    class DefaultHitTextAdapter(private val list: List<String>, private val listener: ((String)->Unit)?) :RecyclerView.Adapter<DefaultHitTextAdapter.DefaultHitTextViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DefaultHitTextViewHolder {
           return DefaultHitTextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_optimize_default_hit_text,parent,false))
        }

        override fun onBindViewHolder(holder: DefaultHitTextViewHolder, position: Int) {
            holder.bind(list[position],listener)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class DefaultHitTextViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){
            private val  textView = itemView.findViewById<TextView>(R.id.tv_content)
            private val root = itemView.findViewById<View>(R.id.ll_root)
            /**
             * The click closure captures the text argument rather than reading the TextView, so a
             * recycled chip reports the string from its latest bind.
             */
            fun bind(text: String, onItemClick: ((String) -> Unit)?) {
                textView?.text = text
                root.addPressVibrateAndAnimate()
                root?.setOnClickListener {
                    onItemClick?.invoke(text)
                }
            }
        }

    }


}
