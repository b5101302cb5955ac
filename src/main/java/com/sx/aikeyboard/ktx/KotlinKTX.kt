/*
 * Compose helpers that keep values from the first composition: rememberOnce yields its first
 * argument on the first read and the fallback afterwards, while rememberOnceState holds one
 * MutableState seeded from the first argument.
 */
package com.sx.aikeyboard.ktx

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf

@Composable
fun <T> rememberOnce(t: T, defaultValue: T): T = remember {
    object {
        private var hasRead = false

        private val initial: T = t

        val value: T
            get() {
                if (!hasRead) {
                    hasRead = true
                    return initial
                }

                return defaultValue
            }
    }
}.value


@Composable
fun <T> rememberOnceState(t: T, defaultValue: T) = remember {
    object {
        private var hasRead = false

        private val initial: T = t

        /**
         * Seeded once from the first-composition t, and defaultValue is never read.
         */
        private val current: MutableState<T> = mutableStateOf(initial)

        val state: MutableState<T>
            get() {
                if (!hasRead) {
                    hasRead = true
                    // Every read returns the same MutableState, so writes are carried into the
                    // next composition.
                    return current
                }
                return current
            }
    }
}.state
