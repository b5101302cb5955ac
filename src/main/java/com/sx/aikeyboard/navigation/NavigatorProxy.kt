package com.sx.aikeyboard.navigation

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

/**
 * Navigator代理
 * 提供 replace/popTo 兜底逻辑
 */
class NavigatorProxy(val navigator: Navigator) {
    
    /**
     * push 页面（栈顶已是同类型页面时跳过）
     */
    fun pushIfDifferent(item: Screen) {
        val currentScreen = navigator.lastItemOrNull
        // Screens are compared by runtime class, not by instance, so any screen of the same type
        // counts as a match. A null current screen never matches, so the push goes ahead.
        if (currentScreen?.javaClass != item.javaClass) {
            navigator.push(item)
        }
    }
    
    /**
     * 替换页面（栈顶已是同类型页面时跳过）
     */
    fun replaceTopIfDifferent(item: Screen) {
        val currentScreen = navigator.lastItemOrNull
        // This uses the same class test as pushIfDifferent, so with no current screen, replace is always
        // called.
        if (currentScreen?.javaClass != item.javaClass) {
            navigator.replace(item)
        }
    }
    
    /**
     * 替换页面
     */
    fun replaceWith(item: Screen) {
        // There is no type check here: replace is called even when a screen of the same class is already
        // on top.
        navigator.replace(item)
    }
    
    /**
     * 确保是首页
     * - 如果栈里已有首页：pop 回到首页
     * - 如果没有首页：替换为首页
     */
    fun popToOrReplace(item: Screen) {
        // The match is by class, and the passed item is only used in the else branch. indexOfFirst
        // returns -1 when nothing matches.
        val homeScreenIndex = navigator.items.indexOfFirst { 
            it.javaClass == item.javaClass 
        }
        
        if (homeScreenIndex >= 0) {
            // 如果栈里已有首页，pop 回到首页
            navigator.popUntil {
                it.javaClass == item.javaClass
            }
        } else {
            // 如果没有首页，替换为首页
            navigator.replace(item)
        }
    }
}
