/*
 * Creates the ViewBindingSymbolProcessor for KSP and passes it the environment whose options and
 * logger it reads.
 */
package com.sx.android.framework.plugin.viewbinding

import com.google.devtools.ksp.processing.SymbolProcessor
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment
import com.google.devtools.ksp.processing.SymbolProcessorProvider

/**
 * 插件入口
 * 提供 ViewBinding 符号处理器
 */
class ViewBindingSymbolProcessorProvider : SymbolProcessorProvider {
    override fun create(environment: SymbolProcessorEnvironment): SymbolProcessor {
        return ViewBindingSymbolProcessor(environment)
    }
}
