/*
 * Checks which URL MainActivity loads and how it routes link clicks, using the helpers that start
 * it through the launcher.
 */
package com.example.affiliateapp.ui.activity

import android.view.View
import android.webkit.WebView
import android.widget.EditText

import com.example.affiliateapp.MyApplication
import com.example.affiliateapp.R
import com.example.affiliateapp.followLink
import com.example.affiliateapp.startMainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The last URL handed to loadUrl on the main WebView.
     */
    private fun loadedUrl(main: MainActivity) = shadowOf(main.findViewById<WebView>(R.id.wvMain)).lastLoadedUrl

    @Test
    fun showsTheDefaultSiteThenTheConfiguredOne() {
        // Nothing is stored yet, so the default base URL loads.
        assertEquals(MyApplication.BASE_URL, loadedUrl(startMainActivity()))

        val form = Robolectric.buildActivity(AppConfigurationActivity::class.java).setup().get()
        form.findViewById<EditText>(R.id.etDomainHost)!!.setText("mysite")
        form.findViewById<View>(R.id.btnSubmit)!!.performClick()
        // Built from the form's intent, this MainActivity reads the URL that the submit just
        // stored.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        assertEquals("https://mysite.com/", loadedUrl(main))
    }

    @Test
    fun offSiteLinkOpensTheSubAffiliateDialogAndOnSiteLinkStays() {
        val main = startMainActivity()
        assertFalse(followLink(main, MyApplication.BASE_URL + "page"))
        // For the same host the client declines, leaving the WebView to load the link itself, and
        // no dialog is added.
        assertNull(main.supportFragmentManager.findFragmentByTag("SubAffiliateFragment"))

        assertTrue(followLink(main, "https://partner.example.org/x"))
        // show() commits asynchronously, so the pending transactions run before the lookup.
        main.supportFragmentManager.executePendingTransactions()
        val dialog = main.supportFragmentManager.findFragmentByTag("SubAffiliateFragment")!!
        assertEquals("https://partner.example.org/x", dialog.requireArguments().getString("GamingLinkingUrl"))
        // Taking over the link left the main WebView on its base URL.
        assertEquals(MyApplication.BASE_URL, loadedUrl(main))
    }
}
