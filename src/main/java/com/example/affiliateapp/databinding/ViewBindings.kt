/*
 * Each class wraps an inflated layout and looks up its child views once, at construction, by id.
 * Activities call the one-argument inflate and pass root to setContentView, while fragments use
 * the three-argument form so layout parameters resolve against the container. Every lookup ends in
 * !!, so a layout missing one of the ids fails with a NullPointerException as soon as the binding
 * is built.
 */
package com.example.affiliateapp.databinding

// Written by hand in place of the view binding classes that the Android Gradle plugin generates.

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.example.affiliateapp.R

class ActivityLauncherBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityLauncherBinding(inflater.inflate(R.layout.activity_launcher, null, false))
    }
}

class ActivityAppConfigurationBinding(val root: View) {
    /**
     * findViewById searches descendants, so a binding over any ancestor of these views, such as
     * the content frame, also resolves them.
     */
    val etDomainHost = root.findViewById<EditText>(R.id.etDomainHost)!!
    val btnSubmit = root.findViewById<Button>(R.id.btnSubmit)!!
    val ivDummy = root.findViewById<ImageView>(R.id.ivDummy)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityAppConfigurationBinding(inflater.inflate(R.layout.activity_app_configuration, null, false))
    }
}

class ActivityMainBinding(val root: WebView) {
    val wvMain = root

    companion object {
        /**
         * The layout's root must itself be a WebView, or the cast throws ClassCastException, and
         * wvMain is that same root.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as WebView)
    }
}

class FragmentSubAffiliateBinding(val root: View) {
    val ivClose = root.findViewById<ImageView>(R.id.ivClose)!!
    val ivLoader = root.findViewById<ImageView>(R.id.ivLoader)!!
    val lytLoader = root.findViewById<View>(R.id.lytLoader)!!
    val lytWebView = root.findViewById<View>(R.id.lytWebView)!!
    val wvSubAffiliate = root.findViewById<WebView>(R.id.wvSubAffiliate)!!

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSubAffiliateBinding(inflater.inflate(R.layout.fragment_sub_affiliate, parent, attachToParent))
    }
}

class FragmentBottomMenuBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentBottomMenuBinding(inflater.inflate(R.layout.fragment_bottom_menu, parent, attachToParent))
    }
}
