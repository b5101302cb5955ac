package com.sx.aikeyboard.ui.payment.membership

import android.os.Looper
import com.hjq.toast.Toaster
import com.sx.aikeyboard.multiplatform.payment.PaymentServiceImpl
import com.sx.business.data.ApiServicesModule
import com.sx.business.data.LocalDataModule
import com.sx.business.data.NetworkClientsModule
import com.sx.business.data.PaymentModule
import com.sx.business.data.RetrofitBackend
import com.sx.business.data.repository.UnfinishedOrderRepositoryImpl
import com.sx.business.data.repository.UserRepositoryImpl
import com.sx.business.data.repository.WeChatBindingRepositoryImpl
import com.sx.business.data.repository.payment.PaymentRepositoryImpl
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.usecase.UnfinishedOrderUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.business.domain.usecase.WeChatBindingUseCase
import com.sx.business.domain.usecase.payment.MembershipPurchaseUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Membership purchase as MembershipPurchaseActivity's view model runs it, joined as the
 * Hilt modules join it: the plans come from api/payment/membership/info; paying by WeChat creates the order on the
 * server, the pay SDK does not pay (no WeChat here), so the failed dialog shows, the order is kept as unfinished
 * and the user does not become VIP.
 */
@RunWith(RobolectricTestRunner::class)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class MembershipPurchaseViewModelTest {

    @Test
    fun unpaidOrderStaysUnfinishedAndNoVip() {
        val backend = RetrofitBackend()
        try {
            Toaster.init(backend.app)
            val phone = "13800000002"
            backend.logIn(phone)
            val retrofit = NetworkClientsModule.provideRetrofit(NetworkClientsModule.provideOkHttpClient())
            val userRepository = UserRepositoryImpl(ApiServicesModule.provideLoginApi(retrofit), LocalDataModule.provideUserLocalDataSource())
            val unfinishedOrders = UnfinishedOrderUseCase(
                UnfinishedOrderRepositoryImpl(LocalDataModule.provideUnfinishedOrderLocalDataSource()), userRepository)
            val viewModel = MembershipPurchaseViewModel(
                MembershipPurchaseUseCase(PaymentRepositoryImpl(PaymentModule.providePaymentApiService(retrofit))),
                PaymentServiceImpl(),
                UserUseCase(userRepository),
                WeChatBindingUseCase(WeChatBindingRepositoryImpl(ApiServicesModule.provideWeChatBindingApi(retrofit)), userRepository),
                unfinishedOrders
            )

            awaitTrue { viewModel.uiState.value.membershipInfo?.packages?.isNotEmpty() == true }
            viewModel.selectPackage(viewModel.uiState.value.membershipInfo!!.packages.first())
            viewModel.startPayment(PaymentMethod.WECHAT)
            awaitTrue { viewModel.uiState.value.showPaymentFailedDialog }

            assertTrue(backend.server.received("api/payment/recharge/order/create").isNotEmpty())
            assertTrue(unfinishedOrders.hasUnfinishedOrder())
            assertFalse(backend.server.isVip(phone))
        } finally {
            backend.close()
        }
    }

    private fun awaitTrue(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
