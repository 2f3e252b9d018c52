/*
 * Shows a full-screen dialog asking the rider to scan an ID, with one wording for a host and
 * another for guests. onCreate reads the vehicle data and the host and group-ride flags from the
 * arguments, and onViewCreated picks the text and wires the buttons. The scan button either shows
 * a not-supported notice or starts DefaultMicroBlinkActivity and dismisses. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.utils

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LicenseErrorBinding
import com.microblink.blinkid.util.RecognizerCompatibilityStatus
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.scan.DefaultMicroBlinkActivity
import com.zenraren.veoride.unlock.model.VehicleData
import blinkidcompat.RecognizerCompatibilityChecker

class LicenseDialogFragment : BaseDialogFragment() {
    /**
     * This getter throws if it is read before onCreateView or after onDestroyView, when _binding
     * is null.
     */
    private val binding get() = _binding!!
    private var _binding: LicenseErrorBinding? = null
    private var vehicleData: VehicleData? = null
    private var groupRide = false
    private var isHost = true

    private fun onCloseClicked(v: View?) {
        dismiss()
    }

    private fun onScanClicked(v: View?) {

        // Device support for the MicroBlink recognizer is checked first. On an unsupported device
        // a notice dialog appears and this dialog stays open.
        if (RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(requireActivity()) != RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED) {
            NoticeDialogUtil.microBlinkNotSupportDialog(
                requireActivity(),
                parentFragmentManager
            )
        } else {
            val intent = Intent(requireActivity(), DefaultMicroBlinkActivity::class.java)
            // Only the vehicle data and the group-ride flag are forwarded, under the same keys
            // this fragment reads from its arguments.
            intent.putExtra("bundle_vehicle_data", vehicleData)
            intent.putExtra("groupRide", groupRide)
            startActivity(intent)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // On Android 13 and later the class-typed getParcelable checks for the entry. On
            // either path the field is set only when the entry is present, and otherwise it stays
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (it.getParcelable("bundle_vehicle_data", VehicleData::class.java) != null) {
                    vehicleData = it.getParcelable("bundle_vehicle_data")
                }
            } else {
                if (it.getParcelable<VehicleData>("bundle_vehicle_data") != null) {
                    vehicleData = it.getParcelable("bundle_vehicle_data")
                }
            }
            // Missing flags default to host and to a solo ride.
            isHost = it.getBoolean("is_host", true)
            groupRide = it.getBoolean("groupRide", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LicenseErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here releases the views while the fragment itself may live on.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.run {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val size = DisplayMetrics()
            this@LicenseDialogFragment.activity?.windowManager?.defaultDisplay?.getMetrics(size)
            val layoutParams = this.attributes
            layoutParams?.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hosts get resource strings, while guests get a hard-coded paragraph whose last sentence
        // is bold.
        if (isHost) {
            binding.detailText.text = getString(R.string.str_scan_your_id_detail)
            binding.okButton.text = getString(R.string.str_scan_your_id)
        } else {
            val span: Spannable =
                SpannableString("To start riding, your city requires us to verify the age of each guest using their driver's license or another form of ID. You need to scan an ID for each guest.")
            val bst = StyleSpan(
                Typeface.BOLD
            )

            val text =
                "To start riding, your city requires us to verify the age of each guest using their driver's license or another form of ID. You need to scan an ID for each guest."
            val text1 = "You need to scan an ID for each guest."

            // The bold range comes from finding text1 inside text, so text must stay identical to
            // the span's string. If text1 were not found, indexOf would return -1 and setSpan
            // would throw.
            val index = text.indexOf(
                text1,
                ignoreCase = false
            )
            span.setSpan(
                bst,
                index,
                index + text1.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.detailText.text = span
            binding.okButton.text = getString(R.string.str_scan_guest_id)
        }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.okButton.setOnClickListener { onScanClicked(it) }
    }
}
