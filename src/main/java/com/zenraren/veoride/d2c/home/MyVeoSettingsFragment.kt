/*
 * Shows the My Veo settings screen. It keeps a "use as default" switch in the store used by
 * getBoolean2 and putBoolean2, and it opens the reboot, update and unregister screens on top of
 * itself. A firmware badge is built from the shared activity-scoped MyVeoViewModel:
 * firmwareVersions gives the count of pending updates, and firmwareFile switches the row to an
 * installing state.
 */
package com.zenraren.veoride.d2c.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding.MyVeoSettingsBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.home.settings.RebootFragment
import com.zenraren.veoride.d2c.home.settings.UnregisterFragment
import com.zenraren.veoride.d2c.home.settings.UpdateFragment
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.putBoolean2

class MyVeoSettingsFragment : BaseFragment() {

    private var binding: MyVeoSettingsBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, because binding is null
     * there.
     */
    private val requireBinding get() = binding!!
    private val viewModel: MyVeoViewModel by activityViewModels()

    /**
     * Requires this fragment to be nested inside a MyVeoFragment. Any other parent makes the cast
     * throw.
     */
    private fun onBackClick(view: View) {
        (parentFragment as MyVeoFragment).selectMyVeoTab()
    }

    private fun onAutoDefaultClick(view: View) {
        // Saves the switch state as it reads after the click toggles it. The key matches the one
        // read in onViewCreated, where it defaults to false.
        putBoolean2("my_veo_as_default", requireBinding.switchAsDefault.isChecked)
    }

    private fun onRebootClick(view: View) {
        val rebootFragment = RebootFragment()
        // Adds the screen instead of replacing this one, so this fragment stays underneath. The
        // back stack entry lets back pop the new screen, and the primary navigation setting routes
        // back handling to it. The update and unregister handlers follow the same pattern.
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_container, rebootFragment, RebootFragment::class.java.simpleName)
            .addToBackStack(MyVeoSettingsFragment::class.java.simpleName)
            .setPrimaryNavigationFragment(rebootFragment)
            .commit()
    }

    private fun onUpdateClick(view: View) {
        val fragment = UpdateFragment()
        parentFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, UpdateFragment::class.java.simpleName)
            .addToBackStack(MyVeoSettingsFragment::class.java.simpleName)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }

    private fun onUnregisterClick(view: View) {
        val unregisterFragment = UnregisterFragment()
        parentFragmentManager.beginTransaction()
            .add(
                R.id.fragment_container,
                unregisterFragment,
                UnregisterFragment::class.java.simpleName
            )
            .addToBackStack(MyVeoSettingsFragment::class.java.simpleName)
            .setPrimaryNavigationFragment(unregisterFragment)
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyVeoSettingsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding.toolbar.title.text = getString(R.string.drawer_item_settings)
        requireBinding.toolbar.backButton.setOnClickListener { onBackClick(it) }
        // Sets the checked color before restoring the saved state, which falls back to false when
        // no value is stored.
        requireBinding.switchAsDefault.setBackgroundColorChecked(
            ContextCompat.getColor(
                requireContext(),
                R.color.neutral_900
            )
        )
        requireBinding.switchAsDefault.isChecked = getBoolean2("my_veo_as_default", false)
        requireBinding.switchAsDefault.setOnClickListener { onAutoDefaultClick(it) }
        requireBinding.llReboot.setOnClickListener { onRebootClick(it) }
        requireBinding.clUpdate.setOnClickListener { onUpdateClick(it) }
        requireBinding.llUnregister.setOnClickListener { onUnregisterClick(it) }

        // Counts only entries whose needUpdate is true. A null list gives 0, and null entries are
        // skipped. For example, [true, false, null] gives cnt 1 and shows "Install 1 update(s)".
        viewModel.firmwareVersions.observe(viewLifecycleOwner) {
            val cnt =
                if (it != null) {
                    it.count { version -> version?.needUpdate == true }
                } else {
                    0
                }
            if (cnt > 0) {
                requireBinding.ivDot.visibility = View.VISIBLE
                requireBinding.tvUpdateCount.visibility = View.VISIBLE
                requireBinding.progressbar.visibility = View.GONE
                requireBinding.tvUpdateCount.text = "Install $cnt update(s)"
            } else {
                requireBinding.ivDot.visibility = View.GONE
                requireBinding.tvUpdateCount.visibility = View.GONE
                // With no pending updates, the dot, the count and the spinner are all hidden.
                requireBinding.progressbar.visibility = View.GONE
            }
            // The inner lambda keeps the cnt from the emission that registered it. A non-null file
            // with cnt 2 shows the spinner and "Installing 2 update(s)". A null file leaves the
            // row as set above.
            viewModel.firmwareFile.observe(viewLifecycleOwner) {
                if (it != null) {
                    requireBinding.ivDot.visibility = View.GONE
                    requireBinding.tvUpdateCount.visibility = View.VISIBLE
                    requireBinding.progressbar.visibility = View.VISIBLE
                    requireBinding.tvUpdateCount.text = "Installing $cnt update(s)"
                }
            }
        }
    }
}
