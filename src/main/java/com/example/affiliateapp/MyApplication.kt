/*
 * Holds the default base URL that storage falls back to before any address is saved.
 */
package com.example.affiliateapp

import android.app.Application

class MyApplication : Application() {
    companion object {
        /**
         * The sample host as the configuration form turns it into a base URL.
         */
        const val BASE_URL = "https://affiliate-test.example.com/"
    }
}
