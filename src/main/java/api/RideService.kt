/*
 * Suspend wrappers that pass a token and a ride id or page values straight to the ride history
 * endpoints; ride ids are strings here.
 */
package api

import com.zenraren.veoride.history.request.RateFeedback
import com.zenraren.veoride.net.client.ApiClient
import app.ride.api.RideApi as RideHistoryApi

/**
 * The repository of the ride history screens over app.ride.api.RideApi.
 */
class RideService {

    /**
     * Imported under an alias because this package has its own RideApi class; the service is built
     * once per RideService.
     */
    private val api: RideHistoryApi = ApiClient.getRetrofit(1).create(RideHistoryApi::class.java)

    suspend fun getTransactions(token: String?, page: Int, pageSize: Int) =
        api.getRidingHistory(token, page, pageSize)
    suspend fun getRideDetail(token: String?, rideId: String) = api.getRideDetail(token, rideId)
    suspend fun getRideLocations(token: String?, rideId: String) = api.getRidePath(token, rideId)
    suspend fun getGroupTripSummary(token: String?, rideId: String) = api.getGroupTrips(token, rideId)
    suspend fun postRideFeedback(token: String?, rateFeedback: RateFeedback) = api.rateRide(token, rateFeedback)
}
