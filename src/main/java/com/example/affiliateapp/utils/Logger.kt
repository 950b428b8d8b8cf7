/*
 * Writes debug-level messages to Logcat under the caller's tag.
 */
package com.example.affiliateapp.utils

import android.util.Log

object Logger {
    fun logger(tag: String, message: String) {
        Log.d(tag, message)
    }
}
