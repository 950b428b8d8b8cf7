/*
 * Start-up screen that inflates its layout, creates a StoragePreference, then at once opens
 * MainActivity and finishes itself. It is shown only briefly and does not stay on the back stack.
 */
package com.example.affiliateapp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.example.affiliateapp.databinding.ActivityLauncherBinding
import com.example.affiliateapp.storage.StoragePreference

@SuppressLint("CustomSplashScreen")
class LauncherActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private lateinit var storage: StoragePreference
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        setUpBuildVariant()
    }

    private fun setUpDeclaration() {
        storage = StoragePreference(this)
    }

    /**
     * This step takes no input: every launch goes straight to MainActivity, whatever is saved.
     */
    private fun setUpBuildVariant() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
