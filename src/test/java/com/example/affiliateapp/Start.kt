package com.example.affiliateapp

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.example.affiliateapp.ui.activity.LauncherActivity
import com.example.affiliateapp.ui.activity.MainActivity

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the program at its launcher and returns the MainActivity that the launcher opened. */
fun startMainActivity(): MainActivity {
    val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
}

/** Follows a link on MainActivity's page as the WebView would; true when the activity took it over. */
fun followLink(main: MainActivity, link: String): Boolean {
    val web = main.findViewById<WebView>(R.id.wvMain)
    return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
