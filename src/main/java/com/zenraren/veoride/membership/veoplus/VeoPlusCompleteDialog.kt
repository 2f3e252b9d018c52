/*
 * Inflates the completion layout directly, with no binding object. Its done button dismisses the
 * dialog, then finishes the host activity unless the arguments set from_trip_summary.
 */
package com.zenraren.veoride.membership.veoplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment

/**
 * Shown once the VeoPlus plan is bought. Opened from the trip summary it only closes itself;
 * opened from the enrollment screen it also closes that screen.
 */
class VeoPlusCompleteDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_veoplus_complete, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key read as false, so by default the done button also
        // finishes the activity.
        val fromTripSummary = arguments?.getBoolean("from_trip_summary") ?: false
        view.findViewById<Button>(R.id.btn_done).setOnClickListener {
            dismiss()
            // The ?. skips finish when the fragment has no activity at click time.
            if (!fromTripSummary) activity?.finish()
        }
    }
}
