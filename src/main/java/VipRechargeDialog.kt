/*
 * Builds and drives a package-selection payment panel shown inside the input view. createView must
 * run first: it stores the input view, inflates the binding and attaches listeners on a posted
 * runnable, and bindProduct returns without effect until then. bindProduct sizes the content to
 * the input view's container height, wraps the packages with the first one selected, fills the
 * horizontal list and keeps the product. The selection lives both in the wrappers' isSelected
 * flags and in selectedIndex. updatePaymentButtons writes selectedIndex, and the pay handlers read
 * it to pick the productId they route to "/main". All state sits in this singleton, so a later
 * createView replaces the held binding and input view.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.setup
import com.sx.aikeyboard.events.RequestEditViewCloseIfNeedEvent
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.business.domain.model.payment.PackageInfo
import com.sx.business.domain.model.payment.ProductInfo
import com.sx.framework.kotlin.multiplatform.core.model.wrappers.SelectionWrapper
import com.sx.ime.AppResources
import com.sx.ime.databinding.ItemVipRechargeDialogBinding
import com.sx.ime.databinding.ViewVipRechargeDialogBinding
import com.therouter.TheRouter

/**
 * 支付套餐对话框视图
 */
@SuppressLint("StaticFieldLeak")
object VipRechargeDialog {

    /**
     * Set only in createView and read by bindProduct for the content height.
     */
    private lateinit var inputView: InputView
    /**
     * Checked with isInitialized in bindProduct and hideRootLayout so calls before createView do
     * nothing.
     */
    private lateinit var view: ViewVipRechargeDialogBinding
    /**
     * Last bound product; the click handlers look up the package at selectedIndex in its packages
     * list.
     */
    private var product : ProductInfo? = null
    /**
     * Index into product.packages; it is changed only by updatePaymentButtons and keeps its old
     * value when no package is selected.
     */
    private var selectedIndex = 0

    /**
     * 创建支付套餐对话框视图
     */
    fun createView(inputView: InputView, context: Context): View {
        this.inputView = inputView
        view = ViewVipRechargeDialogBinding.inflate(LayoutInflater.from(context))

        // 延迟设置监听器
        view.root.post {
            // Runs on a later main-thread pass, so the listeners are attached after createView has
            // returned.
            setupListeners(view)
        }

        return view.root
    }

    /**
     * 绑定产品数据
     */
    fun bindProduct(product: ProductInfo?) {
        if (!::view.isInitialized) return
        // 更新 clContent 的高度
        view.clContent.layoutParams?.let {
            // layoutParams can be null, and then the height is left as it is.
            it.height = inputView.defaultTopLevelContainerHeight
        }
        view.clContent.requestLayout()

        // A null product or null packages gives a null list, and setupPackageList then binds no
        // models and leaves the buttons untouched.
        val packageItems = product?.packages?.mapIndexed { index, packageInfo ->
            if (index == 0) {
                // 默认选中首个数据
                SelectionWrapper(packageInfo, true)
            } else {
                SelectionWrapper(packageInfo)
            }
        }
        VipRechargeDialog.setupPackageList(packageItems)

        ChatTargetFullScreenView.release()
        RequestEditViewCloseIfNeedEvent().post()

        // Stored after the list is built; both come from the same packages list, so selectedIndex
        // refers to the same package here as in the adapter.
        this.product = product
    }

    /**
     * 显示根布局
     */
    private fun showRootLayout() {
        view.clRoot.makeVisible()
    }

    /**
     * 隐藏根布局
     */
    private fun hideRootLayout() {
        if (!::view.isInitialized) return
        view.clRoot.makeGone()
    }

    /**
     * 设置所有监听器
     */
    private fun setupListeners(binding: ViewVipRechargeDialogBinding) {
        // 设置按钮点击效果
        binding.tvWechat.addPressVibrate()
        binding.tvAlipay.addPressVibrate()
        binding.tvPaymentHandRedText.addPressVibrate()

        // 设置点击事件
        binding.clRoot.setOnClickListener(VipRechargeDialog::onRootClick)
        binding.tvWechat.setOnClickListener(VipRechargeDialog::onWechatClick)
        binding.tvAlipay.setOnClickListener(VipRechargeDialog::onAlipayClick)
        binding.tvPrivacy.setOnClickListener(VipRechargeDialog::onPrivacyClick)
        binding.ivClose.setOnClickListener(VipRechargeDialog::onCloseClick)
        binding.tvPaymentHandRedText.setOnClickListener(VipRechargeDialog::onRedPacketClick)
    }

    /**
     * 根布局点击事件
     */
    private fun onRootClick(view: View) {
        // 空实现：消费点击事件
    }

    /**
     * 微信支付点击事件
     */
    private fun onWechatClick(view: View) {
        // If there is no product or no package at selectedIndex, the `?: return` leaves the
        // handler without navigating.
        TheRouter.build("/main")
            .withString("productId", product?.packages?.getOrNull(selectedIndex)?.productId ?: return)
            .withString("paymentMethod", "wechat")
            .navigation()
    }

    /**
     * 支付宝支付点击事件
     */
    private fun onAlipayClick(view: View) {
        TheRouter.build("/main")
            .withString("productId", product?.packages?.getOrNull(selectedIndex)?.productId ?: return)
            .withString("paymentMethod", "alipay")
            .navigation()
    }

    /**
     * 隐私协议点击事件
     */
    private fun onPrivacyClick(view: View) {
        WebPanelController.loadUrl("https://agreement.example/vip.html")
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onCloseClick(view: View) {
        // Only hides the panel; product and selection stay, and the next bindProduct shows it
        // again through setupPackageList.
        hideRootLayout()
    }

    /**
     * 领取红包并直接购买点击事件
     */
    private fun onRedPacketClick(view: View) {
        // Unlike the two pay buttons, this route sends no paymentMethod.
        TheRouter.build("/main")
            .withString("productId", product?.packages?.getOrNull(selectedIndex)?.productId ?: return)
            .navigation()
    }

    /**
     * 设置支付套餐列表
     */
    private fun setupPackageList(packageItems: List<SelectionWrapper<PackageInfo>>?) {
        // Posted, so the panel becomes visible after the list below has been configured.
        view.root.post {
            showRootLayout()
        }
        val recyclerView = view.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(view.root.context, LinearLayoutManager.HORIZONTAL, false)

        // Re-run on every bindProduct, which sets up the adapter and the click handling afresh for
        // the new list.
        recyclerView.setup {
            addType<SelectionWrapper<PackageInfo>>(AppResources.layout.item_vip_recharge_dialog)
            onBind {
                val item = getModel<SelectionWrapper<PackageInfo>>()
                val binding = getBinding<ItemVipRechargeDialogBinding>()

                // 设置选中状态
                binding.layoutBg.isSelected = item.isSelected
                // Both tags get the same text; the block below shows exactly one of them,
                // depending on hasShareRedPacket.
                binding.tvTag.text = item.data.discountText
                binding.tvRedTag.text = item.data.discountText
                // 设置选中标签样式
                binding.tvTag.isSelected = item.isSelected
                // The price is shown without a currency sign here, while the original price below
                // is prefixed with ¥ and struck through.
                binding.tvCurrentPrice.text = item.data.toRmb(item.data.currentPrice)
                binding.tvCurrentPrice.isSelected = item.isSelected
                binding.tvPriceUnit.isSelected = item.isSelected
                binding.tvPriceUnit.setGradientEnabled(item.data.hasShareRedPacket())
                binding.tvCurrentPrice.setGradientEnabled(item.data.hasShareRedPacket())
                binding.tvOriginalPrice.text = "¥${item.data.toRmb(item.data.originalPrice)}"
                binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvName.text = item.data.name
                binding.ivVipRechargeMark.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                val layoutParams = binding.flTag.layoutParams as ViewGroup.MarginLayoutParams
                if (item.data.hasShareRedPacket()) {
                    binding.flRedTag.visibility = View.VISIBLE
                    binding.flTag.visibility = View.GONE
                } else {
                    binding.flRedTag.visibility = View.GONE
                    binding.flTag.visibility = View.VISIBLE
                }
                binding.flTag.layoutParams = layoutParams
                // Every bound row recomputes the buttons from the whole list, so a rebind after a
                // tap also refreshes selectedIndex.
                updatePaymentButtons(packageItems)
            }
            // Tapping row 1 of three sets the flags to false, true, false; notifyDataSetChanged
            // then rebinds all rows, and onBind moves selectedIndex to 1.
            onClick(AppResources.Id.cl_root) {
                // 更新选中状态
                packageItems?.forEachIndexed { index, item ->
                    item.isSelected = index == layoutPosition
                }
                notifyDataSetChanged()
            }
        }.models = packageItems

        // Sets the initial button state and selectedIndex straight away, before any row is bound.
        updatePaymentButtons(packageItems)
    }

    /**
     * 更新支付按钮显示状态和文本
     */
    @SuppressLint("SetTextI18n")
    private fun updatePaymentButtons(packageItems: List<SelectionWrapper<PackageInfo>>?) {
        // Scans every item, and each selected one overwrites selectedIndex, so with several
        // selected the last one wins.
        packageItems?.forEachIndexed { index, item ->
            if (item.isSelected) {
                selectedIndex = index
                // A package with a share red packet replaces the two pay buttons with the single
                // red-packet button, which shows its current price.
                if (packageItems[index].data.hasShareRedPacket()) {
                    view.llPaymentButtons.visibility = View.GONE
                    view.flRedPacketButton.visibility = View.VISIBLE
                    view.tvPaymentHandRedText.text =
                        "¥${packageItems[index].data.toRmb(packageItems[index].data.currentPrice)} 领取红包并购买"
                } else {
                    view.llPaymentButtons.visibility = View.VISIBLE
                    view.flRedPacketButton.visibility = View.GONE
                    view.tvWechat.text =
                        "微信支付${packageItems[index].data.toRmb(packageItems[index].data.currentPrice)}元"
                    view.tvAlipay.text =
                        "支付宝支付${packageItems[index].data.toRmb(packageItems[index].data.currentPrice)}元"
                }
            }
        }
    }
}
