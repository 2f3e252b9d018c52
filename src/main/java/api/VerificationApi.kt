/*
 * Retrofit interface whose methods return Call objects, so nothing is sent until a caller executes
 * or enqueues one. Only the location, membership and area feature calls carry an Authorization
 * header.
 */
package api

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.login.verification.AccessTokenData
import com.zenraren.veoride.login.verification.VerifyCodeRequest
import com.zenraren.veoride.maps.models.Location
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The login API: the SMS code, the login with it, then the first location and the area's features.
 */
interface VerificationApi {

    /**
     * The phone number goes as a numeric query parameter, with no request body.
     */
    @POST("/api/customers/verification-codes")
    fun sendSmsCode(@Query("phone") phone: Long): Call<GenericResponse<Any?>>

    /**
     * Sends the code in the request body, with no Authorization header.
     */
    @POST("/api/customers/login")
    fun verifyCode(@Body request: VerifyCodeRequest): Call<GenericResponse<AccessTokenData>>

    /**
     * Updates the customer record with the location body, which may be null.
     */
    @PATCH("/api/customers")
    fun submitLocation(
        @Body location: Location?,
        @Header("Authorization") token: String?
    ): Call<GenericResponse<Boolean>>

    /** Whether the customer may buy a membership now: code 0 means yes. */
    @GET("/api/customers/memberships/verification")
    fun verify(@Header("Authorization") token: String?): Call<GenericResponse<Any?>>

    @GET("/api/customers/areas/features")
    fun getAreaFeatures(@Header("Authorization") token: String?): Call<GenericResponse<AreaFeaturesData>>
}
