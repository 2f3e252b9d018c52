/*
 * Holds the map screen's server-backed state. Each public method takes an auth token and passes a
 * block to the inherited launch helper. That block calls RideApi and writes the result into one
 * private MutableLiveData, which the screen reads through a matching ...LiveData getter. Most
 * methods first set isLoading to true. Every method except fetchAreaPriceDetailData also passes an
 * error lambda that sets isLoading back to false. Calls are independent of each other, except that
 * updateUserArea and deposit chain two requests in a fixed order, and fetchMarketInfo also reports
 * the market name to Amplitude.
 */
package com.zenraren.veoride.maps

import androidx.lifecycle.MutableLiveData
import api.RideApi
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.zenraren.veoride.base.BaseViewModel
import com.zenraren.veoride.maps.models.Location
import com.zenraren.veoride.push.PushNotificationRequest
import com.zenraren.veoride.settings.MarketInfo
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.unlock.model.AbortRideGRRequestBody
import com.zenraren.veoride.unlock.model.EndRideGRRequestBody
import com.zenraren.veoride.unlock.model.StartRideGRRequestBody
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest

class MapViewModel : BaseViewModel() {
    /**
     * Single API client shared by every method, so all requests go through this one instance for
     * the life of the view model.
     */
    private val rideService = RideApi()

    /**
     * All holders start as null, so observers must treat null as "not loaded yet". Some hold only
     * the unwrapped .data of a response (nearbyVehicles, userProfile, marketInfo, geoFences,
     * userArea, hubs, vehicleInfo, rideInfo). Others, such as activeRide, hold whatever the API
     * call returns as is.
     */
    private val nearbyVehicles = MutableLiveData<Any?>(null)
    private val userProfile = MutableLiveData<Any?>(null)
    private val marketInfo = MutableLiveData<MarketInfo?>(null)
    private val areaFeatures = MutableLiveData<Any?>(null)
    private val geoFences = MutableLiveData<Any?>(null)
    private val userArea = MutableLiveData<Any?>(null)
    private val hubs = MutableLiveData<Any?>(null)
    private val vehicleInfo = MutableLiveData<Any?>(null)
    private val activeRide = MutableLiveData<Any?>(null)
    private val rideInfo = MutableLiveData<Any?>(null)
    private val vehicleLocation = MutableLiveData<Any?>(null)
    private val areaUpdateStatus = MutableLiveData<Any?>(null)

    /**
     * Apart from abortGroupRide, endGroupRide and endGuestRide, which keep .data, these hold the
     * API return value without unwrapping it.
     */
    private val abortGroupRide = MutableLiveData<Any?>(null)
    private val groupRideActive = MutableLiveData<Any?>(null)
    private val groupRideStatus = MutableLiveData<Any?>(null)
    private val endGroupRide = MutableLiveData<Any?>(null)
    private val endGuestRide = MutableLiveData<Any?>(null)
    private val groupRideActiveState = MutableLiveData<Any?>(null)
    private val loopingActiveState = MutableLiveData<Any?>(null)
    private val startGroupRide = MutableLiveData<Any?>(null)
    private val startGuestRide = MutableLiveData<Any?>(null)
    private val userLicense = MutableLiveData<Any?>(null)
    private val unlockVehicle = MutableLiveData<Any?>(null)
    private val violation = MutableLiveData<Any?>(null)
    private val groupViolation = MutableLiveData<Any?>(null)
    private val userRideValidation = MutableLiveData<Any?>(null)
    private val groupRideValidation = MutableLiveData<Any?>(null)
    private val depositOptions = MutableLiveData<Any?>(null)
    private val depositResponse = MutableLiveData<Any?>(null)

    private val paymentMethodList = MutableLiveData<Any?>(null)
    private val cardStatus = MutableLiveData<Any?>(null)
    private val paymentCard = MutableLiveData<Any?>(null)
    private val ageVerification = MutableLiveData<Any?>(null)

    private val rideCostEstimation = MutableLiveData<Any?>(null)
    private val unlockChainLock = MutableLiveData<Any?>(null)
    private val rideWaitingStatus = MutableLiveData<Any?>(null)
    private val areaPriceDetail = MutableLiveData<Any?>(null)
    private val privateVehicles = MutableLiveData<Any?>(null)
    private var pendingRideStatus = MutableLiveData<Any?>(null)

    private var isRefreshing = MutableLiveData<Any?>(null)
    private var pendingCardList = MutableLiveData<Any?>(null)

    /**
     * The setters are private, but the value is still a MutableLiveData, so code that holds the
     * reference can change its contents.
     */
    var isAgeVerifying = MutableLiveData(false)
        private set
    var isProcessing = MutableLiveData(false)
        private set
    var isLoading = MutableLiveData(false)
        private set

    var retryCount = MutableLiveData(0)
        private set

    /**
     * The getters expose the backing MutableLiveData itself rather than a read-only LiveData, so
     * callers can observe it and can also assign values.
     */
    val geoFencesLiveData: MutableLiveData<Any?>
        get() = geoFences

    val rideWaitingStatusLiveData: MutableLiveData<Any?>
        get() = rideWaitingStatus

    val hubsLiveData: MutableLiveData<Any?>
        get() = hubs

    val activeRideLiveData: MutableLiveData<Any?>
        get() = activeRide

    val abortGroupRideLiveData: MutableLiveData<Any?>
        get() = abortGroupRide

    val groupRideActiveLiveData: MutableLiveData<Any?>
        get() = groupRideActive

    val groupRideStatusLiveData: MutableLiveData<Any?>
        get() = groupRideStatus

    val areaUpdateStatusLiveData: MutableLiveData<Any?>
        get() = areaUpdateStatus

    val areaFeaturesLiveData: MutableLiveData<Any?>
        get() = areaFeatures

    val userAreaLiveData: MutableLiveData<Any?>
        get() = userArea

    val nearbyVehiclesLiveData: MutableLiveData<Any?>
        get() = nearbyVehicles

    val userProfileLiveData: MutableLiveData<Any?>
        get() = userProfile

    val endGroupRideLiveData: MutableLiveData<Any?>
        get() = endGroupRide

    val endGuestRideLiveData: MutableLiveData<Any?>
        get() = endGuestRide

    val groupRideActiveStateLiveData: MutableLiveData<Any?>
        get() = groupRideActiveState

    val loopingActiveStateLiveData: MutableLiveData<Any?>
        get() = loopingActiveState

    val startRideGRLiveData: MutableLiveData<Any?>
        get() = startGroupRide

    val startRideGuestLiveData: MutableLiveData<Any?>
        get() = startGuestRide

    val userLicenseLiveData: MutableLiveData<Any?>
        get() = userLicense

    val unlockVehicleLiveData: MutableLiveData<Any?>
        get() = unlockVehicle

    val violationLiveData: MutableLiveData<Any?>
        get() = violation

    val groupViolationLiveData: MutableLiveData<Any?>
        get() = groupViolation


    val vehicleInfoLiveData: MutableLiveData<Any?>
        get() = vehicleInfo

    val rideCostEstimationLiveData: MutableLiveData<Any?>
        get() = rideCostEstimation

    val unlockChainLockLiveData: MutableLiveData<Any?>
        get() = unlockChainLock

    val isRefreshingLiveData: MutableLiveData<Any?>
        get() = isRefreshing

    val rideInfoLiveData: MutableLiveData<Any?>
        get() = rideInfo

    val vehicleLocationLiveData: MutableLiveData<Any?>
        get() = vehicleLocation

    val paymentMethodListLiveData: MutableLiveData<Any?>
        get() = paymentMethodList

    val paymentCardLiveData: MutableLiveData<Any?>
        get() = paymentCard

    val privateVehiclesLiveData: MutableLiveData<Any?>
        get() = privateVehicles

    val ageVerificationLiveData: MutableLiveData<Any?>
        get() = ageVerification

    val userRideValidationLiveData: MutableLiveData<Any?>
        get() = userRideValidation

    val groupRideValidationLiveData: MutableLiveData<Any?>
        get() = groupRideValidation

    val depositOptionsLiveData: MutableLiveData<Any?>
        get() = depositOptions

    val depositResponseLiveData: MutableLiveData<Any?>
        get() = depositResponse

    val marketInfoLiveData: MutableLiveData<MarketInfo?>
        get() = marketInfo

    val pendingCardListLiveData: MutableLiveData<Any?>
        get() = pendingCardList

    val areaPriceDetailLiveData: MutableLiveData<Any?>
        get() = areaPriceDetail

    /**
     * Always sends a fresh UpdateUserProfileRequest with only isAgeValidated set, and stores the
     * call's full return value in ageVerification.
     */
    fun setAgeVerified(token: String, ageValidated: Boolean) {
        val request = UpdateUserProfileRequest()
        request.isAgeValidated = ageValidated
        isLoading.value = true
        launch(
            block = {
                ageVerification.value = rideService.updateUserProfile(token, request)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Uses the same rideService.startRideGR call as startGuestRide. The only difference is the
     * holder it writes to, startGroupRide. Unlike startGuestRide, it does not raise isLoading
     * before launching.
     */
    fun startGroupRide(token: String?, body: StartRideGRRequestBody?) {
        launch(
            block = {
                startGroupRide.value = rideService.startRideGR(token, body)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Writes to startGuestRide, so observers of the group-ride result are not triggered by a guest
     * start.
     */
    fun startGuestRide(token: String?, body: StartRideGRRequestBody?) {
        isLoading.value = true
        launch(
            block = {
                startGuestRide.value = rideService.startRideGR(token, body)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    fun fetchDepositOptions(token: String?) {
        isLoading.value = true
        launch(
            block = {
                depositOptions.value = rideService.depositOptions(token)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The vehicle number may be null; it is passed to unlockChainLock unchanged.
     */
    fun unlockChainLock(token: String, vehicleNumber: Long?) {
        isLoading.value = true
        launch(
            block = {
                unlockChainLock.value = rideService.unlockChainLock(token, vehicleNumber)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Takes a ride id rather than a vehicle number and stores the call's full return value in
     * unlockVehicle.
     */
    fun unlockVehicle(token: String?, rideId: Long?) {
        isLoading.value = true
        launch(
            block = {
                unlockVehicle.value = rideService.unlockVehicle(token, rideId)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Runs two requests in sequence inside one block. The area is updated first, then area
     * features are fetched, so the features reflect the newly set area. If the first call throws,
     * the second is never made.
     */
    fun updateUserArea(token: String?, location: Location?) {
        isLoading.value = true
        launch(
            block = {
                userArea.value = rideService.updateUserArea(token, location).data
                val areaFeature = rideService.areaFeatures(token)
                if (areaFeature.code == 0 && areaFeature.data != null) {
                    // Features are replaced only when the response code is 0 and data is non-null.
                    // Any other case keeps the previous areaFeatures value, while userArea may
                    // still have been set to a null .data.
                    areaFeatures.value = areaFeature.data
                }
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The response is discarded and no LiveData is updated, so callers get no success signal.
     * isLoading is not raised here, but the error lambda still clears it.
     */
    fun updateVehicleLocation(token: String?, rideId: Long?, location: Location?) {
        launch(
            block = {
                rideService.updateVehicleLocation(token, rideId, location)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Skips the request only when rideIds is exactly the empty string. A null rideIds is not equal
     * to "", so it is still sent.
     */
    fun fetchGroupRideActiveState(token: String?, rideIds: String?) {
        if (rideIds != "") {
            launch(
                block = {
                    groupRideActiveState.value = rideService.groupRideActiveState(token, rideIds)
                },
                error = {
                    isLoading.value = false
                },
            )
        }
    }

    /**
     * Always sends isAgeValidated = true, whatever the user's actual state, and stores the call's
     * full return value in userLicense.
     */
    fun verifyUserLicense(token: String?) {
        val request = UpdateUserProfileRequest()
        request.isAgeValidated = true
        launch(
            block = {
                userLicense.value = rideService.verifyUserLicense(token, request)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Stores only the .data of the response, so an error response with no data sets geoFences to
     * null.
     */
    fun fetchGeoFences(token: String?) {
        isLoading.value = true
        launch(
            block = {
                geoFences.value = rideService.geoFences(token).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * One of only two methods whose error lambda also shows a toast. The other is
     * fetchUserRideValidation. isLoading is not raised beforehand.
     */
    fun fetchGroupRideValidation(token: String?) {
        launch(
            block = {
                groupRideValidation.value = rideService.groupRideValidation(token)
            },
            error = {
                ToastUtils.showShortToast("Something went wrong.")
                isLoading.value = false
            },
        )
    }

    fun fetchGroupViolation(token: String?) {
        isLoading.value = true
        launch(
            block = {
                groupViolation.value = rideService.groupViolation(token)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    fun fetchHubs(token: String?) {
        isLoading.value = true
        launch(
            block = {
                hubs.value = rideService.hubs(token).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Calls the same groupRideActiveState endpoint as fetchGroupRideActiveState but has no
     * empty-string guard. The result goes to loopingActiveState, so the two observers stay
     * separate.
     */
    fun fetchLoopingActiveState(token: String?, rideIds: String?) {
        launch(
            block = {
                loopingActiveState.value = rideService.groupRideActiveState(token, rideIds)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * marketInfo is assigned before the analytics step, so any failure there cannot undo the
     * market value already published.
     */
    fun fetchMarketInfo(token: String?) {
        isLoading.value = true
        launch(
            block = {
                marketInfo.value = rideService.marketInfo(token).data
                // Report the user's market to analytics; failures are ignored
                try {
                    // If the response has no data, or the market name is null, a null is passed as
                    // the "market" user property.
                    val properties = Identify()
                    properties.set("market", marketInfo.value?.name)
                    Amplitude.getInstance().identify(properties)
                } catch (e: Exception) { }
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Coordinates are passed unchecked; only the .data of the nearby-vehicle response is kept.
     */
    fun fetchNearbyVehicles(token: String?, lat: Double, lng: Double) {
        isLoading.value = true
        launch(
            block = {
                nearbyVehicles.value = rideService.nearbyVehicles(token, lat, lng).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    fun fetchPaymentMethodList(token: String?) {
        isLoading.value = true
        launch(
            block = {
                paymentMethodList.value = rideService.paymentMethods(token)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    fun fetchPrivateVehicles(token: String?) {
        isLoading.value = true
        launch(
            block = {
                privateVehicles.value = rideService.privateVehicles(token)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * vehicleNumberList is passed as is, so an empty list still triggers a request.
     */
    fun fetchRideCostEstimation(
        token: String?,
        minutes: Int,
        vehicleNumberList: ArrayList<Long>,
    ) {
        isLoading.value = true
        launch(
            block = {
                rideCostEstimation.value =
                    rideService.rideCostEstimation(token, minutes, vehicleNumberList)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * rideId is a non-null Long here, unlike most other ride-id parameters in this class.
     */
    fun fetchRideInfo(token: String?, rideId: Long) {
        isLoading.value = true
        launch(
            block = {
                rideInfo.value = rideService.rideInfo(token, rideId).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The id list is wrapped in AbortRideGRRequestBody before launching. Only the .data of the
     * response is stored.
     */
    fun abortGroupRide(token: String?, abortList: ArrayList<Long>) {
        isLoading.value = true
        val body = AbortRideGRRequestBody(abortList)
        launch(
            block = {
                abortGroupRide.value = rideService.abortGroupRide(token, body).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Stores the call's full return value in paymentCard, so observers can read more than the data
     * alone.
     */
    fun addNewPaymentCard(token: String?, request: AddCardRequest?) {
        isLoading.value = true
        launch(
            block = {
                paymentCard.value = rideService.addPaymentCard(token, request)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The response is discarded; only failures have any visible effect, through the error lambda
     * clearing isLoading.
     */
    fun bindPushNotification(token: String?, request: PushNotificationRequest) {
        launch(
            block = {
                rideService.bindPushNotification(token, request)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Order matters here. The deposit is made first, the profile is fetched again, and only then
     * is depositResponse set. So when depositResponse observers fire, userProfile already holds
     * the refreshed profile. If the profile fetch throws, depositResponse is never set, even
     * though the deposit call returned.
     */
    fun deposit(token: String?, depositId: Long, request: AddDepositWithIdRequest) {
        isLoading.value = true
        launch(
            block = {
                val deposit = rideService.deposit(token, depositId, request)
                userProfile.value = rideService.userProfile(token).data
                depositResponse.value = deposit
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The request body is built from rideIdArray before isLoading is raised. An empty list is
     * still sent.
     */
    fun endGroupRide(
        token: String?,
        rideIdArray: ArrayList<Long>,
    ) {
        val body = EndRideGRRequestBody(rideIdArray)
        isLoading.value = true
        launch(
            block = {
                endGroupRide.value = rideService.endGroupRide(token, body).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Also called indirectly through deposit, which writes the same userProfile holder. Whichever
     * call finishes last decides the value.
     */
    fun fetchUserProfile(token: String?) {
        launch(
            block = {
                userProfile.value = rideService.userProfile(token).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Shares EndRideGRRequestBody with endGroupRide but calls endGuestRide and keeps only the
     * response .data.
     */
    fun endGuestRide(
        token: String?,
        rideIdArray: ArrayList<Long>,
    ) {
        isLoading.value = true
        val body = EndRideGRRequestBody(rideIdArray)
        launch(
            block = {
                endGuestRide.value = rideService.endGuestRide(token, body).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * On failure it shows the same toast text as fetchGroupRideValidation. No loading flag is
     * raised before the request.
     */
    fun fetchUserRideValidation(token: String?) {
        launch(
            block = {
                userRideValidation.value = rideService.userRideValidation(token)
            },
            error = {
                ToastUtils.showShortToast("Something went wrong.")
                isLoading.value = false
            },
        )
    }

    /**
     * Unlike unlockChainLock, this takes a nullable token. Only the .data of the vehicle lookup is
     * stored.
     */
    fun fetchVehicleInfo(token: String?, vehicleNumber: Long?) {
        isLoading.value = true
        launch(
            block = {
                vehicleInfo.value = rideService.vehicleInfo(token, vehicleNumber).data
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Stores the call's full return value in activeRide rather than unwrapping it.
     */
    fun fetchActiveRide(token: String?) {
        isLoading.value = true
        launch(
            block = {
                activeRide.value = rideService.activeRide(token)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * rideId may be null and is forwarded unchanged.
     */
    fun fetchViolation(token: String?, rideId: Long?) {
        isLoading.value = true
        launch(
            block = {
                violation.value = rideService.violation(token, rideId)
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * Same acceptance rule as the second half of updateUserArea: only a code of 0 with non-null
     * data replaces areaFeatures.
     */
    fun fetchAreaFeatures(token: String?) {
        isLoading.value = true
        launch(
            block = {
                val feature = rideService.areaFeatures(token)
                if (feature.code == 0) {
                    // A null data with code 0 leaves the previous value untouched rather than
                    // clearing it.
                    feature.data?.let { areaFeatures.value = it }
                }
            },
            error = {
                isLoading.value = false
            },
        )
    }

    /**
     * The only method with no error lambda. It does not touch isLoading at all, either before or
     * after the request.
     */
    fun fetchAreaPriceDetailData(token: String) {
        launch(
            block = {
                areaPriceDetail.value = rideService.areaPriceDetail(token)
            },
        )
    }

    /**
     * The vehicle number here is a String, unlike the Long used by the other vehicle methods. The
     * response is discarded.
     */
    fun ringVehicle(token: String?, vehicleNumber: String?) {
        launch(
            block = {
                rideService.ring(token, vehicleNumber)
            },
            error = {
                isLoading.value = false
            },
        )
    }
}
