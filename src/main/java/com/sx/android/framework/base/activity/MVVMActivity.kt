/*
 * Adds a ViewModel to the binding setup inherited from ViewBindingActivity. onCreate runs the
 * parent setup first, which inflates the binding when enabled. It then builds viewModel through
 * ViewModelFactory from the second type argument, and calls onViewModelReady only if
 * enableAutoObserve is true. The helpers register LiveData observers with this activity as the
 * default lifecycle owner.
 */
package com.sx.android.framework.base.activity

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.sx.android.framework.base.viewmodel.ViewModelFactory
import java.lang.reflect.ParameterizedType

/**
 * MVVM 基类 Activity
 * 核心职责：绑定 ViewModel + 处理基础数据观察
 */
abstract class MVVMActivity<VB : ViewBinding, VM : ViewModel> : ViewBindingActivity<VB>() {

    /**
     * 从泛型获取 ViewModel 类型
     */
    val viewModelClass: Class<VM> by lazy {
        // Only the runtime class's direct superclass is inspected, so this works only when that
        // class declares MVVMActivity<VB, VM> itself; otherwise it throws.
        val genericSuperclass = this::class.java.genericSuperclass
        if (genericSuperclass !is ParameterizedType) {
            throw RuntimeException("Cannot determine ViewModel class for ${this::class.java.simpleName}")
        }
        // Index 1 is VM because index 0 is VB, which resolveBindingClass reads.
        genericSuperclass.actualTypeArguments[1] as Class<VM>
    }

    /**
     * Assigned after super.onCreate, so it is not yet initialized inside onBindingReady.
     */
    lateinit var viewModel: VM

    // 控制是否自动观察数据（可被子类覆写）
    open val enableAutoObserve: Boolean = true

    // 提供给子类的便捷方法（无需每次引入 ViewModelProvider）
    fun <T : ViewModel> getViewModel(
        modelClass: Class<T>,
        owner: LifecycleOwner = this
    ): T {
        // The owner must also be a ViewModelStoreOwner or the cast throws; repeated calls with the
        // same class and owner return the same instance.
        return ViewModelProvider(owner as ViewModelStoreOwner)[modelClass]
    }

    fun <T : ViewModel> createViewModelWithProvider(
        modelClass: Class<T>,
        provider: ViewModelProvider
    ): T = provider[modelClass]

    // 观察 LiveData 的便捷方法（避免重复代码）
    fun <T> observe(
        liveData: LiveData<T>,
        owner: LifecycleOwner = this,
        observer: Observer<T>
    ) {
        liveData.observe(owner, observer)
    }

    // 专用于观察变化并执行动作的方法
    fun <T> observeFunction(liveData: LiveData<T>, observer: (T) -> Unit) {
        liveData.observe(this, Observer(observer))
    }

    /**
     * Values failing condition are skipped, but the observer stays registered.
     */
    fun <T> observeIf(liveData: LiveData<T>, condition: (T) -> Boolean, observer: (T) -> Unit) {
        liveData.observe(this, Observer<T> {
            if (condition(it)) {
                observer(it)
            }
        })

    }

    // ViewModel 创建后，若 enableAutoObserve 为 true 则调用
    open fun onViewModelReady() {
        //空实现
    }

    fun observeAll(vararg liveDataPairs: Pair<LiveData<*>, (Any?) -> Unit>) {
        for ((liveData, function) in liveDataPairs) {
            liveData.observe(this, Observer<Any?> {
                function(it)
            })
        }
    }

    //观察到新的值后执行回调,并移除当前观察者
    fun <T> observeChange(liveData: LiveData<T>, observer: (T) -> Unit) {
        // One-shot: it removes itself after the first delivered value, which may be the value
        // already held.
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
        // When this is false, viewModel is still created; only the ready callback is skipped.
        if (enableAutoObserve) {
            onViewModelReady()
        }
    }

    fun initViewModel() {
        viewModel = ViewModelFactory.createWithDefaultEntryPoint(this, viewModelClass)
    }


}
