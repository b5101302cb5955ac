/*
 * A centered transparent dialog that builds its content from a ViewBinding type found by
 * reflection. onCreateView reads the binding class from the type argument of the direct
 * superclass, calls its static inflate, stores the result in binding, calls onBindingCreated and
 * returns the root. With enableViewBinding turned off, it falls back to the parent's view creation
 * and binding stays unassigned. onDestroyView calls onDestroyBinding only if a binding was
 * created, and contentView returns the binding root when one exists.
 */
package com.sx.android.framework.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.sx.android.framework.base.eventbus.EventBusHandler
import com.sx.android.framework.base.eventbus.LifecycleEventBusSupport
import java.lang.reflect.ParameterizedType

/**
 * 居中透明 Dialog 基类。
 *
 * 使用 View Binding 和 EventBus 集成。
 *
 * @param VB 该Dialog保持的 ViewBinding 类型
 */
abstract class CenterTransparentDialogFragment<VB : ViewBinding> :
    BaseCenterTransparentDialogFragment(),
    LifecycleEventBusSupport,
    EventBusHandler {

    /** 是否启用 ViewBinding 支持（默认启用） */
    open val enableViewBinding: Boolean = true

    /** ViewBinding 实例 */
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logLifecycle("onCreateView")

        return if (enableViewBinding) {
            inflateBinding(inflater, container)
            // onBindingCreated runs before onViewCreated and before onStart applies the window
            // layout, so views are usable but the window is not yet sized.
            onBindingCreated(binding)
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
        // Reading an unassigned lateinit throws, so this check covers the enableViewBinding =
        // false path, where inflation never ran.
        if (::binding.isInitialized) {
            onDestroyBinding()
        }
    }

    /**
     * 反射通过 getBindingClass() 创建 ViewBinding。
     *
     * @param inflater LayoutInflater 对象
     * @param container 父容器（可为空）
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        try {
            // Generated binding classes expose a static inflate(LayoutInflater, ViewGroup,
            // boolean); the null receiver calls it statically, and false leaves attaching the root
            // to the fragment machinery.
            val binding = getBindingClass()
                .getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType
                )
                .invoke(null, inflater, container, false)
            this.binding = binding as VB
        } catch (e: Exception) {
            // Any reflection failure, including the RuntimeException or ClassCastException from
            // getBindingClass, is rethrown together with the fragment's class name.
            throw RuntimeException(
                "Failed to create ViewBinding for ${javaClass.simpleName}",
                e
            )
        }
    }

    /**
     * 获取此 Fragment 的 ViewBinding 类。
     *
     * 通过反射解析泛型参数。
     *
     * @return ViewBinding类
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBindingClass(): Class<VB> {
        // Only the immediate superclass is inspected; class A :
        // CenterTransparentDialogFragment<ABinding> works, but for class B : A the superclass is
        // the plain class A and this throws.
        val superClass = javaClass.genericSuperclass
        if (superClass !is ParameterizedType) {
            throw RuntimeException(
                "Cannot determine ViewBinding class for ${javaClass.simpleName}"
            )
        }
        // The first type argument must be a concrete class; a type variable in its place makes the
        // cast fail.
        return superClass.actualTypeArguments[0] as Class<VB>
    }


    /**
     * ViewBinding 创建后调用。
     *
     * 在此设置 UI、观察者和事件处理程序。
     *
     * @param binding ViewBinding 实例
     */
    // 子类重写此方法以访问创建的 binding（非 null）

    open fun onBindingCreated(binding: VB) {}

    /**
     * ViewBinding 清理时调用。
     *
     * 在此释放资源。
     */
    open fun onDestroyBinding() {}

    override val contentView: View?
        get() = if (::binding.isInitialized) {
            binding.root
        } else {
            super.contentView
        }
}
