/*
 * Checks that AppCompliance holds back a whenAgreed callback until the user agreement is accepted.
 * It runs the callback exactly once on acceptance, and a repeated acceptance does not run it
 * again. initPreferences must be called first so the agreement flag has somewhere to be stored.
 */
package com.sx.android.framework.base.global

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppComplianceTest {
    @Test
    fun whenAgreedWaitsForTheAgreementThenRunsOnce() {
        AppCompliance.initPreferences(ApplicationProvider.getApplicationContext())
        var calls = 0
        AppCompliance.whenAgreed(object : AppCompliance.ComplianceCallback {
            override fun onAgreed() {
                calls++
            }
        })
        // Registering the callback before agreement neither marks the user as agreed nor runs the
        // callback.
        assertFalse(AppCompliance.isUserAgreed())
        assertEquals(0, calls)

        AppCompliance.agreeUserAgreement()
        assertTrue(AppCompliance.isUserAgreed())
        assertEquals(1, calls)

        // Agreeing a second time leaves the count at 1, so a pending callback is consumed by the
        // first agreement.
        AppCompliance.agreeUserAgreement()
        assertEquals(1, calls)
    }
}
