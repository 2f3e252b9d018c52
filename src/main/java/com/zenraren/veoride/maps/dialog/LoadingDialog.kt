/*
 * Shows a full-screen, transparent loading dialog whose animation runs only while the fragment is
 * started. The companion holds one lazily built instance that all callers share. onResume
 * stretches the window and clears its background, and onStart and onStop start and stop
 * loadingView inside the binding that exists between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogLoadingBinding
import com.zenraren.veoride.base.BaseDialogFragment
import kotlin.LazyThreadSafetyMode

class LoadingDialog : BaseDialogFragment() {

    private var _binding: DialogLoadingBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * SYNCHRONIZED lazy builds the fragment once even if several threads touch it first, so
         * every caller shows and dismisses this same dialog.
         */
        val instance: LoadingDialog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoadingDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        if (window != null) {
            // A transparent window background leaves only the layout's own content visible over
            // the screen.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Assigning the attributes back is what makes the window apply the new size.
            window.attributes = layoutParams
        }
    }

    override fun onStart() {
        super.onStart()
        // Starting here and stopping in onStop keeps the animation running only while the dialog
        // is visible.
        binding.loadingView.start()
    }

    override fun onStop() {
        super.onStop()
        binding.loadingView.stop()
    }
}
