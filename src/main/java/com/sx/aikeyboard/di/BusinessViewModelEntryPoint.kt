package com.sx.aikeyboard.di

import com.sx.android.framework.base.viewmodel.ViewModelEntryPoint
import com.sx.business.domain.usecase.KeyboardInitUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application-level entry point of the Hilt graph. The framework's ViewModelFactory loads it by
 * name (com.sx.aikeyboard.di.BusinessViewModelEntryPoint), so it must keep this package and name.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface BusinessViewModelEntryPoint : ViewModelEntryPoint {

    fun getKeyboardInitUseCase(): KeyboardInitUseCase
}
