/*
 * Declares the customer-side HTTP API as a Retrofit interface. Retrofit generates the
 * implementation at runtime, and each method becomes one request built from its annotations: the
 * verb and path, path segments, query parameters and a serialized body. Almost every call passes
 * the caller's token straight through as the Authorization header, so the caller must give the
 * full header value; a null token makes Retrofit leave the header out. Most methods are suspend
 * functions that return the server's GenericResponse envelope, while the Call variants and the
 * streamed download serve code that runs outside coroutines or needs raw bytes.
 */
package com.zenraren.veoride.maps

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.d2c.bean.FirmwareVersions
import com.zenraren.veoride.d2c.bean.RegisterVehicleCompleteReq
import com.zenraren.veoride.d2c.bean.RegisterVehicleReq
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.feature.PriceDetailData
import com.zenraren.veoride.groupride.RideEstimateCost
import com.zenraren.veoride.history.models.RideDetailData
import com.zenraren.veoride.maps.models.GeoFencesResponseData
import com.zenraren.veoride.maps.models.HubData
import com.zenraren.veoride.maps.models.Location
import com.zenraren.veoride.maps.models.NearByBikesResponseData
import com.zenraren.veoride.maps.models.PrivateVehiclesData
import com.zenraren.veoride.maps.models.Violation
import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.models.MemberOption
import com.zenraren.veoride.membership.models.RewardStatusData
import com.zenraren.veoride.push.PushNotificationRequest
import com.zenraren.veoride.settings.MarketInfo
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.unlock.model.AbortRideGRRequestBody
import com.zenraren.veoride.unlock.model.ActiveRideData
import com.zenraren.veoride.unlock.model.ActiveStateData
import com.zenraren.veoride.unlock.model.EndRideGRRequestBody
import com.zenraren.veoride.unlock.model.StartRideData
import com.zenraren.veoride.unlock.model.StartRideGRRequestBody
import com.zenraren.veoride.unlock.model.StartRideRequestBody
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import com.zenraren.veoride.wallet.bean.DepositOptionData
import com.zenraren.veoride.wallet.bean.PaymentMethod
import com.zenraren.veoride.wallet.membership.CancelBody

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * A suspend method here that returns GenericResponse directly throws HttpException on a non-2xx
 * status, so callers must catch it. The same holds for network and parse failures, which surface
 * as exceptions rather than as an envelope.
 */
interface CustomerApi {

    /**
     * Same endpoint as getAreaFeaturesCall below. This coroutine form sends the request when it is
     * awaited.
     */
    @GET("/api/customers/areas/features")
    suspend fun getAreaFeatures(
        @Header("Authorization") token: String?
    ): GenericResponse<AreaFeaturesData>

    /**
     * Returns an unsent Call, and no request happens until the caller runs execute() or enqueue().
     * A non-2xx status does not throw here; it shows up in the Response the Call yields.
     */
    @GET("/api/customers/areas/features")
    fun getAreaFeaturesCall(
        @Header("Authorization") token: String?
    ): Call<GenericResponse<AreaFeaturesData>>

    @GET("/api/customers/areas/prices")
    suspend fun getPriceDetails(
        @Header("Authorization") token: String?
    ): GenericResponse<List<PriceDetailData>>

    /**
     * All ride ids go in one query value, so any joining of several ids is done by the caller. A
     * null rideIds drops the parameter entirely.
     */
    @GET("/api/customers/rides/statuses")
    suspend fun getRideStatuses(
        @Header("Authorization") token: String?,
        @Query("rideIds") rideIds: String?
    ): GenericResponse<List<ActiveStateData>>

    /**
     * Returns the list inside the envelope; an empty list is a valid answer, distinct from a
     * failed call.
     */
    @GET("/api/customers/rides/active")
    suspend fun getActiveRides(
        @Header("Authorization") token: String?
    ): GenericResponse<List<ActiveRideData>>

    /**
     * The terms come back as a single String payload, not as structured data.
     */
    @GET("/api/customers/memberships/subscriptions/terms")
    suspend fun getMembershipTerms(
        @Header("Authorization") token: String?
    ): GenericResponse<String>

    @GET("/api/customers/memberships/subscriptions/rewards/status")
    suspend fun getRewardStatus(
        @Header("Authorization") token: String?
    ): GenericResponse<RewardStatusData>

    /**
     * Savings arrive as a bare Double with no currency or unit attached in this signature.
     */
    @GET("/api/customers/memberships/subscriptions/savings")
    suspend fun getMembershipSavings(
        @Header("Authorization") token: String?
    ): GenericResponse<Double>

    /*
         Get current membership subscription
         */
    @GET("/api/customers/memberships/subscriptions/current")
    suspend fun getCurrentMembership(
        @Header("Authorization") token: String?,
        @Query("vehicleType") vehicleType: String?
    ): GenericResponse<MarketMembershipData>

    /*
         Get membership subscription options info
         */
    @GET("/api/customers/memberships/subscriptions/options")
    suspend fun getMembershipOptions(
        @Header("Authorization") token: String?,
        @Query("vehicleType") vehicleType: String?
    ): GenericResponse<List<MemberOption>>


    /**
     * lat and lng are non-null Doubles, so both query parameters are always sent, e.g.
     * lat=40.1&lng=-88.2.
     */
    @GET("/api/customers/vehicles")
    suspend fun getNearbyBikes(
        @Header("Authorization") token: String?,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): GenericResponse<List<NearByBikesResponseData>>

    @GET("/api/customers/areas")
    suspend fun getMarketInfo(
        @Header("Authorization") token: String?
    ): GenericResponse<MarketInfo>

    @GET("/api/customers/areas/hubs")
    suspend fun getHubs(
        @Header("Authorization") token: String?
    ): GenericResponse<List<HubData>>

    @GET("/api/customers/areas/fences")
    suspend fun getGeoFences(
        @Header("Authorization") token: String?
    ): GenericResponse<List<GeoFencesResponseData>>


    /**
     * Declared as ArrayList rather than List, so callers receive a mutable list type.
     */
    @GET("/api/customers/vehicles/privates")
    suspend fun getPrivateVehicles(
        @Header("Authorization") token: String?
    ): GenericResponse<ArrayList<PrivateVehiclesData>>


    /**
     * A null vehicleNumber makes Retrofit throw IllegalArgumentException before any request is
     * sent, because path values may not be null.
     */
    @POST("/api/customers/vehicles/number/{vehicleNumber}/chain-locks/unlock")
    suspend fun unlockChainLock(
        @Header("Authorization") token: String?,
        @Path("vehicleNumber") vehicleNumber: Long?
    ): GenericResponse<Boolean>

    /**
     * The same path segment as unlockChainLock, but typed String here; the value is inserted as
     * given.
     */
    @POST("/api/customers/vehicles/number/{vehicleNumber}/find")
    suspend fun findVehicle(
        @Header("Authorization") token: String?,
        @Path("vehicleNumber") vehicleNumber: String?
    ): GenericResponse<Boolean>


    /**
     * The envelope's data is nullable, so a successful call may still carry no vehicle, and
     * callers must handle null.
     */
    @GET("/api/customers/vehicles/number/{vehicleNumber}")
    suspend fun getVehicleByNumber(
        @Header("Authorization") token: String?,
        @Path("vehicleNumber") vehicleNumber: Long?
    ): GenericResponse<VehicleData?>



    /*
         Get ride validations
         */
    @GET("/api/customers/rides/validation")
    suspend fun getRideValidation(@Header("Authorization") token: String?): GenericResponse<ArrayList<Int>>

    /**
     * Sends exactly the same request as getRideValidation, so the two are interchangeable at the
     * HTTP level.
     */
    @GET("/api/customers/rides/validation")
    suspend fun checkRideValidation(@Header("Authorization") token: String?): GenericResponse<ArrayList<Int>>

    /*
    Abort group ride
    */
    @POST("/api/customers/rides/abort")
    suspend fun abortGroupRide(
        @Header("Authorization") token: String?,
        @Body requestBody: AbortRideGRRequestBody?
    ): GenericResponse<Boolean>

    /*
         Unlock ride
         */
    @POST("/api/customers/rides/{rideId}/unlock")
    suspend fun unlockRide(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: Long?
    ): GenericResponse<Boolean>

    /*
         Report Ride Location
         */
    @POST("/api/customers/rides/{rideId}/location")
    suspend fun reportRideLocation(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: Long?,
        @Body location: Location?,
    ): GenericResponse<Boolean>

    /**
     * The body is nullable in the signature, but a null body makes Retrofit throw
     * IllegalArgumentException instead of sending an empty POST.
     */
    @POST("/api/customers/rides/group/end")
    suspend fun endGroupRide(
        @Header("Authorization") token: String?,
        @Body endRideGRRequestBody: EndRideGRRequestBody?
    ): GenericResponse<Boolean>

    /*
         Get current's ride estimation
         */
    @GET("/api/customers/rides/estimation")
    suspend fun getRideEstimation(
        @Header("Authorization") token: String?,
        @Query("minutes") minutes: Int,
        @Query("vehicleNumbers") vehicleNumbers: ArrayList<Long>
    ): GenericResponse<RideEstimateCost>

    @GET("/api/customers/rides/violations")
    suspend fun getViolations(
        @Header("Authorization") token: String?
    ): GenericResponse<List<Violation>>

    /**
     * The violation is returned as a bare Int, with no mapping to Violation in this interface.
     */
    @GET("/api/customers/rides/{rideId}/violation")
    suspend fun getRideViolation(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: Long?
    ): GenericResponse<Int>

    /*
         Get Ride's detail by specified rideId
         rideId: rides id  (required)
         */
    @GET("/api/customers/rides/{rideId}")
    suspend fun getRideDetail(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: Long
    ): GenericResponse<RideDetailData>


    /**
     * Same endpoint as getUserProfileCall; the Call form exists for callers that cannot suspend.
     */
    @GET("/api/customers")
    suspend fun getUserProfile(
        @Header("Authorization") token: String?
    ): GenericResponse<UserProfileData>

    @GET("/api/customers")
    fun getUserProfileCall(
        @Header("Authorization") token: String?
    ): Call<GenericResponse<UserProfileData>>

    /**
     * This and the next three methods PATCH the same endpoint and differ only in their body. What
     * the server changes depends entirely on the serialized body, so the caller sets which fields
     * are updated.
     */
    @PATCH("/api/customers")
    suspend fun updateUserLocation(
        @Header("Authorization") token: String?,
        @Body location: Location?
    ): GenericResponse<Boolean>

    /**
     * Shares both its request type and its endpoint with updateAgeValidation and
     * updateUserProfile, so the three send identical requests for identical bodies.
     */
    @PATCH("/api/customers")
    suspend fun saveUserProfile(
        @Header("Authorization") token: String?,
        @Body updateUserProfileRequest: UpdateUserProfileRequest?
    ): GenericResponse<Boolean>

    @PATCH("/api/customers")
    suspend fun updateAgeValidation(
        @Header("Authorization") token: String?,
        @Body request: UpdateUserProfileRequest?
    ): GenericResponse<Boolean>

    @PATCH("/api/customers")
    suspend fun updateUserProfile(
        @Header("Authorization") token: String?,
        @Body request: UpdateUserProfileRequest?
    ): GenericResponse<Boolean>

    @GET("/api/customers/payments")
    suspend fun getPaymentMethods(
        @Header("Authorization") token: String?
    ): GenericResponse<List<PaymentMethod>>

    @GET("/api/customers/deposits")
    suspend fun getDepositOptions(
        @Header("Authorization") token: String?
    ): GenericResponse<List<DepositOptionData>>

    /**
     * A null addCardRequest throws IllegalArgumentException in Retrofit before sending, because
     * body values may not be null.
     */
    @POST("/api/customers/payments")
    suspend fun addCard(
        @Header("Authorization") token: String?,
        @Body addCardRequest: AddCardRequest?
    ): GenericResponse<Boolean>

    /**
     * Both depositId and the body are non-null, so the compiler enforces the path value and the
     * payload.
     */
    @POST("/api/customers/deposits/{depositId}")
    suspend fun addDepositWithId(
        @Header("Authorization") token: String?,
        @Path("depositId") depositId: Long,
        @Body request: AddDepositWithIdRequest
    ): GenericResponse<Boolean>

    /**
     * subscriptionId is a String in the path. A null value throws before sending, and the caller
     * must supply any characters as-is for Retrofit to escape.
     */
    @POST("/api/customers/memberships/subscriptions/{subscriptionId}/buy")
    suspend fun buyMembershipSubscription(
        @Header("Authorization") token: String?,
        @Path("subscriptionId") subscriptionId: String?
    ): GenericResponse<Boolean>

    @POST("/api/customers/memberships/subscriptions/cancel")
    suspend fun cancelMembership(
        @Header("Authorization") token: String?,
        @Body cancelBody: CancelBody?
    ): GenericResponse<Boolean>


    /**
     * A POST with no body; the header alone identifies the customer.
     */
    @POST("/api/customers/memberships/subscriptions/auto-renew")
    suspend fun enableMembershipAutoRenew(
        @Header("Authorization") token: String?
    ): GenericResponse<Boolean>


    @POST("/api/customers/notifications/bindings")
    suspend fun bindPushNotifications(
        @Header("Authorization") token: String?,
        @Body request: PushNotificationRequest?
    ): GenericResponse<Boolean>


    /**
     * One StartRideData per started vehicle is returned in the list, and the list may be empty.
     */
    @POST("/api/customers/rides/group")
    suspend fun startGroupRide(
        @Header("Authorization") token: String?,
        @Body requestBody: StartRideGRRequestBody?
    ): GenericResponse<ArrayList<StartRideData>>

    /**
     * The body is non-null here, unlike the group-ride start. The returned vehicle data is
     * nullable, as in getVehicleByNumber.
     */
    @POST("/api/customers/rides")
    suspend fun startRide(
        @Header("Authorization") token: String?,
        @Body request: StartRideRequestBody
    ): GenericResponse<VehicleData?>

    /**
     * Reuses the group-ride end body type for guest rides, but posts to a separate endpoint.
     */
    @POST("/api/customers/rides/guest/end")
    suspend fun endGuestRide(
        @Header("Authorization") token: String?,
        @Body endRideGRRequestBody: EndRideGRRequestBody?
    ): GenericResponse<Boolean>

    /**
     * The response carries the registration data the later complete or unregister calls build
     * their RegisterVehicleCompleteReq from.
     */
    @POST("/api/customers/vehicles/register")
    suspend fun registerVehicle(
        @Header("Authorization") token: String?,
        @Body request: RegisterVehicleReq
    ): GenericResponse<RegisterVehicleResp>

    @POST("/api/customers/vehicles/register/complete")
    suspend fun registerVehicleComplete(
        @Header("Authorization") token: String?,
        @Body request: RegisterVehicleCompleteReq
    ): GenericResponse<Boolean>

    /**
     * Shares its body type with registerVehicleComplete, so the same request object can drive
     * either call.
     */
    @POST("/api/customers/vehicles/unregister")
    suspend fun unregisterVehicle(
        @Header("Authorization") token: String?,
        @Body request: RegisterVehicleCompleteReq
    ): GenericResponse<Boolean>

    @GET("/api/customers/vehicles/firmwares")
    suspend fun getFirmwareVersions(
        @Header("Authorization") token: String?
    ): GenericResponse<FirmwareVersions>

    /** The firmware file itself, from the absolute URL of its Version; raw bytes, no envelope. */
    @Streaming
    @GET
    suspend fun downloadFirmware(@Url url: String): Response<ResponseBody>
}
