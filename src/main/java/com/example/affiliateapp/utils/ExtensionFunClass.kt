/*
 * Shared WebView helpers: one prepares the settings before a page loads, and the other wipes
 * browsing state.
 */
package com.example.affiliateapp.utils

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView

object ExtensionFunClass {
    /**
     * The page bridge and the injected scripts need JavaScript; the pages keep their state in DOM storage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun webViewDeclarationSetUp(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    /**
     * Cookies, DOM storage and the HTTP cache are app-wide stores, so this clears them for every
     * WebView in the app, while history belongs to the given view only.
     */
    fun clearWebViewData(webView: WebView) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        WebStorage.getInstance().deleteAllData()
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
    }
}
