package com.zenraren.veoride.scan

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.maps.models.LocationCreated
import com.zenraren.veoride.unlock.model.StartRideRequestBody
import api.RideApi

class ScanViewModel : BaseViewModel() {

    private val rideApi = RideApi()

    private val mutableLoading = MutableLiveData<Boolean?>(null)
    val loading: LiveData<Boolean?> = mutableLoading

    private val mutableResult = MutableLiveData<Any?>(null)
    val result = mutableResult

    private val mutableError = MutableLiveData<Exception?>(null)
    val error = mutableError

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
                    StartRideRequestBody(
                        vehicle = vehicleNumber,
                        startLocation = LocationCreated(
                            lat = location.latitude,
                            lon = location.longitude,
                            null
                        )
                    )
                } else {
                    StartRideRequestBody(
                        vehicle = vehicleNumber,
                        startLocation = null
                    )
                }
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
