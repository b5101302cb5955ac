package com.sx.android.framework.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding fragment base class.
 * Automatically creates binding via generics.
 */
abstract class ViewBindingFragment<VB : ViewBinding> : BaseFragment() {

    protected lateinit var binding: VB

    /**
     * Enable ViewBinding integration.
     * If false, the view is created by super.onCreateView().
     */
    open val enableViewBinding: Boolean = true

    private val bindingClass: Class<VB>
        get() {
            val genericSuperclass = javaClass.genericSuperclass
            if (genericSuperclass is ParameterizedType) {
                // Index 0 is VB. Subclasses with more type parameters, like MVVMFragment, must
                // keep the binding type first and be extended directly.
                @Suppress("UNCHECKED_CAST")
                return genericSuperclass.actualTypeArguments[0] as Class<VB>
            }
            throw RuntimeException("Cannot determine ViewBinding class for ${javaClass.simpleName}")
        }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        try {
            val inflateMethod = bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            // Calls the generated static inflate(inflater, parent, attachToParent) with false,
            // since the fragment attaches the returned root itself.
            @Suppress("UNCHECKED_CAST")
            binding = inflateMethod.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            // Reflection failures, including exceptions thrown inside inflate, are rethrown
            // wrapped with the fragment's name.
            throw RuntimeException("Failed to create ViewBinding for ${javaClass.simpleName}", e)
        }
    }

    /**
     * Called from onDestroyView() when the binding was created.
     */
    open fun onDestroyBinding() {
        // Cleanup resources if needed
    }

    /**
     * Get root view of the binding.
     */
    protected val root: View
        get() = binding.root

    /**
     * Called from onCreateView() right after the binding is inflated.
     */
    open fun onBindingCreated() {
        // Override in subclass
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (enableViewBinding) {
            inflateBinding(inflater, container)
            onBindingCreated()
            return binding.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding stays unset when enableViewBinding is false, so onDestroyBinding runs only for
        // inflated bindings.
        if (::binding.isInitialized) {
            onDestroyBinding()
        }
    }
}
