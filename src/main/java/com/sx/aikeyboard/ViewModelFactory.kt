/*
 * Builds ViewModel instances by looking up the requested class in a fixed map of creator
 * functions, each of which fetches its instance from the Hilt entry point. createViewModel
 * resolves the entry point from the application context on each call, picks the creator keyed by
 * the reified type and casts the result back to that type. Adding a ViewModel needs both a getter
 * on ViewModelEntryPoint and a matching map entry.
 */
package com.sx.aikeyboard

import android.content.Context
import com.sx.aikeyboard.ai.components.target.ChatTargetViewModel
import com.sx.aikeyboard.ai.feature.better.AIBetterMainViewModel
import com.sx.aikeyboard.ai.feature.more.AIOptimizeMainViewModel
import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel
import com.sx.aikeyboard.ai.feature.reply.ScreenshotAnalyseViewModel
import com.sx.aikeyboard.ai.feature.tools.AIToolsDetailViewModel
import com.sx.aikeyboard.ai.feature.tools.AIToolsMainViewModel
import com.sx.aikeyboard.ai.feature.type.AIReplyTypeViewModel
import com.sx.aikeyboard.ai.feature.type.ScreenshotAnalyseTypeViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlin.reflect.KClass

// 定义一个类型别名，方便理解
typealias ViewModelCreator = (ViewModelEntryPoint) -> Any

/**
 * ViewModel 工厂类
 * 使用 Hilt EntryPoint 来创建 ViewModel
 * 使用一个Map来注册所有的ViewModel，增加新的ViewModel只需添加Map的映射
 */
object ViewModelFactory {

    /**
     * 存储所有 ViewModel 创建逻辑的 Map
     * Key: ViewModel 的 Class
     * Value: 一个函数，接收 ViewModelEntryPoint 并返回对应的 ViewModel 实例
     */
    val creators: Map<KClass<*>, ViewModelCreator> = mapOf(
        // 明确指定 lambda 的参数类型为 ViewModelEntryPoint
        AIReplyMainViewModel::class to { it: ViewModelEntryPoint -> it.getReplyMainViewModel() },
        AIReplyTypeViewModel::class to {it: ViewModelEntryPoint -> it.getReplyTypeViewModel() },
        AIToolsMainViewModel::class to {it: ViewModelEntryPoint -> it.getAIToolsMainViewModel() },
        ChatTargetViewModel::class to {it: ViewModelEntryPoint -> it.getChatTargetViewModel() },
        AIBetterMainViewModel::class to {it: ViewModelEntryPoint -> it.getAIBetterMainViewModel() },
        ScreenshotAnalyseViewModel::class to {it: ViewModelEntryPoint -> it.getScreenshotAnalyseViewModel() },
        ScreenshotAnalyseTypeViewModel::class to {it: ViewModelEntryPoint -> it.getScreenshotAnalyseTypeViewModel() },
        AIOptimizeMainViewModel::class to {it: ViewModelEntryPoint -> it.getAIOptimizeMainViewModel() },
        AIToolsDetailViewModel::class to {it: ViewModelEntryPoint -> it.getAIToolsDetailViewModel() },
    )

    /**
     * 获取 EntryPoint 实例
     */
    @PublishedApi
    internal fun getEntryPoint(context: Context): ViewModelEntryPoint {
        // Passing the application context means the entry point comes from the application
        // component, whatever context the caller hands in, such as an Activity or a service.
        return EntryPointAccessors.fromApplication(
            context.applicationContext,
            ViewModelEntryPoint::class.java
        )
    }

    /**
     * 创建 ViewModel 的工厂方法
     *
     *
     * 泛型方法，返回类型为传入的类型，避免了使用时类型转换
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> createViewModel(context: Context): T {
        // The entry point is fetched again on every call; this object keeps no cached copy.
        val entryPoint = getEntryPoint(context)
        // Lookup is by exact class, so a subclass or any class not listed in creators fails here
        // with IllegalStateException.
        val creator = creators[T::class]
            ?: throw IllegalStateException("No ViewModel registered for class: ${T::class.qualifiedName}")

        // Because T is reified, this cast is checked at runtime, so a map entry whose getter
        // returns another type throws ClassCastException here.
        return creator(entryPoint) as T
    }
}
