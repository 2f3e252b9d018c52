/*
 * Holds ride-history screen state as LiveData and fills it from RideService in coroutines started
 * through BaseViewModel's launch. Each fetch method first sets loading to true. On success it
 * stores the response in its own LiveData and clears loading. If the service call throws, that
 * assignment is skipped, and the second lambda passed to launch also clears loading.
 */
package com.zenraren.veoride.history

import androidx.lifecycle.MutableLiveData
import api.RideService
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.history.models.RideDetailData
import com.zenraren.veoride.history.models.TransactionsData
import com.zenraren.veoride.history.request.RateFeedback
import com.zenraren.veoride.history.ui.TransactionsFragment
import com.zenraren.veoride.maps.models.LocationData

class HistoryViewModel : BaseViewModel() {

    private val service = RideService()

    var loading = MutableLiveData(false)
        private set
    /**
     * Starts as TransactionsFragment's simple class name, and only this class can replace the
     * LiveData object.
     */
    var title = MutableLiveData(TransactionsFragment::class.java.simpleName)
        private set
    val locations = MutableLiveData<GenericResponse<List<LocationData>>?>(null)
    val rideDetail = MutableLiveData<GenericResponse<RideDetailData>?>(null)
    val transactions = MutableLiveData<GenericResponse<TransactionsData>?>(null)
    val moreTransactions = MutableLiveData<GenericResponse<TransactionsData>?>(null)

    /**
     * Typed Any? because getGroupTripSummary stores the service result unchanged.
     */
    val groupTripSummary = MutableLiveData<Any?>(null)

    fun getTransactions(token: String, page: Int) {
        loading.value = true
        launch({
            // Page size is fixed at 30, and the result replaces the whole first-page value.
            val list = service.getTransactions(token, page, 30)
            transactions.value = list
            loading.value = false
        }, {
            loading.value = false
        })
    }

    fun getNewTransactions(token: String, page: Int) {
        loading.value = true
        launch({
            val list = service.getTransactions(token, page, 30)
            // Same request as getTransactions, but published separately so observers of the first
            // page are not retriggered when a later page arrives.
            moreTransactions.value = list
            loading.value = false
        }, {
            loading.value = false
        })
    }

    fun getGroupTripSummary(token: String, rideId: String) {
        loading.value = true
        launch({
            val list = service.getGroupTripSummary(token, rideId)
            groupTripSummary.value = list
            loading.value = false
        }, {
            loading.value = false
        })
    }

    fun getRideDetail(token: String, rideId: String) {
        loading.value = true
        launch({
            // Detail and route locations are requested in parallel
            val info = async { service.getRideDetail(token, rideId) }
            // Both requests run before either await, and loading clears only after both results
            // are assigned.
            val locs = async { service.getRideLocations(token, rideId) }
            @Suppress("UNCHECKED_CAST")
            rideDetail.value = info.await() as GenericResponse<RideDetailData>?
            @Suppress("UNCHECKED_CAST")
            locations.value = locs.await() as GenericResponse<List<LocationData>>?
            loading.value = false
        }, {
            loading.value = false
        })
    }

    fun postRideFeedback(token: String, rateRequest: RateFeedback) {
        loading.value = true
        launch({
            // The response is discarded, so only loading signals completion.
            service.postRideFeedback(token, rateRequest)
            loading.value = false
        }, {
            loading.value = false
        })
    }
}
