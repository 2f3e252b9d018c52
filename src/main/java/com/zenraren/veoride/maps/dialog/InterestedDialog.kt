/*
 * Shows a full-width, centered prompt with a single tap target that records interest and opens a
 * web page. The binding exists only between onCreateView and onDestroyView. onResume reapplies the
 * window size each time the dialog returns to the foreground.
 */
package com.zenraren.veoride.maps.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.putBoolean2
import app.binding.InterestedDialogBinding

class InterestedDialog : BaseDialogFragment() {
    private var _binding: InterestedDialogBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InterestedDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The transparent background, MATCH_PARENT width and WRAP_CONTENT height make the content
        // span the screen width at its natural height, centered vertically.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            window.attributes = window.attributes?.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping anywhere on the layout passes the key to putBoolean2 with true and closes the
        // dialog. It then starts WebViewActivity with the page URL in the "url" extra.
        binding.layout.setOnClickListener {
            putBoolean2("sp_atlanta_interested", true)
            dismiss()
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("url", WebViewActivity.pageUrl("petition"))
            startActivity(intent)
        }
    }
}
