/*
 * Defines three bottom-navigation tabs for the Voyager tab navigator as a closed sealed set,
 * ordered by index 0 to 2. Each tab gets its own key when constructed, builds its TabOptions
 * during composition, and renders an inner screen that rememberSaveable creates once and reuses
 * across recompositions. The home and profile icons pick a selected or unselected drawable by
 * checking the type of the navigator's current tab, so they update when the user switches tabs.
 */
package com.sx.aikeyboard.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.sx.aikeyboard.ui.home.keyboard.LoveKeyboardScreen
import com.sx.aikeyboard.ui.home.profile.ProfileScreen
import com.sx.aikeyboard.ui.home.question.QuestionScreen
import org.jetbrains.compose.resources.painterResource
import zenlenia.composeapp.generated.resources.Res
import zenlenia.composeapp.generated.resources.ic_home_tab_home_selected
import zenlenia.composeapp.generated.resources.ic_home_tab_home_unselect
import zenlenia.composeapp.generated.resources.ic_home_tab_keybord
import zenlenia.composeapp.generated.resources.ic_home_tab_profile_selected
import zenlenia.composeapp.generated.resources.ic_home_tab_profile_unselect

@Deprecated("已弃用")
sealed class HomeTabs : Tab {
    class Question : HomeTabs() {
        /**
         * uniqueScreenKey yields a fresh key per instance, so two Question objects are distinct
         * tabs to the navigator.
         */
        override val key: ScreenKey = uniqueScreenKey

        override val options: TabOptions
            /**
             * The getter is composable because it reads LocalTabNavigator and loads painters; it
             * runs again on each read, so the icon follows the current selection.
             */
            @Composable
            get() = TabOptions(
                index = 0u,
                title = "首页",
                icon = painterResource(if (LocalTabNavigator.current.current is HomeTabs.Question) Res.drawable.ic_home_tab_home_selected else Res.drawable.ic_home_tab_home_unselect)
            )

        @Composable
        override fun Content() {
            // rememberSaveable 保留内部新建的 Screen
            rememberSaveable { QuestionScreen() }.Content()
        }
    }


    /**
     * Unlike the other two tabs, this icon stays the same whether or not the tab is selected.
     */
    class Keyboard : HomeTabs() {
        override val key: ScreenKey = uniqueScreenKey

        override val options: TabOptions
            @Composable
            get() = TabOptions(
                index = 1u,
                title = "嘴替小助",
                icon = painterResource(Res.drawable.ic_home_tab_keybord)
            )

        @Composable
        override fun Content() {
            // rememberSaveable 保留内部新建的 Screen
            rememberSaveable { LoveKeyboardScreen() }.Content()
        }
    }

    class Profile : HomeTabs() {
        override val key: ScreenKey = uniqueScreenKey

        override val options: TabOptions
            @Composable
            get() = TabOptions(
                index = 2u,
                title = "我的",
                icon = painterResource(if (LocalTabNavigator.current.current is HomeTabs.Profile) Res.drawable.ic_home_tab_profile_selected else Res.drawable.ic_home_tab_profile_unselect)
            )

        @Composable
        override fun Content() {
            // rememberSaveable 保留内部新建的 Screen
            rememberSaveable { ProfileScreen() }.Content()
        }
    }
}
