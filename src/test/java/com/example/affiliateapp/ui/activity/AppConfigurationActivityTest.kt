/*
 * Drives the configuration form through its button and its sample image, then reads the result
 * back through StoragePreference.
 */
package com.example.affiliateapp.ui.activity

import android.view.View
import android.view.inputmethod.InputMethodManager

import com.example.affiliateapp.databinding.ActivityAppConfigurationBinding
import com.example.affiliateapp.storage.StoragePreference

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppConfigurationActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppConfigurationActivity::class.java).setup().get()
    /**
     * The binding is built over the content frame, an ancestor of the inflated layout.
     */
    private val binding = ActivityAppConfigurationBinding(activity.findViewById<View>(android.R.id.content)!!)
    private val storage = StoragePreference(activity)

    @Test
    fun submitStoresBaseUrlOpensMainAndHidesKeyboard() {
        val keyboard = activity.getSystemService(InputMethodManager::class.java)!!
        // The keyboard is shown first so that the final assertion proves submitting hid it.
        keyboard.showSoftInput(binding.etDomainHost, 0)
        binding.etDomainHost.setText("mysite")
        binding.btnSubmit.performClick()
        assertEquals("https://mysite.com/", storage.getBaseUrlPreference())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    @Test
    fun hostEndingInComIsNotGivenAnother() {
        binding.etDomainHost.setText("shop.example.com")
        binding.btnSubmit.performClick()
        // A host that already ends in .com gets only the scheme and the slash.
        assertEquals("https://shop.example.com/", storage.getBaseUrlPreference())
    }

    @Test
    fun sampleHostFillsTheFieldAndStoresNothing() {
        binding.ivDummy.performClick()
        assertEquals("affiliate-test.example", binding.etDomainHost.text.toString())
        // The fallback none comes back, so tapping the sample wrote nothing.
        assertEquals("none", storage.getBaseUrlPreference("none"))
    }
}
