/*
 * Declares the Retrofit endpoints for ride details, the GPS path, group trips, paged riding
 * history and ride rating. Each method is a suspend call that sends the token as the Authorization
 * header and gets its payload wrapped in GenericResponse.
 */
package app.ride.api

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.groupride.GroupTripSum
import com.zenraren.veoride.history.models.RideDetailData
import com.zenraren.veoride.history.models.TransactionsData
import com.zenraren.veoride.history.request.RateFeedback
import com.zenraren.veoride.maps.models.LocationData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RideApi {

    @GET("/api/customers/rides/{rideId}")
    suspend fun getRideDetail(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: String,
    ) : GenericResponse<RideDetailData>

    @GET("/api/customers/rides/{rideId}/path")
    suspend fun getRidePath(
        @Header("Authorization") token: String?,
        @Path("rideId") rideId: String,
    ) : GenericResponse<List<LocationData>>

    @GET("/api/customers/rides/{host-ride-id}/group")
    suspend fun getGroupTrips(
        @Header("Authorization") token: String?,
        @Path("host-ride-id") rideId: String,
    ): GenericResponse<List<GroupTripSum>>

    /**
     * page and pageSize go out as query parameters, for example ?page=2&pageSize=20.
     */
    @GET("/api/customers/riding-history")
    suspend fun getRidingHistory(
        @Header("Authorization") token: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): GenericResponse<TransactionsData>

    @POST("/api/customers/rides/rates")
    suspend fun rateRide(
        @Header("Authorization") token: String?,
        @Body rateFeedback: RateFeedback,
    ): GenericResponse<Boolean>

}
