/*
 * A dialog fragment that shows a web page in a WebView, loaded from a URL passed in its arguments
 * under "GamingLinkingUrl". onViewCreated stores that URL, then sets up the WebView, starts an
 * animated loader and wires the close button and back press. The WebView client runs ExternalCSS
 * helpers on page start and finish, reloads the base URL three seconds after certain
 * redirect-style URLs start, and swaps the loader layout for the web layout once a page finishes.
 * Page JavaScript can call methods on "AndroidHandler" that, after a three-second delay, close the
 * dialog or clear WebView data and reload.
 */
package com.example.affiliateapp.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.example.affiliateapp.R
import com.example.affiliateapp.databinding.FragmentSubAffiliateBinding
import com.example.affiliateapp.utils.ExtensionFunClass
import com.example.affiliateapp.utils.ExternalCSS
import com.example.affiliateapp.utils.Logger
import com.example.affiliateapp.utils.network.CheckNetworkStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubAffiliateFragment : DialogFragment() {

    lateinit var binding: FragmentSubAffiliateBinding
    /**
     * Base URL read by the WebView callbacks and the delayed reload; stays empty until
     * onViewCreated assigns it.
     */
    var subAffiliateBaseUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSubAffiliateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before setUpWebView, which loads this URL. If the argument is missing,
        // toString() on the null result gives the text "null", not an empty string.
        subAffiliateBaseUrl = arguments?.getString("GamingLinkingUrl").toString()

        setUpWebView()
        init()
        clickActions()
        onBackAction()
    }

    private fun clickActions() {
        binding.ivClose.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is created, so sizing happens here: full width,
        // height wrapping the content, over an ARGB black whose alpha byte B3 leaves it partly
        // transparent.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
        }
    }

    private fun init() {
        // Glide plays the GIF in the loader image, tied to the activity's lifecycle.
        Glide.with(requireActivity()).asGif().load(R.drawable.app_loader)
            .into(binding.ivLoader)
    }

    private fun onBackAction() {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dialog?.dismiss()
                    // After the first back press it disables itself, so later presses go to other
                    // handlers.
                    isEnabled = false
                }
            }
        )
    }

    private fun setUpWebView() {
        // With no network nothing is loaded, and onPageFinished never runs to hide the loader.
        if (CheckNetworkStatus().isNetworkAvailable(requireActivity())) {
            // Dispatchers.Main dispatches the block later, so init, clickActions and onBackAction
            // run before the WebView is configured and loaded.
            CoroutineScope(Dispatchers.Main).launch {
                binding.wvSubAffiliate.apply {
                    ExtensionFunClass.webViewDeclarationSetUp(this)

                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)

                            Logger.logger("WebView", "onPageStarted: $url")

                            if (url != null) {
                                ExternalCSS.removeDownloadOptionCSS(this@apply)

                                // For example, with base B, a page start of B/?q=abc matches the
                                // last test, and B is loaded again 3000 ms later.
                                if (url.contains("?redirecting=")
                                    || url.contains("?uid=")
                                    || url.startsWith("$subAffiliateBaseUrl/?redirecting=")
                                    || url.contains("$subAffiliateBaseUrl/?q=")
                                ) {
                                    // Load the base URL again after a delay
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // Skips the reload when no base URL was set.
                                        if (subAffiliateBaseUrl.isNotEmpty()) {
                                            binding.wvSubAffiliate.loadUrl(subAffiliateBaseUrl)
                                        }
                                    }, 3000)
                                }
                            }
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // Returning false lets the WebView load every navigation itself, so
                            // redirects reach onPageStarted and the check above.
                            return false
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)

                            Logger.logger("WebView", "onPageFinished: $url")

                            if (url != null) {

                                // Remove the download option from the WebView page
                                ExternalCSS.removeDownloadOptionCSS(this@apply)

                                ExternalCSS.checkLogoutClickAction(this@apply)

                                ExternalCSS.checkWebLogoutClickAction(this@apply)
                            }

                            // The swap happens only once, when the first page finishes; later
                            // pages leave the layouts as they are.
                            if (binding.lytLoader.isVisible) {
                                binding.lytLoader.visibility = View.GONE
                                binding.lytWebView.visibility = View.VISIBLE
                            }
                        }
                    }

                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            Logger.logger("Progress", "Progress: $newProgress%")
                        }

                        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                            // Log the console message safely
                            consoleMessage?.message()?.let { message ->
                                Logger.logger("WebViewConsole", "Console Log: $message")
                            }
                            // Returns the default result, so console handling is otherwise
                            // unchanged.
                            return super.onConsoleMessage(consoleMessage)
                        }

                    }

                    // Exposes this object to page JavaScript as window.AndroidHandler. Its methods
                    // are called off the main thread, so view work is posted to a main-looper
                    // Handler.
                    addJavascriptInterface(object {
                        @JavascriptInterface
                        fun closeDialog() {
                            Logger.logger("UserTokenOnResume", "JavascriptInterface: closeDialog()")
                            Handler(Looper.getMainLooper()).postDelayed({
                            }, 3000)
                        }

                        @JavascriptInterface
                        fun allowBtnClick() {
                            // Three seconds after the page calls this, the dialog is dismissed and
                            // the WebView reloaded, its history cleared, then destroyed. destroy()
                            // comes last because the WebView cannot be used afterwards.
                            Handler(Looper.getMainLooper()).postDelayed({
                                dialog?.dismiss()

                                // Reload Page
                                binding.wvSubAffiliate.reload()
                                clearHistory()
                                destroy()
                            }, 3000)
                        }

                        @JavascriptInterface
                        fun logoutAccount() {
                            // Clears the WebView's data through ExtensionFunClass first, then
                            // reloads, so the page loads again after the clear.
                            Handler(Looper.getMainLooper()).postDelayed({

                                // Session clear data
                                ExtensionFunClass.clearWebViewData(this@apply)

                                // WebView Page Reload
                                reload()
                            }, 3000)
                        }
                    }, "AndroidHandler")

                    // The first finished load of this URL hides the loader and shows the web
                    // layout.
                    loadUrl(subAffiliateBaseUrl)
                }
            }
        }
    }
}
