/*
 * Keeps one process-wide developer screen config and turns it into Android views. Callers set,
 * merge or clear the config. createGroupViews then maps each group to an inflated group layout,
 * createGroupView fills it with one row view per item, and createItemView dispatches on item type
 * to the info or action row builders. Tapping a copyable info value copies its text to the
 * clipboard.
 */
package com.sx.android.developer.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.sx.android.developer.R

object DeveloperViewConfigManager {

    /**
     * Null means nothing is configured, and createGroupViews then returns an empty list.
     */
    private var config: DeveloperViewConfig? = null

    fun setConfig(config: DeveloperViewConfig) {
        this.config = config
    }

    // Appends the groups of the given config to the current one
    fun mergeConfig(config: DeveloperViewConfig) {
        val current = this.config
        // With no current config, the given one is adopted whole.
        if (current == null) {
            this.config = config
            return
        }
        // Groups are concatenated without deduplication, e.g. current [A, B] plus incoming [C, A]
        // gives [A, B, C, A].
        val mergedGroups = current.groups
            .toMutableList()
            .apply { addAll(config.groups) }

        this.config = current.copy(groups = mergedGroups)
    }


    fun getConfig(): DeveloperViewConfig? {
        return config
    }

    fun clearConfig() {
        config = null
    }

    fun createGroupViews(
        context: Context,
        parent: ViewGroup
    ): List<View> {
        // Reads the config once, so later set or clear calls do not change the views built in this
        // pass.
        val currentConfig = config ?: return emptyList()
        val inflater = LayoutInflater.from(context)
        return currentConfig.groups.map { group ->
            createGroupView(context, inflater, group)
        }
    }

    fun createGroupView(
        context: Context,
        inflater: LayoutInflater,
        group: DeveloperGroup
    ): View {
        val groupView = inflater.inflate(R.layout.layout_developer_group, null) as LinearLayout
        val tvTitle = groupView.findViewById<TextView>(R.id.tv_group_title)
        tvTitle.text = group.title
        val llContent = groupView.findViewById<LinearLayout>(R.id.ll_group_content)
        // Rows are added in item order beneath the title.
        group.items.forEach { item ->
            val itemView = createItemView(context, inflater, item)
            llContent.addView(itemView)
        }

        return groupView
    }

    fun createItemView(
        context: Context,
        inflater: LayoutInflater,
        item: DeveloperItem
    ): View {
        // A new DeveloperItemType value needs its own branch here to keep this when expression
        // exhaustive.
        return when (item.type) {
            DeveloperItemType.INFO -> {
                createInfoItemView(context, inflater, item)
            }

            DeveloperItemType.ACTION -> {
                createActionItemView(context, inflater, item)
            }
        }
    }

    fun createInfoItemView(
        context: Context,
        inflater: LayoutInflater,
        item: DeveloperItem
    ): View {
        val itemView = inflater.inflate(R.layout.layout_developer_info_item, null) as LinearLayout
        val tvLabel = itemView.findViewById<TextView>(R.id.tv_item_label)
        val tvValue = itemView.findViewById<TextView>(R.id.tv_item_value)

        tvLabel.text = item.label
        val value = item.value
        // A null value still clears the value text, so the row shows only its label.
        if (value != null) {
            tvValue.text = value.text
            if (value.copyable) {
                // OR-ing the flag keeps the existing paint flags while underlining the copyable
                // text.
                tvValue.paintFlags = tvValue.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
                tvValue.setOnClickListener {
                    copyToClipboard(context, value.text)
                }
            }
        } else {
            tvValue.text = ""
        }

        return itemView
    }

    fun createActionItemView(
        context: Context,
        inflater: LayoutInflater,
        item: DeveloperItem
    ): View {
        val itemView = inflater.inflate(R.layout.layout_developer_action_item, null)
        val tvText = itemView.findViewById<TextView>(R.id.tv_item_text)
        tvText.text = item.label
        // The arrow goes in the end (right) compound-drawable slot, sized to the drawable's
        // intrinsic bounds.
        if (item.showArrow) {
            val size = ContextCompat.getDrawable(context, R.drawable.icon_debug_only_arrow_right)
            tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, size, null)
        }

        val onClick = item.onClick
        // Rows without a callback get no click listener at all.
        onClick?.let { callback ->
            itemView.setOnClickListener {
                callback()
            }
        }

        return itemView
    }

    /**
     * Puts the text on the primary clip with a fixed label, then confirms with a short toast.
     */
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        val clip = ClipData.newPlainText("Developer Info", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            context,
            "已复制到剪贴板",
            Toast.LENGTH_SHORT
        ).show()
    }
}
