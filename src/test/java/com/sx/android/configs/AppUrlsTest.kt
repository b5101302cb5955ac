/*
 * Checks that AppUrls picks its production base URL from the default package it was given. The
 * Robolectric application's package maps to a known URL. A package with no entry makes getProdUrl
 * throw with the message "no url found".
 */
package com.sx.android.configs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUrlsTest {
    @Test
    fun prodUrlFollowsThePackageOfTheContext() {
        AppUrls.setDefaultPackageFromContext(ApplicationProvider.getApplicationContext())
        assertEquals("https://api.prod.beta-host.example", AppUrls.getProdUrl())
        // The default package is shared static state, so this override has to come after the first
        // assertion. It also stays in force for whatever reads AppUrls next in the same process.
        AppUrls.setDefaultPackage("com.example.other")
        // runCatching turns the throw into a Result so its message can be compared. If nothing is
        // thrown, exceptionOrNull gives null and the assertion fails.
        assertEquals("no url found", runCatching { AppUrls.getProdUrl() }.exceptionOrNull()?.message)
    }
}
