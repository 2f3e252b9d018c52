/*
 * Starts a ride for a scanned vehicle number through RideApi and reports progress as three
 * LiveData streams: loading, the server response and any exception. scanVehicle builds the request
 * body, with the customer's position when one is usable. It runs the call through
 * BaseViewModel.launch with a success block and an error block. Both blocks clear loading, so
 * observers see true and then false on either path.
 */
package com.zenraren.veoride.scan

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.models.LocationCreated
import com.zenraren.veoride.unlock.model.StartRideRequestBody
import com.zenraren.veoride.unlock.model.VehicleData
import api.RideApi

class ScanViewModel : BaseViewModel() {

    private val rideApi = RideApi()

    private val mutableLoading = MutableLiveData<Boolean?>(null)
    val loading: LiveData<Boolean?> = mutableLoading

    private val mutableResult = MutableLiveData<GenericResponse<VehicleData?>?>(null)
    val result: LiveData<GenericResponse<VehicleData?>?> = mutableResult

    private val mutableError = MutableLiveData<Exception?>(null)
    val error: LiveData<Exception?> = mutableError

    fun scanVehicle(
        vehicleNumber: Long,
        location: Location?
    ) {
        mutableLoading.postValue(true)
        launch(
            {
                // Only send the start location when a real fix is available
                val request = if (
                    location != null && (location.latitude != 0.0 || location.longitude != 0.0)
                ) {
                    // For example, a fix at 0.0, 0.0 is treated like no location and sends
                    // customerLocation as null. A fix at 0.0, 13.4 is sent, because only one
                    // coordinate has to be nonzero.
                    StartRideRequestBody(
                        vehicleNumber = vehicleNumber,
                        customerLocation = LocationCreated(
                            lat = location.latitude,
                            lng = location.longitude,
                            created = null
                        )
                    )
                } else {
                    StartRideRequestBody(
                        vehicleNumber = vehicleNumber,
                        customerLocation = null
                    )
                }
                // getToken() must return a token at this point, because the !! throws if it is
                // null.
                val response = rideApi.startRide(
                    token = this@ScanViewModel.getToken()!!,
                    request = request
                )
                mutableResult.postValue(response)
                mutableLoading.postValue(false)
            },
            {
                mutableLoading.postValue(false)
                mutableError.postValue(it)
            }
        )
    }
}
