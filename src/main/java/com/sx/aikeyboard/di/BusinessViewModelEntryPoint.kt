package com.sx.aikeyboard.di

import androidx.lifecycle.ViewModel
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

    /** KeyboardFragment's view model (LazyMVVMFragment asks getViewModel for it). */
    fun getKeyboardViewModel(): com.sx.aikeyboard.ui.main.keyboard.KeyboardViewModel

    /**
     * Dagger can't implement a method with a type parameter, so the component answers it through
     * the getter that the component implements for that class (the entry points' `getXxxViewModel()`);
     * the component's class is private to Dagger's generated file, hence isAccessible.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> getViewModel(cls: Class<T>): T =
        javaClass.methods.first { it.parameterCount == 0 && it.returnType == cls }.apply { isAccessible = true }.invoke(this) as T
}
