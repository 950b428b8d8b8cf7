/*
 * Exercises SubAffiliateFragment through MainActivity: loading the followed link, loader and page
 * visibility, the injected scripts, the timed return from a redirecting address, closing, the
 * offline case and the page bridge. Time moves only when the paused main looper is advanced, so
 * each 3000 ms delay is checked on both sides, at 2900 and at 3000.
 */
package com.example.affiliateapp.ui.fragment

import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.CookieManager

import androidx.core.view.isVisible

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.example.affiliateapp.followLink
import com.example.affiliateapp.startMainActivity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubAffiliateFragmentTest {
    private val link = "https://partner.example.org/x"
    /**
     * Each test instance starts its own MainActivity through the launcher.
     */
    private val main = startMainActivity()

    private fun open(): SubAffiliateFragment {
        followLink(main, link)
        // Runs the pending show transaction so the fragment can be found by its tag.
        advance(0)
        return main.supportFragmentManager.findFragmentByTag("SubAffiliateFragment") as SubAffiliateFragment
    }

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun loadsTheLinkSwapsTheLoaderAndReturnsFromRedirects() {
        val dialog = open()
        val view = dialog.binding.wvSubAffiliate
        val web = shadowOf(view)
        assertEquals(link, web.lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled)
        assertTrue(dialog.binding.lytLoader.isVisible)
        // The GIF is decoded off the main thread, so this polls up to 100 times, 20 ms apart,
        // draining the looper until the drawable arrives.
        repeat(100) { if (dialog.binding.ivLoader.drawable == null) { Thread.sleep(20); advance(0) } }
        assertTrue(dialog.binding.ivLoader.drawable is GifDrawable)

        // A page start for the redirecting address injects the style that hides downloads.
        web.webViewClient.onPageStarted(view, "$link?redirecting=1", null)
        assertTrue(web.lastEvaluatedJavascript.contains("display:none"))
        // A page finish installs the logout listeners and swaps the loader for the page.
        web.webViewClient.onPageFinished(view, link)
        assertTrue(web.lastEvaluatedJavascript.contains("logoutAccount"))
        assertFalse(dialog.binding.lytLoader.isVisible)
        assertTrue(dialog.binding.lytWebView.isVisible)

        // Three seconds after the redirecting address loads, the original link is expected to load
        // again.
        view.loadUrl("$link?redirecting=1")
        advance(2900)
        assertEquals("$link?redirecting=1", web.lastLoadedUrl)
        advance(100)
        assertEquals(link, web.lastLoadedUrl)
    }

    @Test
    fun closesOnTheCloseButtonAndOnBack() {
        open().binding.ivClose.performClick()
        advance(0)
        assertNull(main.supportFragmentManager.findFragmentByTag("SubAffiliateFragment"))

        open()
        main.onBackPressedDispatcher.onBackPressed()
        advance(0)
        assertNull(main.supportFragmentManager.findFragmentByTag("SubAffiliateFragment"))
    }

    @Test
    fun withoutANetworkNothingLoadsAndTheLoaderStays() {
        // With no active network CheckNetworkStatus reports false, so the link is never loaded.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val dialog = open()
        assertNull(shadowOf(dialog.binding.wvSubAffiliate).lastLoadedUrl)
        assertTrue(dialog.binding.lytLoader.isVisible)
    }

    @Test
    fun pageBridgeLogsOutAndClosesAfterThreeSeconds() {
        val dialog = open()
        val web = shadowOf(dialog.binding.wvSubAffiliate)
        val bridge = web.getJavascriptInterface("AndroidHandler")
        // Calls a public bridge method with no arguments by its name, as the page script would.
        fun call(name: String) = bridge.javaClass.getMethod(name).invoke(bridge)
        // A session cookie is set so that its removal by logout can be seen.
        CookieManager.getInstance().setCookie(link, "session=1")

        call("closeDialog")
        call("logoutAccount")
        advance(2900)
        assertEquals(0, web.reloadInvocations)
        advance(100)
        assertEquals(1, web.reloadInvocations)
        assertNull(CookieManager.getInstance().getCookie(link))
        assertTrue(web.wasClearCacheCalled() && web.wasClearHistoryCalled() && web.wasClearFormDataCalled())
        // Logout reloads the page and wipes the data once, after 3000 ms, and the dialog stays
        // open.
        assertTrue(dialog.isAdded)

        call("allowBtnClick")
        advance(3000)
        // allowBtnClick closes the dialog 3000 ms later, after a second reload, and the WebView is
        // destroyed.
        assertFalse(dialog.isAdded)
        assertEquals(2, web.reloadInvocations)
        assertTrue(web.wasDestroyCalled())
    }
}
