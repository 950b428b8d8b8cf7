/*
 * Checks the bottom sheet that MainActivity opens on start: it ignores taps outside and dismisses
 * itself five seconds later, even after state is saved.
 */
package com.example.affiliateapp.ui.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View

import com.example.affiliateapp.startMainActivity

import java.time.Duration

import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomMenuFragmentTest {
    @Test
    fun showsOnTheMainScreenIgnoresOutsideTapsAndClosesAfterFiveSeconds() {
        val main = startMainActivity()
        val dialog = (main.supportFragmentManager.findFragmentByTag("BottomMenuFragment") as BottomMenuFragment).requireDialog()
        assertTrue(dialog.isShowing)

        // touch_outside is the Material sheet's scrim area, and a tap there would cancel a
        // cancelable sheet.
        dialog.findViewById<View>(com.google.android.material.R.id.touch_outside)!!.performClick()
        // The main looper is paused, so idleFor moves the clock: at 4900 ms the sheet still shows,
        // and at 5000 ms it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertTrue(dialog.isShowing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closesWhileTheAppIsInTheBackground() {
        val main = startMainActivity()
        val dialog = (main.supportFragmentManager.findFragmentByTag("BottomMenuFragment") as BottomMenuFragment).requireDialog()
        // Once state is saved an ordinary fragment commit would throw, so this checks that the
        // timed close still happens.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(dialog.isShowing)
    }
}
