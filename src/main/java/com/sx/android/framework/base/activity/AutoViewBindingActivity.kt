/*
 * Runs automatic ViewBinding injection during onCreate, after the base activity setup, without a
 * compile-time dependency on the injector. It loads the injector class by name, reads its static
 * INSTANCE field and calls its autoInject(target, inflater) method by reflection. If the injector
 * class is absent, injection is skipped with a verbose log. Any other failure is logged and
 * swallowed, so the activity keeps starting.
 */
package com.sx.android.framework.base.activity

import android.os.Bundle
import android.view.LayoutInflater

import com.sx.framework.kotlin.multiplatform.trace.log.Log

/**
 * 自动ViewBinding的Activity基类
 */
abstract class AutoViewBindingActivity : BaseAppCompatActivity() {
    
    private val TAG = "AutoViewBindingActivity"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first, so status bar adjustment and EventBus registration in the
        // base class happen before any binding is injected.
        super.onCreate(savedInstanceState)
        
        // 确保ViewBinding自动注入被执行
        injectViewBinding(this, layoutInflater)
    }
    
    /**
     * 手动触发ViewBinding注入
     */
    fun injectViewBinding(target: Any, inflater: LayoutInflater) {
        try {
            // 使用反射调用注入器
            val injectorClass = Class.forName("com.sx.android.framework.plugin.viewbinding.ViewBindingAutoInjector")
            Log.debug(TAG, "Found ViewBindingAutoInjector class: ${injectorClass.name}")
            
            val injectorField = injectorClass.getDeclaredField("INSTANCE")
            // A null receiver works here only because INSTANCE is static, as on a Kotlin object.
            val injectorInstance = injectorField.get(null)
            Log.debug(TAG, "Got INSTANCE: $injectorInstance")
            
            // getMethod finds only public methods, and the parameter types must be exactly (Any,
            // LayoutInflater), or NoSuchMethodException is thrown and caught below.
            val autoInjectMethod = injectorClass.getMethod("autoInject", Any::class.java, LayoutInflater::class.java)
            Log.debug(TAG, "Found autoInject method: ${autoInjectMethod.name}")
            
            autoInjectMethod.invoke(injectorInstance, target, inflater)
            Log.debug(TAG, "Successfully called autoInject for ${target::class.simpleName}")
        } catch (e: ClassNotFoundException) {
            // ViewBinding注入器类不存在，跳过注入
            Log.verbose(TAG, "ViewBindingAutoInjector class not found, skipping injection")
        } catch (e: Exception) {
            // 记录错误但不中断流程
            Log.error(TAG, "Failed to inject ViewBinding", e)
            e.printStackTrace()
        }
    }
}
