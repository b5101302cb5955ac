/*
 * Builds a ViewModel without view binding, taking VM from the only type argument of the subclass's
 * direct superclass. onCreate calls initViewModel after super.onCreate and then always calls
 * onViewModelReady. The helpers observe LiveData with this activity as owner, either continuously
 * or once.
 */
package com.sx.android.framework.base.activity

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sx.android.framework.base.viewmodel.ViewModelFactory
import java.lang.reflect.ParameterizedType

/**
 * ViewModel 基类 Activity
 * 核心职责：自动创建 ViewModel
 */
abstract class ViewModelActivity<VM : ViewModel> : BaseAppStartupActivity() {

    /**
     * 从泛型获取 ViewModel 类型
     */
    private val viewModelClass: Class<VM> by lazy {
        val genericSuperclass = this::class.java.genericSuperclass
        if (genericSuperclass !is ParameterizedType) {
            throw RuntimeException("Cannot determine ViewModel class for ${this::class.java.simpleName}")
        }
        // Index 0 is VM here, since this class has a single type parameter; an intermediate
        // subclass without type arguments makes this throw.
        genericSuperclass.actualTypeArguments[0] as Class<VM>
    }

    lateinit var viewModel: VM


    fun <T : ViewModel> getViewModel(modelClass: Class<T>, owner: LifecycleOwner = this): T {
        // The owner must also be a ViewModelStoreOwner or the cast throws.
        return ViewModelProvider(owner as ViewModelStoreOwner)[modelClass]
    }

    fun <T : ViewModel> createViewModelWithProvider(
        modelClass: Class<T>,  // 类似 T::class.java
        provider: ViewModelProvider
    ): T {
        return provider[modelClass]
    }

    open fun onViewModelReady(){

    }

    inline fun <T> observe(
        liveData: LiveData<T>,
        owner: LifecycleOwner = this,
        observer: Observer<T>
    ) {
        liveData.observe(owner, observer)
    }


    fun <T: Any> observeWith(
         liveData: LiveData<T>,
         observer: (T) -> Unit
    ) {
        // Stays registered until this activity's lifecycle is destroyed.
        liveData.observe(this, Observer(observer))
    }

    // 观察到新的值后执行回调,并移除当前观察者
    fun <T: Any> observeFunction(liveData: LiveData<T>, observer: (T) -> Unit) {
        // Unlike the same-named helper in MVVMActivity, this observer removes itself after the
        // first value.
        liveData.observe(this, object : Observer<T> {
            override fun onChanged(value: T) {
                observer.invoke(value)
                liveData.removeObserver(this)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        // Runs unconditionally, after viewModel is assigned.
        onViewModelReady()
    }




    private fun initViewModel() {
        viewModel = ViewModelFactory.createWithDefaultEntryPoint(this, viewModelClass)
    }
}
