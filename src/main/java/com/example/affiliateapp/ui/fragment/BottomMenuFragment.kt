/*
 * Bottom sheet that shows its menu layout, ignores taps outside the sheet, and dismisses itself
 * five seconds after its view is created. The delayed dismissal is posted on a Handler owned by
 * the fragment. onDestroyView clears pending callbacks, so the dismissal does not run after the
 * view is gone.
 */
package com.example.affiliateapp.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.affiliateapp.databinding.FragmentBottomMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomMenuFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentBottomMenuBinding
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomMenuBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, when the dialog exists; the back button can still cancel it.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeSheet()
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun closeSheet() {
        handler.postDelayed({
            // dismissAllowingStateLoss avoids an exception if the timer fires after the state has
            // been saved.
            dismissAllowingStateLoss()
        }, 5000)
    }
}
