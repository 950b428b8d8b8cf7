/*
 * Checks StoragePreference's round trip: defaults on a fresh store, saved values read back, and
 * defaults again after clearPreference.
 */
package com.example.affiliateapp.storage

import com.example.affiliateapp.MyApplication

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoragePreferenceTest {
    @Test
    fun savesReadsBackDefaultsAndClears() {
        val storage = StoragePreference(RuntimeEnvironment.getApplication())
        // Unset values fall back: the base URL to MyApplication.BASE_URL, the version to 1.0 and
        // the user ID to null.
        assertEquals(MyApplication.BASE_URL, storage.getBaseUrlPreference())
        assertEquals("1.0", storage.getApplicationVersion())
        assertNull(storage.getUserIDPreference())

        storage.saveBaseUrlPreference("https://mysite.com/")
        storage.saveApplicationVersion("1.0.1")
        storage.saveUserIDPreference("42")
        assertEquals("https://mysite.com/", storage.getBaseUrlPreference())
        assertEquals("1.0.1", storage.getApplicationVersion())
        assertEquals("42", storage.getUserIDPreference())

        // clearPreference removes every key, not only the user ID, so all three defaults return.
        storage.clearPreference()
        assertEquals(MyApplication.BASE_URL, storage.getBaseUrlPreference())
        assertEquals("1.0", storage.getApplicationVersion())
        assertNull(storage.getUserIDPreference())
    }
}
