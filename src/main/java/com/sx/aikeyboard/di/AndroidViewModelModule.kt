/*
 * Koin module that creates a new MineViewModel or ToolViewModel on each request, reachable only
 * through the getter.
 */
package com.sx.aikeyboard.di

import com.sx.aikeyboard.ui.main.mine.MineViewModel
import com.sx.aikeyboard.ui.main.tools.ToolViewModel
import org.koin.dsl.module

private val androidViewModelModule = module {

    factory { MineViewModel(get()) }
    factory { ToolViewModel(get()) }
}

fun getAndroidViewModelModule() = androidViewModelModule
