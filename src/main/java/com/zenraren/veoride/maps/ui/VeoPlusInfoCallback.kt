/*
 * Runs when the VeoPlus vehicle info dialog finishes and does nothing once the dialog is no longer
 * added. It re-enables marker clicks. Unless the info-shown flag is set, it removes the selected
 * marker and shows its clustered marker again, ignoring any exception.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.membership.veoplus.VeoPlusVehicleInfoDialog
import com.zenraren.veoride.utils.getBoolean2

internal class VeoPlusInfoCallback(
    private val dialog: VeoPlusVehicleInfoDialog,
    private val activity: MapsActivity,
) : () -> Unit {
    override fun invoke() {
        if (!dialog.isAdded) {
            return
        }
        try {
            activity.setMarkerClickable(true)
            if (!getBoolean2("sp_key_veoplus_vehicle_info_shown")) {
                activity.selectedMarker?.remove()
                activity.clusterRenderer?.getMarker(activity.selectedItem)?.setVisible(true)
            }
        } catch (e: Exception) {
        }
    }
}
