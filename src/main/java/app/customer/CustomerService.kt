/*
 * Declares the Retrofit endpoints for customer account data: profile, payment methods and cards,
 * deposits, memberships, promo redemption and a usage report. Every call is a suspend function,
 * takes the caller's token as a nullable Authorization header and returns a nullable
 * GenericResponse wrapper. So each call must run inside a coroutine, and callers must handle a
 * null response as well as a wrapped one. Four methods (getUserProfileSummary, getUserProfileInfo,
 * getUserProfileDetails and getUserProfile) issue the same GET on /api/customers and declare the
 * same UserProfileData result, so they differ only in name at the call site.
 */
package app.customer

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.BuyMembership
import com.zenraren.veoride.membership.models.MemberOption
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import com.zenraren.veoride.wallet.bean.DepositOptionData
import com.zenraren.veoride.wallet.bean.PaymentMethod
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerService {
    /**
     * The depositId is substituted into the path, so 42 produces POST /api/customers/deposits/42,
     * and the request object is encoded as the body by the converter the Retrofit instance was
     * built with.
     */
    @POST("/api/customers/deposits/{depositId}")
    suspend fun addDepositWithId(
        @Header("Authorization") token: String?,
        @Path("depositId") depositId: Long,
        @Body request: AddDepositWithIdRequest
    ): GenericResponse<Boolean>?

    @GET("/api/customers")
    suspend fun getUserProfileSummary(
        @Header("Authorization") token: String?
    ): GenericResponse<UserProfileData>?

    @PATCH("/api/customers")
    suspend fun updateUserProfile(
        @Header("Authorization") token: String?,
        @Body isAutoReloaded: UpdateUserProfileRequest
    ): GenericResponse<Boolean>?

    @GET("/api/customers")
    suspend fun getUserProfileInfo(
        @Header("Authorization") token: String?
    ): GenericResponse<UserProfileData>?

    @GET("/api/customers/payments")
    suspend fun getPaymentMethods(
        @Header("Authorization") token: String?
    ): GenericResponse<ArrayList<PaymentMethod>>?

    @POST("/api/customers/payments")
    suspend fun addCard(
        @Header("Authorization") token: String?,
        @Body addCardRequest: AddCardRequest?
    ): GenericResponse<Boolean>?

    @GET("/api/customers/deposits")
    suspend fun getDepositOptions(
        @Header("Authorization") token: String?
    ): GenericResponse<List<DepositOptionData>>?

    @GET("/api/customers")
    suspend fun getUserProfileDetails(
        @Header("Authorization") token: String?
    ): GenericResponse<UserProfileData>?

    @POST("/api/customers/memberships/{membershipId}/buy")
    suspend fun buyMembership(
        @Header("Authorization") token: String?,
        @Path("membershipId") membershipId: String?,
        @Body buyMembership: BuyMembership
    ): GenericResponse<Boolean>?

    @GET("/api/customers/memberships/options")
    suspend fun getMembershipOptions(
        @Header("Authorization") token: String?,
        @Header("version") version: String
    ): GenericResponse<List<MemberOption>>?

    @HTTP(method = "DELETE", path = "/api/customers/payments", hasBody = true)
    @Headers("Content-Type: text/xml")
    suspend fun deletePaymentMethod(
        @Header("Authorization") token: String?,
        @Body paymentId: RequestBody?
    ): GenericResponse<Boolean>?

    @POST("/api/customers/promos/redemption")
    suspend fun redeemPromoCode(
        @Header("Authorization") token: String?,
        @Body request: RedeemPromoCodeRequest
    ): GenericResponse<Boolean>?

    @HTTP(method = "POST", path = "/api/customers/payments/{cardId}/set-default", hasBody = true)
    @Headers("Content-Type: text/xml")
    suspend fun setDefaultCard(
        @Header("Authorization") token: String?,
        @Path("cardId") cardId: String?
    ): GenericResponse<Boolean>?

    @POST("/api/customers/payments/microblink-usage")
    suspend fun reportMicroblinkUsage(
        @Header("Authorization") token: String?
    ): GenericResponse<Boolean>?

    @GET("/api/customers")
    suspend fun getUserProfile(
        @Header("Authorization") token: String?
    ): GenericResponse<UserProfileData>?
}
