/*
 * Stores the base URL, app version and user ID as strings in one private SharedPreferences file,
 * each under its own key. Every save uses apply, which updates the in-memory values at once and
 * writes to disk in the background. Getters return the caller's default when a key is absent.
 */
package com.example.affiliateapp.storage

import android.content.Context
import android.content.SharedPreferences

import com.example.affiliateapp.MyApplication

class StoragePreference(var context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)

    fun saveBaseUrlPreference(value: String) {
        val editor = preferences.edit()
        editor.putString("save_base_url", value)
        editor.apply()
    }

    fun getBaseUrlPreference(default: String = MyApplication.BASE_URL): String {
        return preferences.getString("save_base_url", default) ?: default
    }

    fun saveApplicationVersion(version: String) {
        val editor = preferences.edit()
        editor.putString("save_app_version", version)
        editor.apply()
    }

    fun getApplicationVersion(default: String = "1.0"): String {
        return preferences.getString("save_app_version", default) ?: default
    }

    fun saveUserIDPreference(userID: String) {
        val editor = preferences.edit()
        editor.putString("userId", userID)
        editor.apply()
    }

    fun getUserIDPreference(): String? {
        return preferences.getString("userId", null)
    }

    /**
     * Removes every key, so later reads fall back to their defaults and the user ID comes back as
     * null.
     */
    fun clearPreference() {
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
    }
}
