/*
 * Injects JavaScript into the current page: a style that hides download controls, and click
 * listeners that call the bridge's logoutAccount.
 */
package com.example.affiliateapp.utils

import android.webkit.WebView

object ExternalCSS {
    /**
     * Hides the page's download links and buttons; before the head exists, through the root element.
     */
    fun removeDownloadOptionCSS(webView: WebView) {
        webView.evaluateJavascript(
            "(function(){var s=document.createElement('style');" +
                "s.innerHTML='a[download],a[href*=\"download\"],button[id*=\"download\"]," +
                "button[class*=\"download\"],.download{display:none !important;}';" +
                "(document.head||document.documentElement).appendChild(s);})()",
            null
        )
    }

    /**
     * A click on the page's logout button logs the account out through the bridge.
     */
    fun checkLogoutClickAction(webView: WebView) {
        // Matches log out, logout, sign out or signout in any case, for example a button whose
        // text is Sign Out.
        onClickLogout(webView, "button", "/log ?out|sign ?out/i.test(e.id+' '+e.className+' '+e.textContent)")
    }

    /**
     * A click on a link to a logout address logs the account out through the bridge.
     */
    fun checkWebLogoutClickAction(webView: WebView) {
        onClickLogout(webView, "a[href]", "/logout|signout/i.test(e.getAttribute('href'))")
    }

    /**
     * The listener runs in the capture phase, ahead of page handlers that stop propagation, and
     * closest walks up from the clicked node, for example from a span inside the button. Both
     * strings are pasted into the script source, with the selector inside single quotes.
     */
    private fun onClickLogout(webView: WebView, selector: String, isLogout: String) {
        webView.evaluateJavascript(
            "document.addEventListener('click',function(event){" +
                "var e=event.target.closest&&event.target.closest('$selector');" +
                "if(e&&$isLogout){window.AndroidHandler.logoutAccount();}},true)",
            null
        )
    }
}
