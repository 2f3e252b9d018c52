/*
 * Shows one unlocking tip each time and sets which tip comes next by writing a key under
 * "unlockTip". onViewCreated adjusts tipType for the vehicle type and calls one of four show
 * methods. Each show method fills the title, description and image through getBinding and stores
 * the next key. Following the keys the shown code writes: "KICKOFF" leads to "LZ", which falls
 * through to the lucky-zone tip, which leads back to "KICKOFF"; "NRZ" leads to "SRZ", which leads
 * to "LZ".
 */
package com.zenraren.veoride.unlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.UnlockingTipBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putString2

class UnlockingTipFragment : Fragment(R.layout.fragment_unlocking_tip) {

    /**
     * Read once when the fragment object is constructed, defaulting to "KICKOFF". A key written by
     * a show method during this instance's life is therefore not read back until a new fragment is
     * created.
     */
    private var tipType = getString2("unlockTip", "KICKOFF")
    private var vehicleType = -1

    private var binding: UnlockingTipBinding? = null

    private val getBinding: UnlockingTipBinding
        get() = binding!!

    private fun showKickoffTip() = with(getBinding) {
        tvUnlockingTipTitle.text = getString(R.string.str_starting_your_ride)
        tvUnlockingTipDescription.text = getString(R.string.str_standing_scooters_require_a_kickoff_to_start)
        ivUnlockingTip.setImageResource(R.drawable.unlocking_tips_kick_off)
        putString2("unlockTip", "LZ")
    }

    private fun showSlowRideTip() = with(getBinding) {
        tvUnlockingTipTitle.text = getString(R.string.str_slow_ride_zone)
        tvUnlockingTipDescription.text = getString(R.string.str_vehicle_will_slow_down)
        ivUnlockingTip.setImageResource(R.drawable.unlocking_tips_srz)
        putString2("unlockTip", "LZ")
    }

    private fun showNoRideZoneTip() = with(getBinding) {
        tvUnlockingTipTitle.text = getString(R.string.str_no_ride_zone)
        tvUnlockingTipDescription.text = getString(R.string.str_no_riding_or_ending_ride_here)
        ivUnlockingTip.setImageResource(R.drawable.unlocking_tips_nrz)
        putString2("unlockTip", "SRZ")
    }

    /**
     * Also reached for "LZ" and any unrecognised key through the else branch, and sends the cycle
     * back to "KICKOFF".
     */
    private fun showLuckyZoneTip() = with(getBinding) {
        tvUnlockingTipTitle.text = getString(R.string.str_lucky_zone)
        tvUnlockingTipDescription.text = getString(R.string.str_park_here_for_ride_credits)
        ivUnlockingTip.setImageResource(R.drawable.unlocking_tips_lucky)
        putString2("unlockTip", "KICKOFF")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UnlockingTipBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is -1 only when there are no arguments at all; with arguments but no key,
        // getInt gives 0.
        vehicleType = arguments?.getInt("unlockingTipFragmentVehicleType") ?: -1
        // The kickoff tip only applies to vehicle type 1
        if (tipType == "KICKOFF" && vehicleType != 1) tipType = "LZ"
        // Example: a stored "KICKOFF" with vehicleType 2 becomes "LZ", so the lucky-zone tip shows
        // and "KICKOFF" is stored again. With vehicleType 1, the kickoff tip shows and "LZ" is
        // stored.
        when (tipType) {
            "KICKOFF" -> showKickoffTip()
            "SRZ" -> showSlowRideTip()
            "NRZ" -> showNoRideZoneTip()
            else -> showLuckyZoneTip()
        }
    }

    companion object
}
