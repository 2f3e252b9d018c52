/*
 * Each checkVehicle call launches its own main-thread coroutine, awaits the suspend startRide
 * request and maps the reply code to one view method.
 */
package oh

import android.location.Location
import api.RideApi
import com.zenraren.veoride.maps.models.LocationCreated
import com.zenraren.veoride.unlock.model.StartRideRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Checks a typed vehicle number with the server, as a scan does (POST /api/customers/rides), and
 * hands the answer to the view: the vehicle, code 8004 as under maintenance, else the server's
 * message.
 */
class EnterVehicleNumberPresenter(private val view: EnterVehicleNumberView) {

    fun checkVehicle(token: String?, number: Long, location: Location?) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null token is sent as an empty string, and a missing location leaves
                // customerLocation null instead of sending zeros.
                val response = RideApi().startRide(
                    token ?: "",
                    StartRideRequestBody(
                        vehicleNumber = number,
                        customerLocation = location?.let { LocationCreated(it.latitude, it.longitude, null) }
                    )
                )
                when (response.code) {
                    // Code 0 passes data on as is, possibly null.
                    0 -> view.onVehicleFound(response.data)
                    8004 -> view.showUnderMaintenance()
                    else -> view.showError(response.msg)
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a network error, is shown as its message, or its
                // toString when the message is null.
                view.showError(e.message ?: e.toString())
            }
        }
    }
}
