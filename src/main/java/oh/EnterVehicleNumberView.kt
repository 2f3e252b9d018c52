/*
 * Each checkVehicle answer lands in one of these, with server or exception text for showError.
 */
package oh

import com.zenraren.veoride.unlock.model.VehicleData

/** What the enter-vehicle-number screen shows for a lookup's answer. */
interface EnterVehicleNumberView {
    fun onVehicleFound(data: VehicleData?)
    fun showUnderMaintenance()
    fun showError(msg: String)
}
