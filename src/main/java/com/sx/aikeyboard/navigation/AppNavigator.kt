/*
 * Holds one pending navigation event in Compose state, which the app observes and clears after
 * acting on it. Each navigate call overwrites the pending event, so if several are set before one
 * is consumed, only the last survives. navigateByPath turns a route string with an optional query
 * into a screen plus parameter map.
 */
package com.sx.aikeyboard.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug

object AppNavigator {

    // 导航事件状态 - Compose应用监听这个状态
    private val _navigationEvent = mutableStateOf<NavigationEvent?>(null)
    /**
     * This exposes the same MutableState, so callers outside this object can write to it as well.
     */
    val navigationEvent = _navigationEvent

    // 清除导航事件
    fun clearNavigationEvent() {
        // Resetting to null lets the observer tell an already handled event apart from a new one.
        _navigationEvent.value = null
    }

    // 导航到页面
    fun navigate(screen: Screens) {
        val event = NavigationEvent(screen = screen)
        _navigationEvent.value = event
        logDebug("navigate: " + screen.route)
    }

    // 带参数的导航
    fun navigateWithFlags(
        screen: Screens,
        singleTop: Boolean = false,
        clearStack: Boolean = false
    ) {
        val event = NavigationEvent(screen = screen, singleTop = singleTop, clearStack = clearStack)
        _navigationEvent.value = event
        logDebug("navigate: " + screen.route)
    }

    // 按路径（可带查询参数）导航，找不到对应页面时页面为空
    fun navigateByPath(path: String) {
        // For "home?tab=2&x" this yields route "home" and params {tab=2}; when no route matches,
        // an event with a null screen is still posted.
        val (pathWithoutQuery, queryParams) = splitPathAndQuery(path)
        val allScreens = Screens.entries
        val screen = allScreens.firstOrNull {
            it.route == pathWithoutQuery
        }
        val event = NavigationEvent(screen = screen, params = queryParams)
        _navigationEvent.value = event
    }

    fun splitPathAndQuery(path: String): Pair<String, Map<String, String>> {
        val queryIndex = path.indexOf('?')
        // Only the first '?' splits, so any later '?' remains inside the query values.
        val pathWithoutQuery = if (queryIndex != -1) path.substring(0, queryIndex) else path
        val queryParams = if (queryIndex != -1) {
            val rawQuery = path.substring(queryIndex + 1)
            parseQueryParams(rawQuery)
        } else {
            emptyMap()
        }
        return pathWithoutQuery to queryParams
    }

    fun parseQueryParams(rawQuery: String): Map<String, String> {
        if (rawQuery.isEmpty()) return emptyMap()
        // Pairs with no '=' or an empty key are dropped, later duplicates win in toMap, and values
        // are not URL-decoded; "a=1&=2&b&a=3" gives {a=3}, and "c=" gives c mapped to "".
        return rawQuery.split('&')
            .mapNotNull { pair ->
                val eqIndex = pair.indexOf('=')
                if (eqIndex == -1) return@mapNotNull null
                val key = pair.substring(0, eqIndex)
                val value = pair.substring(eqIndex + 1)
                if (key.isEmpty()) null else key to value
            }
            .toMap()
    }
}
