/*
 * Test helpers that reach MainActivity the way the app does and drive its link routing without
 * loading real pages.
 */
package com.example.affiliateapp

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.example.affiliateapp.ui.activity.LauncherActivity
import com.example.affiliateapp.ui.activity.MainActivity

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The MainActivity that the launcher opens. */
fun startMainActivity(): MainActivity {
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    // nextStartedActivity is the intent the launcher sent, so MainActivity starts with exactly
    // that intent.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
}

/** A link followed on MainActivity's page; true when the activity takes it over. */
fun followLink(main: MainActivity, link: String): Boolean {
    val web = main.findViewById<WebView>(R.id.wvMain)
    // Calls the WebViewClient that MainActivity installed directly, with a main-frame GET that has
    // a user gesture, and returns its decision.
    return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
