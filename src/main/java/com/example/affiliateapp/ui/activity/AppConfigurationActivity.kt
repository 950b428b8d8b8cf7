/*
 * Screen that asks for a domain host, turns it into an https base URL, saves that through
 * StoragePreference and then opens MainActivity. onCreate runs setUpDeclaration before
 * setUpClickActions, so storage is set before the submit handler can use it.
 */
package com.example.affiliateapp.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.example.affiliateapp.R
import com.example.affiliateapp.databinding.ActivityAppConfigurationBinding
import com.example.affiliateapp.storage.StoragePreference
import com.example.affiliateapp.utils.Logger

class AppConfigurationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAppConfigurationBinding
    private lateinit var storage: StoragePreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpDeclaration()
        setUpClickActions()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpClickActions() {
        binding.btnSubmit.setOnClickListener {
            hideKeyboard(binding.etDomainHost)
            // Host is turned into a base URL, appending ".com" when missing
            val url =
                if (binding.etDomainHost.text.endsWith(".com")) "https://" + binding.etDomainHost.text + "/" else
                    "https://" + binding.etDomainHost.text + ".com/"
            Logger.logger("BaseUrl", url)
            storage.saveBaseUrlPreference(url)
            startActivity(Intent(this, MainActivity::class.java))
            // finish removes this screen from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }
        binding.ivDummy.setOnClickListener {
            // Only fills in a preset host; the user still has to press submit to save it.
            binding.etDomainHost.setText("affiliate-test.example")
        }
    }

    private fun setUpDeclaration() {
        storage = StoragePreference(this)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    }

    /**
     * Uses the field's window token to hide the soft keyboard before leaving the screen.
     */
    private fun hideKeyboard(edtField: EditText) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edtField.windowToken, 0)
    }
}
