/*
 * Wires payment into the singleton graph. The companion provides a PaymentApiService created by
 * Retrofit, and the abstract binding maps the PaymentRepository interface to
 * PaymentRepositoryImpl.
 */
package com.sx.business.data

import com.sx.business.data.remote.api.payment.PaymentApiService
import com.sx.business.data.repository.payment.PaymentRepositoryImpl
import com.sx.business.domain.repository.payment.PaymentRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * 支付模块
 * 
 * 提供支付相关的依赖注入
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PaymentModule {
    
    companion object {
        @Provides
        @Singleton
        fun providePaymentApiService(
            retrofit: Retrofit
        ): PaymentApiService {
            return retrofit.create(PaymentApiService::class.java)
        }
    }
    
    @Binds
    @Singleton
    abstract fun bindPaymentRepository(
        paymentRepositoryImpl: PaymentRepositoryImpl
    ): PaymentRepository
}
