package com.sx.android.framework.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding 基类 Activity
 * 核心职责：生命周期绑定 + 自动创建 Binding
 */

//，只需知道它是一个 ViewBinding 子类，即 <VB : ViewBinding>
/**核心: 预先标记参数类型
 * VB:ViewBinding
 * 当我们写 class MainActivity : ViewBindingActivity<ActivityMainBinding>()，泛型匹配是在类声明阶段完成的，此时类已固定，无法改变
 */
abstract class ViewBindingActivity<VB : ViewBinding> : BaseAppStartupActivity() {

    lateinit var binding: VB  // 统一管理绑定实例

    open val enableViewBinding: Boolean = true

    open fun onBindingReady() {
        // 空实现
    }

    /**
     * The binding is created after super.onCreate. If enableViewBinding is false, binding stays
     * uninitialized and reading binding or rootView throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (enableViewBinding) {
            inflateBinding()
            setContentView(binding.root)  // 自动设置内容视图
            onBindingReady()
        }
        // 当 enableViewBinding 为 false 时，setContentView 的调用由子类执行
    }

    override fun onDestroy() {
        super.onDestroy()
        // This guard keeps onBindingDestroy from running when the binding was never created. It
        // runs after super.onDestroy.
        if (::binding.isInitialized)
            onBindingDestroy()
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater), hence the null receiver. Any
     * failure is rethrown as a RuntimeException naming this activity.
     */
    fun inflateBinding() {
        try {
            // 通过反射获取 inflate 方法
            val inflateMethod = resolveBindingClass().getMethod("inflate", LayoutInflater::class.java)
            // 调用 inflate 创建 Binding 实例
            binding = inflateMethod.invoke(null, layoutInflater) as VB
        } catch (error: Exception) {
            throw RuntimeException("Failed to create ViewBinding for ${this::class.java.simpleName}", error)
        }
    }

    // binding 已创建时，在 onDestroy 中回调
    open fun onBindingDestroy() {
    }

     val rootView: View
        get() = binding.root


    /**
     * Takes type argument 0 of the direct superclass. For MVVMActivity subclasses that is still
     * VB, since VB comes first there.
     */
    fun resolveBindingClass(): Class<VB> {
        // 从当前类的父类泛型参数中获取 Binding 类型
        val genericSuperclass = this.javaClass.genericSuperclass
        if (genericSuperclass is ParameterizedType) {
            return genericSuperclass.actualTypeArguments[0] as Class<VB>
        }
        throw RuntimeException("Cannot determine ViewBinding class for ${this.javaClass.simpleName}")
    }


}
