/*
 * Reports whether the device currently has a connected active network.
 */
package com.example.affiliateapp.utils.network

import android.content.Context
import android.net.ConnectivityManager

class CheckNetworkStatus {
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the ?. yields null, and null == true is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
