/*
 * A bottom-sheet base class that creates its content from the ViewBinding type given as its
 * generic argument. onCreateView resolves that class from the direct superclass by reflection,
 * calls its static inflate, stores the binding, calls onBindingCreated and returns the root; the
 * parent's onViewCreated then expands the sheet. With enableViewBinding turned off, the parent's
 * view creation runs instead and binding stays unassigned. onDestroyView calls onBindingDestroy
 * only when a binding exists.
 */
package com.sx.android.framework.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * ViewBinding 支持的底部弹窗抽象基类。
 *
 * @param VB 该Dialog保持的 ViewBinding 类型
 */
abstract class ViewBindingBottomSheetDialogFragment<VB : ViewBinding> :
    BaseBottomSheetDialogFragment()
    {
    /** 是否启用 ViewBinding 支持（默认启用） */
    open val enableViewBinding: Boolean = true

    /** ViewBinding 实例 */
    lateinit var binding: VB

    /** 从 binding 获取根视图 */
    val bindingRoot: View get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logLifecycle("onCreateView")

        return if (enableViewBinding) {
            inflateBinding(inflater, container)
            // The hook takes no argument and reads the binding property, which has been assigned
            // by this point.
            onBindingCreated()
            binding.root
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * 视图销毁时清理 ViewBinding。
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // This guards the lateinit read, since binding is never assigned when view binding is
        // disabled; bindingRoot would throw in that case too.
        if (::binding.isInitialized) {
            onBindingDestroy()
        }
    }

    /**
     * 🔥 使用反射创建 ViewBinding 实例
     *
     * 通过反射调用 ViewBinding 的静态 inflate 方法。
     *
     * @param inflater LayoutInflater 对象
     * @param container 父容器（可为空）
     */
    @Suppress("UNCHECKED_CAST")
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        try {
            // 通过反射获取 ViewBinding 类并调用 inflate 方法
            val bindingClass = getBindingClass()
            // This looks up the static inflate(LayoutInflater, ViewGroup, boolean) that generated
            // binding classes provide.
            val method = bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            )
            // The method is called with a null receiver because it is static, and false keeps the
            // root detached so onCreateView can return it.
            binding = method.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            // Reflection errors and getBindingClass failures both surface as one RuntimeException
            // that names the subclass.
            throw RuntimeException(
                "Failed to create ViewBinding for ${javaClass.simpleName}",
                e
            )
        }
    }

    /**
     * 🔥 通过反射获取 ViewBinding 类
     *
     * 从类的泛型参数中提取 ViewBinding 类型。
     *
     * @return ViewBinding 类型
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBindingClass(): Class<VB> {
        // Resolution works only when the subclass extends this class directly with a concrete
        // binding type; with another subclass in between, genericSuperclass is a plain Class and
        // this throws.
        val superClass = javaClass.genericSuperclass
        if (superClass !is ParameterizedType) {
            throw RuntimeException(
                "Cannot determine ViewBinding class for ${javaClass.simpleName}"
            )
        }

        val typeArguments: Array<Type> = superClass.actualTypeArguments
        return typeArguments[0] as Class<VB>
    }

    /**
     * ViewBinding 创建后调用。
     *
     * 在此设置 UI、观察者和事件处理程序。
     *
     */
    open fun onBindingCreated() {}

    /**
     * ViewBinding 清理时调用。
     *
     * 在此释放资源。
     */
    open fun onBindingDestroy() {}
}
