/*
 * Hosts the My Veo screen: a bottom tab bar that switches between a home child fragment and a
 * lazily created settings child fragment, and opens the shop and support pages externally. A
 * broadcast receiver tracks Bluetooth adapter state and device connections, pushes the connection
 * state into the activity-scoped view model and shows or hides a lost-Bluetooth popup. Firmware
 * version entries from the view model are compared with version bytes read from the device to
 * drive a red badge on the settings tab. After a firmware file has been set, each new device
 * reading reports whether that update took effect.
 */
package com.zenraren.veoride.d2c.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED
import android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.bean.FirmwareType
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import app.binding.MyVeoFragmentBinding
import dialog.MessageUtils
import dialog.SetDefaultDialog
import app.dialog.UpdateFailureDialog

/**
 * Owns the view binding from onCreateView to onDestroyView, so getBinding and the binding!! calls
 * are only valid inside that window.
 */
class MyVeoFragment : BaseFragment() {
    private var binding: MyVeoFragmentBinding? = null
    /**
     * Shared with the hosting activity, so firmware and connection state survive tab switches and
     * are seen by sibling fragments.
     */
    private val viewModel: MyVeoViewModel by activityViewModels()

    /**
     * Both children are kept and toggled with show and hide instead of replace, so each keeps its
     * state across tab switches.
     */
    private var homeFragment: MyVeoHomeFragment? = null
    private var settingsFragment: MyVeoSettingsFragment? = null

    private fun getBinding(): MyVeoFragmentBinding = binding!!

    /**
     * Assigned in onViewCreated before registerBluetoothReceiver runs, so the registered receiver
     * is never the initial null.
     */
    private var connectionReceiver: BroadcastReceiver? = null


    private fun registerBluetoothReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        filter.addAction(ACTION_ACL_DISCONNECTED)
        filter.addAction(ACTION_ACL_CONNECTED)
        requireActivity().registerReceiver(connectionReceiver, filter)
    }

    // return count of updates
    private fun countOutdatedVersions(versionsFromIoT: ByteArray?): Int {
        if (versionsFromIoT == null) return 0
        val iotVersion = "${versionsFromIoT[0].toUByte()}.${versionsFromIoT[1].toUByte()}.${versionsFromIoT[2].toUByte()}"
        val mcuVersion = "${versionsFromIoT[3].toUByte()}.${versionsFromIoT[4].toUByte()}.${versionsFromIoT[5].toUByte()}"
        // A stored controller version takes precedence, and bytes 6 to 8 are read only when none
        // is stored.
        val controllerVersion = getString2("my_veo_controller_version", null)
                ?: "${versionsFromIoT[6].toUByte()}.${versionsFromIoT[7].toUByte()}.${versionsFromIoT[8].toUByte()}"
        viewModel.firmwareVersions.value?.forEach {
            // The third character of an entry's version picks the component, and the text from the
            // fifth character on is the version compared. For example, an entry with 'm' third and
            // "2.0.1" from the fifth character is flagged unless the device reports MCU bytes 2,
            // 0, 1.
            val prefixVersion = it?.version?.get(2)
            val version = it?.version?.substring(4)
            // Entries with any other prefix keep their previous needUpdate but are still counted
            // below if it is true.
            when (prefixVersion) {
                'i' -> {
                    it?.needUpdate = version != iotVersion
                }

                'c' -> {
                    it?.needUpdate = version != controllerVersion
                }

                'm' -> {
                    it?.needUpdate = version != mcuVersion
                }
            }
        }
       // Returns 0 when the list is null.
       return viewModel.firmwareVersions.value?.count { it?.needUpdate == true } ?: 0
    }

    private fun updateSettingsBadge(isVisible: Boolean) {
        // getOrCreateBadge reuses one badge per tab, so repeated calls only toggle its visibility.
        val badge = getBinding().bottomTab.getOrCreateBadge(R.id.tab_settings)
        badge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.danger_500)
        badge.isVisible = isVisible
    }

    /**
     * Back from the home tab closes the activity; from any other tab it returns to home, which
     * runs the tab listener to swap the visible child.
     */
    fun handleBack() {
        if (binding!!.bottomTab.selectedItemId == R.id.tab_my_veo) activity?.finish()
        else binding!!.bottomTab.selectedItemId = R.id.tab_my_veo
    }

    fun selectMyVeoTab() {
        getBinding().bottomTab.selectedItemId = R.id.tab_my_veo
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Set before inflating so the inflated views pick up this theme.
        activity?.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        binding = MyVeoFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Wrapped because unregistering a receiver that is not registered throws.
            requireActivity().unregisterReceiver(connectionReceiver)
            connectionReceiver = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // release binding resource
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The home child receives this fragment's own arguments bundle.
        homeFragment = MyVeoHomeFragment().apply {
            arguments = this@MyVeoFragment.arguments
        }
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, homeFragment!!).commit()

        connectionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Only OFF and ON are handled; intermediate adapter states leave the popup
                        // as it is.
                        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            BluetoothAdapter.STATE_OFF -> {
                                viewModel.connectionState.postValue(false)
                                getBinding().popupLostBluetooth.root.visibility = View.VISIBLE
                                getBinding().popupLostBluetooth.progressBar.visibility = View.GONE
                                getBinding().popupLostBluetooth.turnOnButton.text = getString(R.string.str_turn_on)
                                getBinding().shadowView.visibility = View.VISIBLE
                            }

                            BluetoothAdapter.STATE_ON -> {
                                // Adapter is back on but no device is linked yet, so the popup
                                // stays visible with a spinner instead of the turn-on label until
                                // ACL_CONNECTED hides it.
                                getBinding().popupLostBluetooth.root.visibility = View.VISIBLE
                                getBinding().popupLostBluetooth.progressBar.visibility = View.VISIBLE
                                getBinding().popupLostBluetooth.turnOnButton.text = ""
                                getBinding().shadowView.visibility = View.VISIBLE
                            }

                        }
                    }

                    ACTION_ACL_CONNECTED -> {
                        viewModel.connectionState.postValue(true)
                        getBinding().popupLostBluetooth.root.visibility = View.GONE
                        getBinding().shadowView.visibility = View.GONE
                    }
                }
            }
        }
        registerBluetoothReceiver()

        // The flag is cleared before the dialog shows, so the dialog appears once per install even
        // if it is dismissed without action.
        if (getBoolean2("first_time_enter_my_veo", true)) {
            putBoolean2("first_time_enter_my_veo", false)
            SetDefaultDialog {
                getBinding().bottomTab.selectedItemId = R.id.tab_settings
            }.show(parentFragmentManager, "SetDefaultDialog")
        }

        // Returning false leaves the current tab selected, which the shop and support items use
        // because they only launch an external view.
        binding!!.bottomTab.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.tab_my_veo -> {
                    // More than the two tab children means extra fragments sit on the back stack,
                    // so one is popped before showing home.
                    if (childFragmentManager.fragments.size > 2)
                        childFragmentManager.popBackStack()
                    if (settingsFragment == null) {
                        // settings tab not yet initialized
                        childFragmentManager.beginTransaction().show(homeFragment!!)
                            .commit()
                    } else {
                        childFragmentManager.beginTransaction().show(homeFragment!!)
                            .hide(settingsFragment!!).commit()
                    }
                }

                R.id.tab_settings -> {
                    // The settings child is created on first selection and tagged with its class
                    // name.
                    if (settingsFragment == null) {
                        settingsFragment = MyVeoSettingsFragment()
                        childFragmentManager.beginTransaction().add(
                            R.id.fragment_container,
                            settingsFragment!!,
                            MyVeoSettingsFragment::class.java.simpleName
                        ).hide(homeFragment!!).commit()
                    } else {
                        childFragmentManager.beginTransaction().show(settingsFragment!!)
                            .hide(homeFragment!!).commit()
                    }
                }

                R.id.tab_shop -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(SHOP_URL)
                        )
                    )
                    return@setOnNavigationItemSelectedListener false
                }

                R.id.tab_support -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://support.example/hc/en-us/sections/19528960308500-Cosmo-S-Cosmo-X-Scooters")
                        )
                    )
                    return@setOnNavigationItemSelectedListener false
                }

                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }

        getBinding().popupLostBluetooth.turnOnButton.setOnClickListener {
            (activity as MyVeoActivity).initBluetooth()
        }

        viewModel.getFirmwareVersions(token)
        // Recomputes the badge from the latest device bytes whenever the version list changes; a
        // null byte array counts as zero updates.
        viewModel.firmwareVersions.observe(viewLifecycleOwner) {
            if (it != null) {
                updateSettingsBadge(countOutdatedVersions(viewModel.lastError.value) != 0)
            }
        }

        // Each new device reading updates the badge, and when an update was pending also reports
        // its outcome.
        viewModel.lastError.observe(viewLifecycleOwner) {
            if (it != null) {
                updateSettingsBadge(countOutdatedVersions(it) != 0)
                if (viewModel.firmwareVersions.value != null && viewModel.firmwareFile.value != null) {
                    // Maps the pending firmware type to the same prefix letter used in
                    // countOutdatedVersions; any type other than MCU or controller is treated as
                    // IoT.
                    val prefixFirmware = when (viewModel.firmwareFile.value) {
                        FirmwareType.MCU -> 'm'
                        FirmwareType.CONTROLLER -> 'c'
                        else -> 'i'
                    }
                    val needUpdate = viewModel.firmwareVersions.value?.firstOrNull {
                        it?.version?.get(2) == prefixFirmware
                    }?.needUpdate ?: true
                    if (!needUpdate)
                        MessageUtils.show(binding!!.root, "Updated!")
                    else {
                        viewModel.firmwareFile.postValue(null)
                        UpdateFailureDialog {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    MavenoidActivity::class.java
                                )
                            )
                        }.show(
                            parentFragmentManager,
                            UpdateFailureDialog::class.java.simpleName
                        )
                    }
                    // Clearing the pending type stops later device readings from reporting the
                    // same update again.
                    viewModel.firmwareFile.postValue(null)
                }
            }
        }
    }

    companion object {
        /** The shop's page, which My Veo's Shop tab and the map's drawer open. */
        const val SHOP_URL = "https://shop.example/products/cosmo-x?utm_source=app&utm_medium=In-app-shop&utm_campaign=2023_Black_Friday&utm_id=CosmoX"
    }
}
