/*
 * Shows a cable-lock error as a full-width dialog pinned to the bottom of the screen. The close
 * icon and the decline button both just dismiss it. The report-issue row first posts an
 * "event_nav_to_help_and_info" Event on the default EventBus, for whichever subscriber handles
 * help navigation, and then dismisses.
 */
package com.zenraren.veoride.unlock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CableLockErrorDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import org.greenrobot.eventbus.EventBus

class CableLockErrorDialog : BaseDialogFragment() {

    private var binding: CableLockErrorDialogBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared binding, so use it
     * only while the view exists.
     */
    private val getBinding: CableLockErrorDialogBinding
        get() = binding!!

    /**
     * This is a member function, so it needs an existing instance; it returns a fresh dialog with
     * no arguments set.
     */
    fun newInstance2() = CableLockErrorDialog()

    private fun onBackClick(v: View) {
        dismiss()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CableLockErrorDialogBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside no longer close the dialog, but the back key is left as it was.
        dialog?.setCanceledOnTouchOutside(false)
        getBinding.cancelButtonIcon.setOnClickListener { onBackClick(it) }
        getBinding.nopeButton.setOnClickListener { onCloseClick(it) }
        getBinding.reportIssueLayout.setOnClickListener { onHelpClick(it) }
    }

    private fun onHelpClick(view: View) {
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, once the dialog window exists. It makes the window background
        // transparent, sets the width to the display's pixel width and the height to wrap content,
        // and anchors the window to the bottom.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val attr = window.attributes
            attr?.width = displayMetrics.widthPixels
            attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr?.gravity = Gravity.BOTTOM
            window.attributes = attr
        }
    }
}
