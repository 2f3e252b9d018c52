/*
 * Shows connection progress for a vehicle and swaps the status text at fixed milestones. A caller
 * pushes progress through updateProgress while the view exists, and the final 100 step restyles
 * the screen with a message chosen by the isIndeedVeo flag.
 */
package com.zenraren.veoride.d2c.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ConnectingBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment

class ConnectingFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. Every access uses a safe
     * call, so updateProgress does nothing when no view exists.
     */
    private var binding: ConnectingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConnectingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // A progress of -1 shows a hint that the vehicle could not be reached.
    fun updateProgress(isIndeedVeo: Boolean, progress: Int) {
        // Negative values are clamped to 0, so -1 leaves the indicator empty while it still
        // selects the hint text below.
        binding?.progressIndicator?.setProgress(if (progress > 0) progress else 0)
        // Only the exact values -1, 30, 60, 90 and 100 change the text. Any other value, such as
        // 45, only moves the indicator.
        when (progress) {
            -1 -> binding?.tvStatus?.setText("Connecting to your vehicle..\nPlease make sure your vehicle is nearby and not connecting to other devices.")
            30 -> binding?.tvStatus?.text = getString(R.string.str_connecting_to_your_vehicle)
            60 -> binding?.tvStatus?.text = getString(R.string.str_building_your_dashboard)
            90 -> binding?.tvStatus?.text = getString(R.string.str_almost_there)
            // Nothing here restores the hidden indicator, size or color, so later calls with lower
            // values keep this styling.
            100 -> {
                binding?.progressIndicator?.visibility = View.GONE
                binding?.tvStatus?.textSize = 24f
                binding?.tvStatus?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.neutral_900
                    )
                )
                binding?.tvStatus?.text =
                    if (isIndeedVeo) getString(R.string.str_enjoy_your_ride) else getString(R.string.str_own_your_ride)
            }
        }
    }
}
