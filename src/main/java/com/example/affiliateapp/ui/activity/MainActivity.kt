/*
 * Shows the affiliate site in a full-screen WebView and routes its navigation by host. onCreate
 * inflates the layout, builds the preference storage, then configures the WebView and loads the
 * stored base URL into it. The storage must exist before setUpWebView reads from it. Clicks on
 * links to another host go to a SubAffiliateFragment dialog instead of navigating.
 */
package com.example.affiliateapp.ui.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.example.affiliateapp.databinding.ActivityMainBinding
import com.example.affiliateapp.storage.StoragePreference
import com.example.affiliateapp.ui.fragment.BottomMenuFragment
import com.example.affiliateapp.ui.fragment.SubAffiliateFragment
import com.example.affiliateapp.utils.ExtensionFunClass

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var storage: StoragePreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        setUpWebView()
        // On a re-creation the fragment manager restores the sheet if it was still showing.
        if (savedInstanceState == null) {
            BottomMenuFragment().show(supportFragmentManager, "BottomMenuFragment")
        }
    }

    private fun setUpDeclaration() {
        storage = StoragePreference(this)
    }

    /**
     * Links to other hosts open in SubAffiliateFragment; the main page stays.
     */
    private fun setUpWebView() {
        // The URL is read once per creation, so a newly saved base URL only takes effect in a new
        // MainActivity.
        val baseUrl = storage.getBaseUrlPreference()
        binding.wvMain.apply {
            ExtensionFunClass.webViewDeclarationSetUp(this)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url ?: return false
                    if (url.host == Uri.parse(baseUrl).host) return false
                    SubAffiliateFragment().apply { arguments = bundleOf("GamingLinkingUrl" to url.toString()) }
                        .show(supportFragmentManager, "SubAffiliateFragment")
                    // Returning true cancels the navigation, so the main page keeps its URL.
                    return true
                }
            }
            loadUrl(baseUrl)
        }
    }
}
