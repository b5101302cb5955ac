package com.sx.android.framework.base.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import dagger.hilt.android.EntryPointAccessors

/**
 * ViewModel 自定义工厂
 * 使用 Hilt EntryPoint 从 Application 级别获取 Hilt 提供的 ViewModel 实例
 */
object ViewModelFactory {

    /**
     * Looked up by reflection, so this must stay the exact fully qualified name of that interface.
     * Renaming or moving it only fails at run time.
     */
    private const val DEFAULT_ENTRY_POINT_CLASS_NAME = "com.sx.aikeyboard.di.BusinessViewModelEntryPoint"

    /**
     * 创建 ViewModel 实例（带类型参数）
     * @param context 上下文
     * @param entryPointClass Hilt EntryPoint 接口类
     * @param viewModelClass ViewModel 类
     * @return ViewModel 实例
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(
        context: Context,
        entryPointClass: Class<out ViewModelEntryPoint>,
        viewModelClass: Class<T>
    ): T {
        // The application context is used, so the instance comes from the application-level
        // component whatever context is passed in.
        val application = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            application,
            entryPointClass
        ) as ViewModelEntryPoint
        // The cast to T is unchecked. A mismatched ViewModel only fails later, at the caller's use
        // of the result.
        return entryPoint.getViewModel(viewModelClass) as T
    }

    /**
     * 创建 ViewModel 实例（使用默认 Entry Point）
     * 注意：需要在你的项目中定义对应的 Hilt EntryPoint
     *
     * @param context 上下文
     * @param viewModelClass ViewModel 类
     * @return ViewModel 实例
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> createWithDefaultEntryPoint(
        context: Context,
        viewModelClass: Class<T>
    ): T {
        // 使用配置的默认 EntryPoint 类名
        val entryPointClass = try {
            // A missing class becomes a RuntimeException. A class that exists but is not a
            // ViewModelEntryPoint gets past this cast and fails at the cast below.
            Class.forName(DEFAULT_ENTRY_POINT_CLASS_NAME) as Class<out ViewModelEntryPoint>
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Cannot find BusinessViewModelEntryPoint class: $DEFAULT_ENTRY_POINT_CLASS_NAME", e)
        }
        val application = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            application,
            entryPointClass
        ) as ViewModelEntryPoint
        
        return entryPoint.getViewModel(viewModelClass) as T
    }

    /**
     * 创建 ViewModel 实例（带类型参数，使用 Kotlin 泛型）
     * @param context 上下文
     * @param entryPointClass Hilt EntryPoint 接口类
     * @return ViewModel 实例
     */
    inline fun <reified T : ViewModel> create(
        context: Context,
        entryPointClass: Class<out ViewModelEntryPoint>
    ): T {
         // T is reified, so T::class.java passes the concrete class to the non-inline overload.
         @Suppress("UNCHECKED_CAST")
         return create(context, entryPointClass, T::class.java)
    }

    /**
     * 创建 ViewModel 实例（使用默认 Entry Point，使用 Kotlin 泛型）
     * @param context 上下文
     * @return ViewModel 实例
     */
    inline fun <reified T : ViewModel> createWithDefaultEntryPoint(
        context: Context
    ): T {
         @Suppress("UNCHECKED_CAST")
         return createWithDefaultEntryPoint(context, T::class.java)
    }
}
