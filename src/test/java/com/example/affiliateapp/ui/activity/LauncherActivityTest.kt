/*
 * Checks that the launcher forwards straight to MainActivity and finishes itself.
 */
package com.example.affiliateapp.ui.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Test
    fun launchOpensMainActivityAndFinishes() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // setup() runs onCreate through onResume, and the shadow records the started intent
        // instead of launching it.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
