/*
 * Displays a list of membership packages as selectable cards and keeps track of which index is
 * highlighted. onBindViewHolder decides whether a row is selected and, for index 2 only, passes
 * the animated price. ViewHolder.bind then fills in the prices (given in cents and divided by
 * 100), picks the red-packet or plain layout, shows the subsidy label for annual packages and
 * applies the selected background. Clicks go through selectPackage, which rebinds the old and new
 * rows and then calls onPackageSelected. updateSelection and setPackages change the selection
 * without calling onPackageSelected.
 */
package com.sx.aikeyboard.ui.payment.membership.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.databinding.ItemMembershipPackageBinding
import com.sx.business.domain.model.payment.MembershipPackage
import com.sx.multiplatform.data.model.formatPrice

/**
 * 会员套餐适配器
 */
class MembershipPackageAdapter(
    private var packages: List<MembershipPackage>,
    private val onPackageSelected: (MembershipPackage) -> Unit
) : RecyclerView.Adapter<MembershipPackageAdapter.ViewHolder>() {

    /**
     * Starts at 0 so the first package is highlighted; clearSelection sets it to -1, which matches
     * no row, so nothing is highlighted.
     */
    private var selectedPosition: Int = 0
    /**
     * Price in cents for the row at index 2 only; null makes that row show its currentPrice.
     */
    private var thirdPackageAnimatedPrice: String? = null

    class ViewHolder(private val binding: ItemMembershipPackageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Sets every view's visibility and style on every call, in both branches, because recycled
         * holders keep whatever state an earlier package left on them.
         */
        fun bind(
            membershipPackage: MembershipPackage,
            isSelected: Boolean,
            animatedPrice: String? = null
        ) {
            binding.tvPackageName.text = membershipPackage.name
            
            // 使用动画价格或默认价格
            val priceText = if (animatedPrice != null) {
                // The price is divided by 100 to turn cents into yuan, e.g. "1990" becomes 19.9
                // before formatPrice.
                formatPrice(animatedPrice.toFloat() / 100)
            } else {
                formatPrice(membershipPackage.currentPrice.toFloat() / 100)
            }
            
            // 使用统一的formatPrice方法格式化价格显示
            val currentPrice = priceText
            val originalPrice = membershipPackage.originalPrice
            val originalPriceFormatted = formatPrice(originalPrice.toFloat() / 100)
            binding.tvCurrentPrice.text = currentPrice
            binding.tvOriginalPrice.text = originalPriceFormatted
            // OR adds the strike-through flag and keeps the other paint flags; binding the same
            // view again leaves the flags unchanged.
            binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
            
            // 根据是否有分享红包显示不同的布局
            if (membershipPackage.shareRedPacket != null) {
                // 有分享红包：显示"仅需 ¥"和红包金额在同一行
                binding.tvPriceSymbol.text = "仅需 ¥"
                // 显示红包容器，隐藏普通文案
                binding.layoutRedPacketContainer.visibility = View.VISIBLE
                binding.tvDiscountText.visibility = View.GONE
                binding.tvRedPacketText.text = membershipPackage.discountText ?: ""
                // 有红包时：应用渐变色到价格文字（仅选中状态）
                val priceTextColor = AppCompatResources.getColorStateList(
                    binding.root.context,
                    R.color.package_price_text_color_selector
                )
                // Must run after the price texts are set (tvPriceSymbol above, tvCurrentPrice
                // earlier), because the gradient width is measured from the current text.
                applyPriceStyle(binding.tvPriceSymbol, isSelected, true, priceTextColor!!)
                applyPriceStyle(binding.tvCurrentPrice, isSelected, true, priceTextColor)
            } else {
                // 无分享红包：显示"¥"
                binding.tvPriceSymbol.text = "¥"
                // 隐藏红包容器，显示普通文案
                binding.layoutRedPacketContainer.visibility = View.GONE
                binding.tvDiscountText.visibility = View.VISIBLE
                binding.tvDiscountText.text = membershipPackage.discountText ?: ""
                // 无红包时：使用原颜色
                val priceTextColor = AppCompatResources.getColorStateList(
                    binding.root.context,
                    R.color.package_price_text_color_selector
                )
                applyPriceStyle(binding.tvPriceSymbol, isSelected, false, priceTextColor!!)
                applyPriceStyle(binding.tvCurrentPrice, isSelected, false, priceTextColor)
            }
            
            // 判断是否是年会员（通过套餐名称或时长判断）
            val isAnnualPackage = isAnnualPackage(membershipPackage)
            
            // 只有年会员套餐显示补贴标签
            if (isAnnualPackage) {
                // Only this label depends on isAnnualPackage; the price styling is independent of
                // it.
                binding.layoutSubsidyLabel.visibility = View.VISIBLE
            } else {
                binding.layoutSubsidyLabel.visibility = View.GONE
            }
            
            // 设置选中状态
            binding.root.isSelected = isSelected
            // These flags put the child views in the selected state, so the colour selector used
            // in the non-gradient path shows its selected colour.
            binding.tvPriceSymbol.isSelected = isSelected
            binding.tvCurrentPrice.isSelected = isSelected
            if (isSelected) {
                // 选中时：使用选中背景并显示会员标记
                binding.layoutPackageContent.setBackgroundResource(R.drawable.bg_membership_package_selected)
                binding.ivPackageMembershipMark.visibility = View.VISIBLE
            } else {
                // 未选中：使用未选中背景并隐藏会员标记
                binding.layoutPackageContent.setBackgroundResource(R.drawable.bg_membership_package_unselected)
                binding.ivPackageMembershipMark.visibility = View.GONE
            }
        }
        
        /**
         * 应用价格样式
         * @param textView 文本控件
         * @param isSelected 是否选中
         * @param hasRedPacket 是否有红包（true 时选中用从左到右渐变色）
         * @param priceTextColor 价格文字颜色选择器
         */
        fun applyPriceStyle(
            textView: TextView,
            isSelected: Boolean,
            hasRedPacket: Boolean,
            priceTextColor: ColorStateList
        ) {
            // A gradient is drawn only when the card is both selected and has a red packet. Every
            // other case clears the shader, so a recycled view does not keep the gradient from an
            // earlier bind.
            if (isSelected && hasRedPacket) {
                // 有红包 + 选中：应用从左到右的线性渐变色 #FFFF2380 → #FFFF6513
                val text = textView.text?.toString() ?: ""
                if (text.isNotEmpty()) {
                    val paint = textView.paint
                    val textWidth = paint.measureText(text)
                    // The gradient runs horizontally from x=0 to the measured text width, so for
                    // text 80px wide the colour blends fully across those 80px. CLAMP keeps the
                    // end colours past either edge.
                    val shader = LinearGradient(
                        0f, 0f,
                        textWidth, 0f,
                        intArrayOf(
                            Color.parseColor("#FFFF2380"),
                            Color.parseColor("#FFFF6513")
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    paint.shader = shader
                    textView.invalidate()
                }
            } else {
                // 无红包或未选中：使用原颜色选择器
                textView.paint.shader = null
                textView.setTextColor(priceTextColor)
            }
        }
        
        /**
         * 判断是否是年会员套餐
         * 检查套餐名称是否包含"年"字或"year"，或者 duration >= 365 天
         */
        fun isAnnualPackage(membershipPackage: MembershipPackage): Boolean {
            // Lowercasing lets "Year" or "YEAR" match. A name without either word still counts as
            // annual when duration is 365 or more, e.g. "Plus" with duration 365 returns true.
            val name = membershipPackage.name.lowercase()
            // 检查名称是否包含"年"字或"year"
            if (name.contains("年") || name.contains("year")) {
                return true
            }
            // 检查时长是否大于等于 365 天
            if (membershipPackage.duration >= 365) {
                return true
            }
            return false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMembershipPackageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 对第三个套餐（索引 2）应用动画价格
        val animatedPrice = if (position == 2) {
            thirdPackageAnimatedPrice
        } else {
            null
        }
        holder.bind(packages[position], position == selectedPosition, animatedPrice)
        // The lambda captures the position as it was at bind time.
        holder.itemView.setOnClickListener {
            selectPackage(position)
        }
    }

    override fun getItemCount(): Int = packages.size

    fun selectPackage(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        // Both the old and new rows are notified so each rebinds with the correct isSelected; when
        // they are the same index, that row is notified twice.
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        // The callback fires after the UI notifications and receives the package at the newly
        // selected index.
        onPackageSelected(packages[position])
    }

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * 仅更新选中索引与 UI，不触发 onPackageSelected 回调
     */
    fun updateSelection(position: Int) {
        // Does the same as selectPackage but without calling onPackageSelected, for changing the
        // highlight from code.
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    fun clearSelection() {
        val previousPosition = selectedPosition
        // The guard skips notification when the selection is already -1, so no invalid index is
        // passed to notifyItemChanged.
        if (previousPosition >= 0) {
            selectedPosition = -1
            notifyItemChanged(previousPosition)
        }
    }
    
    /**
     * 设置第三个套餐的动画价格
     * @param animatedPrice 动画过程中的价格（以分为单位）
     */
    fun setThirdPackageAnimatedPrice(animatedPrice: String?) {
        this.thirdPackageAnimatedPrice = animatedPrice
        // Only index 2 is rebound, so frequent price updates during an animation leave the other
        // rows untouched.
        notifyItemChanged(2) // 通知第三个套餐（索引 2）更新
    }

    fun setPackages(newPackages: List<MembershipPackage>) {
        packages = newPackages
        // The selection always goes back to the first package without calling onPackageSelected,
        // and notifyDataSetChanged rebinds every row against the new list.
        selectedPosition = 0
        notifyDataSetChanged()
    }
}
