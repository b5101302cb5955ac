/*
 * Drives the VIP recharge screen. Each action launches a coroutine through launchIo, calls
 * RechargeUseCase and publishes the result to a MutableStateFlow that the UI reads. Order number,
 * product id and last payment are kept in the companion object, so they must be set before
 * reportOrderStatus reads them. A successful client payment is confirmed, then polled until the
 * server reports it paid, and only then is the stored pending order removed from Settings.
 */
package com.sx.aikeyboard.ui.vip

import androidx.lifecycle.ViewModel
import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.model.vip.BindWeChat
import com.sx.multiplatform.domain.model.vip.CheckOrder
import com.sx.multiplatform.domain.model.vip.LimitTimeBenefits
import com.sx.multiplatform.domain.model.vip.LocalPendingOrder
import com.sx.multiplatform.domain.model.vip.MembershipInfo
import com.sx.multiplatform.domain.model.vip.PlaceOrder
import com.sx.multiplatform.domain.usecase.RechargeUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.showShortToast

class RechargeViewModel(
    private val settings: Settings,
    private val rechargeUserCase: RechargeUseCase
) : ViewModel() {

    /**
     * Companion fields are static, shared by every instance and kept after a ViewModel is cleared.
     * The companion's limitTimeBenefits is separate from the instance flow of the same name.
     */
    companion object {
        private var limitTimeBenefits: LimitTimeBenefits? = null
        private var isPayForLimitBenefits = false
        private var lastPayment: String = ""
        private var lastProductId: String = ""
        private var lastOrderNumber: String = ""

        fun getLimitTimeBenefits(): LimitTimeBenefits? {
            return limitTimeBenefits
        }

        fun setLimitTimeBenefits(limitTimeBenefits: LimitTimeBenefits?) {
            this.limitTimeBenefits = limitTimeBenefits
        }

        fun isPayForLimitBenefits(): Boolean {
            return isPayForLimitBenefits
        }

        fun setPayForLimitBenefits(payForLimitBenefits: Boolean) {
            isPayForLimitBenefits = payForLimitBenefits
        }

        @JvmStatic
        fun getLastPayment(): String {
            return lastPayment
        }

        @JvmStatic
        fun setLastPayment(lastPayment: String) {
            Companion.lastPayment = lastPayment
        }

        fun getLastProductId(): String {
            return lastProductId
        }

        fun setLastProductId(lastProductId: String) {
            Companion.lastProductId = lastProductId
        }

        fun getLastOrderNumber(): String {
            return lastOrderNumber
        }

        fun setLastOrderNumber(lastOrderNumber: String) {
            Companion.lastOrderNumber = lastOrderNumber
        }
    }

    private val _membershipInfo = MutableStateFlow<MembershipInfo?>(null)
    val membershipInfo = _membershipInfo.asStateFlow()
    /**
     * 获取优惠套餐
     */
    @JvmName("fetchMembershipInfo")
    fun getMembershipInfo(): Job {
        return launchIo {
            // When the bus returns null, an empty list is passed, so the use case always receives
            // a list.
            val discountAppleProductIds = (NativeEventBus.read(NativeEventType.GetdDiscountAppleProductIds)
                    as List<String>?) ?: mutableListOf()
            _membershipInfo.value = rechargeUserCase.getMembershipInfo(discountAppleProductIds)
        }
    }


    private val _placeOrder = MutableStateFlow<PlaceOrder?>(null)
    val placeOrder = _placeOrder.asStateFlow()
    private val _checkOrder = MutableStateFlow<CheckOrder?>(null)
    val checkOrder = _checkOrder.asStateFlow()


    private val _bindWeChat = MutableStateFlow<BindWeChat?>(null)
    val bindWeChat = _bindWeChat.asStateFlow()

    fun bindWeChat(code:String) = launchIo {

        // The result is stored before the toast so observers see the same response that decides
        // which message is shown.
        _bindWeChat.value =rechargeUserCase.bindWeChat(code)
        if (_bindWeChat.value?.success==true){
            showShortToast("绑定成功")
        }else{
            showShortToast(_bindWeChat.value?.message?:"")
        }
    }

    /**
     * Checks up to four times: once, then up to three more, one second apart, stopping early on
     * "paid". For example, paid on the third call means two delays, about two seconds. If the
     * order is still unpaid after the fourth call, no toast is shown and the pending order stays.
     */
    fun checkOrderStatus(orderNumber: String?) = launchIo {
        _checkOrder.value = rechargeUserCase.checkOrder(orderNumber)

        for(i in 0 until 3 ){
            if (_checkOrder.value?.orderStatus =="paid"){
                break
            }
            delay(1000)
            _checkOrder.value =rechargeUserCase.checkOrder(orderNumber)
        }
        if (_checkOrder.value?.orderStatus =="paid"){
            showShortToast("支付成功")
            deleteLocalPendingOrder()
        }
    }
    fun deleteLocalPendingOrder(){
        settings.remove("pending_order")
    }
    /**
     * 上传支付结果到后台
     */
    fun reportOrderStatus(clientPaymentResult: String?, errorMessage: String?): Job {
        // confirmOrder finishes before the branch. On "SUCCESS", polling starts as its own job.
        // Otherwise, the last product and payment are saved through the use case.
        return launchIo {
            rechargeUserCase.confirmOrder(
                getLastOrderNumber(),clientPaymentResult, errorMessage
            )
            if (clientPaymentResult == "SUCCESS"){
                checkOrderStatus(getLastOrderNumber())
            } else{
                rechargeUserCase.saveLastPayment(getLastProductId(), getLastPayment())
            }
        }
    }
    fun getLimitTimeBenefitsInfo(checkPoint:String, block: (String?) -> Unit = {} ) :Job{
        return launchIo {
            _limitTimeBenefits.value = rechargeUserCase.getLimitTimeBenefits(checkPoint)
            // block gets popupType, or null if no benefits came back, and runs inside the
            // coroutine after the flow is updated.
            block(_limitTimeBenefits.value?.popupType)
        }
    }

    fun saveRedEnvelopeShownDate(date: String){
        settings.putString("last_shown_red_envelope_date", date)
    }
    fun getRedEnvelopeShownDate(): String {
        // Returns empty text if no date has been saved under this key.
        return settings.getString("last_shown_red_envelope_date", "")
    }

    private val _limitTimeBenefits = MutableStateFlow<LimitTimeBenefits?>(null)
    val limitTimeBenefits = _limitTimeBenefits.asStateFlow()

    private val _createOrderSuccessFlow = MutableStateFlow (Pair(0,false))
    val createOrderSuccessFlow = _createOrderSuccessFlow.asStateFlow()

    private val _localPendingOrder = MutableStateFlow<LocalPendingOrder?>(null)
    val localPendingOrder = _localPendingOrder.asStateFlow()

    fun getPendingOrderForLocal()  {
        // Unlike the other loaders, this runs synchronously on the caller's thread.
        _localPendingOrder.value =rechargeUserCase.getLocalPendingOrder()
    }
}
