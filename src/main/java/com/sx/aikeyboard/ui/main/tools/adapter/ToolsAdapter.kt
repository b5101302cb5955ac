/*
 * Shows the tools screen as one list holding three kinds of rows: a banner carousel, group titles
 * and tool cards. Callers push a whole new list through updateItems. The adapter then maps each
 * item's subtype to a view-type constant, and that constant picks the layout and view holder.
 * Tapping a tool card hands its ToolItem to onToolClick. Tapping a banner page reads the stored
 * invite code, opens a platform-picker dialog, and sends the chosen image to that platform through
 * ShareManager with one shared result callback.
 */
package com.sx.aikeyboard.ui.main.tools.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.tools.model.ToolsRecyclerViewItem
import com.sx.aikeyboard.ui.main.tools.util.ToolTagColorGenerator
import com.sx.aikeyboard.ui.payment.dialog.PaymentDialogManager
import com.sx.android.framework.base.ktx.makeGone
import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.domain.model.payment.ShareRedPacket
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ImageShareContent
import com.sx.framework.kotlin.multiplatform.share.manager.ShareManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.tool.ToolBanner
import com.sx.multiplatform.domain.model.tool.ToolItem
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * 工具列表RecyclerView适配器
 */
class ToolsAdapter(
    private val onToolClick: (ToolItem) -> Unit,
    private val onBannerClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row kinds as integers. getItemViewType maps each item subtype to one of these, and
     * onCreateViewHolder maps it back to a layout and holder, so both methods must change
     * together.
     */
    companion object {
        private const val TYPE_BANNER = 0
        private const val TYPE_GROUP_HEADER = 1
        private const val TYPE_TOOL_ITEM = 2
    }

    /**
     * The adapter owns this list. It is only replaced as a whole in updateItems and is read by
     * position in the other overrides.
     */
    private val items = mutableListOf<ToolsRecyclerViewItem>()

    /**
     * addAll copies the new elements into the adapter's own list, so later changes to the caller's
     * list do not reach it. notifyDataSetChanged rebinds every row without diffing or item
     * animations.
     */
    fun updateItems(newItems: List<ToolsRecyclerViewItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.size

    /**
     * The when is used as an expression and has no else branch, so the compiler forces it to cover
     * every subtype of ToolsRecyclerViewItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ToolsRecyclerViewItem.Banner -> TYPE_BANNER
            is ToolsRecyclerViewItem.GroupHeader -> TYPE_GROUP_HEADER
            is ToolsRecyclerViewItem.ToolItem -> TYPE_TOOL_ITEM
        }
    }
    /**
     * Example: a GroupHeader item yields type 1 here, which inflates item_tool_group_header into a
     * GroupHeaderViewHolder. inflate is called with attachToRoot false because RecyclerView
     * attaches the row itself. An unmapped type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BANNER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tool_banner, parent, false)
                BannerViewHolder(view, onBannerClick)
            }

            TYPE_GROUP_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tool_group_header, parent, false)
                GroupHeaderViewHolder(view)
            }

            TYPE_TOOL_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tool, parent, false)
                ToolItemViewHolder(view, onToolClick)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }
    /**
     * Each cast relies on the item at this position still having the subtype that chose this
     * holder's view type. If items changed without a notify call, the cast would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BannerViewHolder -> {
                val bannerItem = items[position] as ToolsRecyclerViewItem.Banner
                holder.bind(bannerItem)
            }

            is GroupHeaderViewHolder -> {
                val headerItem = items[position] as ToolsRecyclerViewItem.GroupHeader
                holder.bind(headerItem)
            }

            is ToolItemViewHolder -> {
                val toolItem = items[position] as ToolsRecyclerViewItem.ToolItem
                holder.bind(toolItem)
            }
        }
    }

    /**
     * Banner轮播ViewHolder
     */
    class BannerViewHolder(
        itemView: View,
        private val onBannerClick: (String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The carousel is looked up once per holder and reused on every bind.
         */
        private val ivBanner: com.youth.banner.Banner<ToolBanner, BannerImageAdapter<ToolBanner>> = itemView.findViewById(R.id.banner)
        /**
         * Every bind installs a fresh BannerImageAdapter over the item's toolBanner list,
         * replacing the pages of any earlier item shown in this recycled row.
         */
        fun bind(item: ToolsRecyclerViewItem.Banner) {
            ivBanner.apply {
                setAdapter(object : BannerImageAdapter<ToolBanner>(item.toolBanner) {
                    // Called once per carousel page. Glide loads that page's bannerImageUrl into
                    // the page's imageView, and the page gets its own click listener.
                    override fun onBindView(holder: BannerImageHolder, data: ToolBanner, position: Int, size: Int) {
                        holder.let {
                            Glide.with(it.imageView)
                                .load(data.bannerImageUrl)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false leaves failure handling to Glide's
                                        // default behaviour. The progress view stays visible when
                                        // a load fails.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // 图片加载完成后隐藏加载进度
                                        itemView.findViewById<View>(R.id.progress).makeGone()
                                        // itemView here is the outer banner row's view, so the
                                        // progress indicator belongs to item_tool_banner and not
                                        // to the page. Returning false still lets Glide set the
                                        // drawable into the target.
                                        return false
                                    }
                                })
                                .into(it.imageView)

                            // The listener captures this page's holder, which the share dialog
                            // then uses to get a context.
                            it.itemView.setOnClickListener { view ->
                                // 点击banner，弹出分享弹窗
                                showInviteShareDialog(it ,view)
                            }
                        }

                    }
                })
            }
        }

        /**
         * 显示邀请码分享弹窗
         */
        private fun showInviteShareDialog(holder: BannerImageHolder ,view: View) {
            // The dialog needs supportFragmentManager, so a context that is not a FragmentActivity
            // makes the tap do nothing.
            val context = holder.itemView.context
            if (context !is androidx.fragment.app.FragmentActivity) {
                return
            }

            // 获取用户邀请码
            val userRepository = UserLocalDataSource()
            // getUserInfo may return null, and promoCode may be null. Both cases end up as an
            // empty invite code, so the description becomes "邀请码: " with nothing after it.
            val userEntity = userRepository.getUserInfo()
            val inviteCode = userEntity?.extraInfo?.promoCode
            // A missing function share URL becomes an empty string, so the dialog is still shown.
            val shareUrl = AppBaseConfigCache.getFunctionShareUrl() ?: ""

            // 构建分享数据
            val shareData = ShareRedPacket(
                "邀请码分享",
                "邀请码: ${inviteCode ?: ""}",
                "",
                shareUrl,
                inviteCode ?: ""
            )

            // 使用 PaymentDialogManager 显示分享平台选择弹窗
            val fragmentManager = context.supportFragmentManager
            // The dialog hands back a local image path together with the chosen platform.
            PaymentDialogManager.showSharePlatformDialog(
                shareRedPacket = shareData,
                fragmentManager = fragmentManager,
                showVipTips = true
            ) { platform: SharePlatform, imagePath: String ->
                // 根据平台调用对应的分享方法
                shareToPlatform(shareData, context, platform, imagePath)
            }
        }

        /**
         * 根据平台分享
         * @param imagePath 分享图片路径
         */
        private fun shareToPlatform(
            shareData: ShareRedPacket,
            context: android.content.Context,
            selectedPlatform: SharePlatform,
            imagePath: String
        ) {
            // Both the platform and the image path chosen in the dialog are logged before sharing
            // starts.
            Log.debug("ToolsAdapter", "用户选择了分享平台: ${selectedPlatform.displayName}")
            Log.debug("ToolsAdapter", "用户选择的图片路径: $imagePath")

            // 创建统一的回调
            val callback = object : com.sx.framework.kotlin.multiplatform.share.result.ShareCallback {
                override fun onSuccess(platform: SharePlatform, message: String?) {
                    com.sx.framework.kotlin.multiplatform.trace.log.Log.debug("ToolsAdapter", "分享成功: ${platform.displayName}")
                    android.widget.Toast.makeText(context, "分享成功", android.widget.Toast.LENGTH_SHORT).show()
                }

                override fun onFailure(platform: SharePlatform, error: com.sx.framework.kotlin.multiplatform.share.result.ShareError, message: String?, throwable: Throwable?) {
                    com.sx.framework.kotlin.multiplatform.trace.log.Log.error("ToolsAdapter", "分享失败: ${platform.displayName}, error: $error, message: $message", throwable)
                    android.widget.Toast.makeText(context, "分享失败，请重试", android.widget.Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(platform: SharePlatform, message: String?) {
                    com.sx.framework.kotlin.multiplatform.trace.log.Log.debug("ToolsAdapter", "分享取消: ${platform.displayName}")
                }

                override fun onStart(platform: SharePlatform) {
                    com.sx.framework.kotlin.multiplatform.trace.log.Log.debug("ToolsAdapter", "开始分享到: ${platform.displayName}")
                }
            }

            // 根据平台分享
            when (selectedPlatform) {
                // The four WeChat and QQ targets go through the builder with the local image path
                // plus the title and description from shareData. Only the SDK family and the final
                // to* call differ between them.
                SharePlatform.WECHAT_SESSION -> {
                    // 微信好友分享
                    ShareManager.builder()
                        .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                        .wechat()
                        .toSession(callback)
                }
                SharePlatform.WECHAT_TIMELINE -> {
                    // 微信朋友圈分享
                    ShareManager.builder()
                        .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                        .wechat()
                        .toTimeline(callback)
                }
                SharePlatform.QQ -> {
                    // QQ 分享
                    ShareManager.builder()
                        .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                        .qq()
                        .toQq(callback)
                }
                SharePlatform.QZONE -> {
                    // QQ空间分享
                    ShareManager.builder()
                        .withImage(imagePath, shareData.shareTitle, shareData.shareDescription)
                        .qq()
                        .toQzone(callback)
                }
                else -> {
                    // 其他平台使用直接分享接口
                    val shareContent = ImageShareContent(
                        title = shareData.shareTitle,
                        description = shareData.shareDescription,
                        imageUrl = shareData.shareImageUrl,
                        imagePath = imagePath
                    )
                    // Every other platform goes through the shared instance. Its ImageShareContent
                    // carries shareImageUrl as well as the local image path.
                    ShareManager.shared.share(selectedPlatform, shareContent, callback)
                }
            }
        }
    }

    /**
     * 分组标题ViewHolder
     */
    class GroupHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvGroupTitle: TextView = itemView.findViewById(R.id.tv_group_title)

        fun bind(item: ToolsRecyclerViewItem.GroupHeader) {
            // A null group name shows as an empty title rather than the text "null".
            tvGroupTitle.text = item.toolGroup.groupName ?: ""
        }
    }

    /**
     * 工具项ViewHolder
     */
    class ToolItemViewHolder(
        itemView: View,
        private val onToolClick: (ToolItem) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val toolCard: CardView = itemView.findViewById(R.id.card_tool)
        private val toolTitle: TextView = itemView.findViewById(R.id.tv_tool_title)
        private val toolDescription: TextView = itemView.findViewById(R.id.tv_tool_description)
        private val toolUsageCount: TextView = itemView.findViewById(R.id.tv_tool_usage_count)

        fun bind(item: ToolsRecyclerViewItem.ToolItem) {
            // Each text field falls back to an empty string when null, so a recycled row never
            // keeps a value from an earlier item.
            toolTitle.text = item.toolItem.toolText ?: ""
            toolDescription.text = item.toolItem.description ?: ""
            toolUsageCount.text = item.toolItem.usageCount ?: ""

            // Sets the description text again, with the same null fallback, and then styles it
            // using the colour slot carried by the item.
            applyTagStyle(toolDescription, item.toolItem.description ?: "", item.colorIndex)
            // 点击事件
            toolCard.setOnClickListener {
                // The listener is reset on every bind, so a recycled card always reports the item
                // it currently shows.
                onToolClick(item.toolItem)
            }
        }

        /**
         * 应用标签样式
         */
        fun applyTagStyle(view: TextView, text: String, colorIndex: Int) {
            // pickByIndex returns a pair: text is a colour string and backgroundRes is a drawable
            // name.
            val colorPair = ToolTagColorGenerator.INSTANCE.pickByIndex(colorIndex)
            view.text = text
            // Color.parseColor throws IllegalArgumentException if colorPair.text is not a colour
            // string it accepts.
            view.setTextColor(Color.parseColor(colorPair.text))
            // The drawable is found by name at run time. getIdentifier returns 0 when no drawable
            // has that name, and setBackgroundResource(0) removes the background.
            view.setBackgroundResource(
                view.context.resources.getIdentifier(
                    colorPair.backgroundRes, "drawable", view.context.packageName
                )
            )
            // Padding is set after the background because setting a background can replace the
            // view's padding with the drawable's own. The values are raw pixels, not dp.
            view.setPadding(16, 8, 16, 8)
        }
    }
}
