/*
 * Wraps one Retrofit CustomerApi service in suspend methods, each passing its token and arguments
 * unchanged to one endpoint and returning the result. Nothing here catches, so network and parsing
 * failures reach the caller. The companion holds a lazily built shared instance, and service()
 * exposes the raw interface for endpoints that have no wrapper.
 */
package api

import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.maps.models.Location
import com.zenraren.veoride.net.client.ApiClient
import com.zenraren.veoride.push.PushNotificationRequest
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.unlock.model.AbortRideGRRequestBody
import com.zenraren.veoride.unlock.model.EndRideGRRequestBody
import com.zenraren.veoride.unlock.model.StartRideGRRequestBody
import com.zenraren.veoride.unlock.model.StartRideRequestBody
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import com.zenraren.veoride.wallet.membership.CancelBody

/**
 * The repository of the map, scan, membership and profile screens over CustomerApi. Each call
 * returns the server's GenericResponse as it is.
 */
class RideApi {

    /**
     * Created once per RideApi from ApiClient.getRetrofit(1); every wrapper below shares it.
     */
    private val api: CustomerApi = ApiClient.getRetrofit(1).create(CustomerApi::class.java)

    fun service(): CustomerApi = api

    /**
     * The only wrapper whose token and request are non-null; the rest accept nulls and pass them
     * on to the endpoint.
     */
    suspend fun startRide(token: String, request: StartRideRequestBody) = api.startRide(token, request)
    suspend fun startRideGR(token: String?, body: StartRideGRRequestBody?) = api.startGroupRide(token, body)
    suspend fun endGroupRide(token: String?, body: EndRideGRRequestBody?) = api.endGroupRide(token, body)
    suspend fun endGuestRide(token: String?, body: EndRideGRRequestBody?) = api.endGuestRide(token, body)
    suspend fun abortGroupRide(token: String?, body: AbortRideGRRequestBody?) = api.abortGroupRide(token, body)
    suspend fun unlockChainLock(token: String?, vehicleNumber: Long?) = api.unlockChainLock(token, vehicleNumber)
    /**
     * Sends a ride id, not a vehicle number, to the unlock endpoint.
     */
    suspend fun unlockVehicle(token: String?, rideId: Long?) = api.unlockRide(token, rideId)
    suspend fun updateVehicleLocation(token: String?, rideId: Long?, location: Location?) =
        api.reportRideLocation(token, rideId, location)
    /**
     * The ride ids go as one string, in whatever form the caller built.
     */
    suspend fun groupRideActiveState(token: String?, rideIds: String?) = api.getRideStatuses(token, rideIds)
    suspend fun groupRideValidation(token: String?) = api.getRideValidation(token)
    suspend fun userRideValidation(token: String?) = api.checkRideValidation(token)
    suspend fun groupViolation(token: String?) = api.getViolations(token)
    suspend fun violation(token: String?, rideId: Long?) = api.getRideViolation(token, rideId)
    suspend fun activeRide(token: String?) = api.getActiveRides(token)
    suspend fun rideInfo(token: String?, rideId: Long) = api.getRideDetail(token, rideId)
    /**
     * Both the minute count and the vehicle number list go unchanged to the estimate endpoint.
     */
    suspend fun rideCostEstimation(token: String?, minutes: Int, vehicleNumbers: ArrayList<Long>) =
        api.getRideEstimation(token, minutes, vehicleNumbers)
    suspend fun nearbyVehicles(token: String?, lat: Double, lng: Double) = api.getNearbyBikes(token, lat, lng)
    suspend fun vehicleInfo(token: String?, vehicleNumber: Long?) = api.getVehicleByNumber(token, vehicleNumber)
    suspend fun privateVehicles(token: String?) = api.getPrivateVehicles(token)
    /**
     * Takes the vehicle number as a String, unlike vehicleInfo and unlockChainLock, which take a
     * Long.
     */
    suspend fun ring(token: String?, vehicleNumber: String?) = api.findVehicle(token, vehicleNumber)
    suspend fun geoFences(token: String?) = api.getGeoFences(token)
    suspend fun hubs(token: String?) = api.getHubs(token)
    suspend fun marketInfo(token: String?) = api.getMarketInfo(token)
    suspend fun areaFeatures(token: String?) = api.getAreaFeatures(token)
    suspend fun areaPriceDetail(token: String?) = api.getPriceDetails(token)
    suspend fun updateUserArea(token: String?, location: Location?) = api.updateUserLocation(token, location)
    /**
     * Makes the same request as getUserProfile on the next line.
     */
    suspend fun userProfile(token: String?) = api.getUserProfile(token)
    suspend fun getUserProfile(token: String?) = api.getUserProfile(token)
    suspend fun updateUserProfile(token: String?, request: UpdateUserProfileRequest?) =
        api.updateUserProfile(token, request)
    /**
     * Sends an UpdateUserProfileRequest like updateUserProfile does, but to the saveUserProfile
     * endpoint.
     */
    suspend fun updateEducationMode(token: String?, request: UpdateUserProfileRequest?) =
        api.saveUserProfile(token, request)
    /**
     * Also sends an UpdateUserProfileRequest, here to the age validation endpoint.
     */
    suspend fun verifyUserLicense(token: String?, request: UpdateUserProfileRequest?) =
        api.updateAgeValidation(token, request)
    suspend fun depositOptions(token: String?) = api.getDepositOptions(token)
    /**
     * The deposit option id goes as its own argument, apart from the request body.
     */
    suspend fun deposit(token: String?, depositId: Long, request: AddDepositWithIdRequest) =
        api.addDepositWithId(token, depositId, request)
    suspend fun paymentMethods(token: String?) = api.getPaymentMethods(token)
    suspend fun addPaymentCard(token: String?, request: AddCardRequest?) = api.addCard(token, request)
    suspend fun bindPushNotification(token: String?, request: PushNotificationRequest?) =
        api.bindPushNotifications(token, request)
    /**
     * Both membership lookups are narrowed by the vehicle type string passed through.
     */
    suspend fun availableMemberships(token: String?, vehicleType: String?) = api.getMembershipOptions(token, vehicleType)
    suspend fun currentMembership(token: String?, vehicleType: String?) = api.getCurrentMembership(token, vehicleType)
    suspend fun membershipTerms(token: String?) = api.getMembershipTerms(token)
    suspend fun membershipSavings(token: String?) = api.getMembershipSavings(token)
    suspend fun rewardStatus(token: String?) = api.getRewardStatus(token)
    suspend fun buyMembership(token: String?, subscriptionId: String?) =
        api.buyMembershipSubscription(token, subscriptionId)
    suspend fun cancelMembership(token: String?, cancelBody: CancelBody?) = api.cancelMembership(token, cancelBody)
    suspend fun enableAutoRenew(token: String?) = api.enableMembershipAutoRenew(token)

    companion object {
        // Kotlin's default lazy is synchronized, so the first access from any thread builds the
        // one shared RideApi. Calling the constructor directly builds a separate service.
        val instance: RideApi by lazy { RideApi() }
    }
}
