/*
 * Each suspend method forwards to one CustomerService call, adding nothing except the fixed
 * version header, a non-null check and the request body for deletion. Tokens may be null and are
 * passed on as they are; errors and exceptions reach the caller untouched.
 */
package repository

import app.customer.CustomerService
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.BuyMembership
import com.zenraren.veoride.net.client.ApiClient
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.settings.UpdateUserProfileRequest
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The wallet's repository over CustomerService.
 */
class WalletRepository {

    /**
     * One service per repository instance, created from ApiClient's Retrofit when the repository
     * is constructed.
     */
    private val service: CustomerService = ApiClient.getRetrofit(1).create(CustomerService::class.java)

    /** The app's version, sent in the "version" header of the membership options. */
    private val appVersion = "4.3.2"

    suspend fun getMembershipOptions(token: String?) = service.getMembershipOptions(token, appVersion)
    suspend fun buyMembership(token: String?, membershipId: String?, buyMembership: BuyMembership) =
        service.buyMembership(token, membershipId, buyMembership)
    /**
     * The !! throws NullPointerException if the service returns null, so callers get a non-null
     * response type.
     */
    suspend fun getUserCurrentBalance(token: String?): GenericResponse<UserProfileData> =
        service.getUserProfileSummary(token)!!
    suspend fun getUserCurrentBalanceDetail(token: String?) = service.getUserProfileDetails(token)
    /**
     * The method names differ from the endpoints: the invitation code comes from the profile info
     * call and auto-reload from the full profile.
     */
    suspend fun getInvitationCode(token: String?) = service.getUserProfileInfo(token)
    suspend fun getIsAutoReload(token: String?) = service.getUserProfile(token)
    suspend fun setIsAutoReload(token: String?, request: UpdateUserProfileRequest) =
        service.updateUserProfile(token, request)
    suspend fun getPaymentMethodList(token: String?) = service.getPaymentMethods(token)
    suspend fun addNewPaymentCard(token: String?, request: AddCardRequest?) = service.addCard(token, request)
    /**
     * The id is sent as a raw body with media type text/xml, not as JSON or a path parameter.
     */
    suspend fun deletePaymentMethod(token: String?, paymentId: String) =
        service.deletePaymentMethod(token, paymentId.toRequestBody("text/xml".toMediaType()))
    suspend fun setPaymentMethodDefault(token: String?, paymentId: String?) = service.setDefaultCard(token, paymentId)
    suspend fun getDepositOptions(token: String?) = service.getDepositOptions(token)
    suspend fun deposit(token: String?, depositId: Long, request: AddDepositWithIdRequest) =
        service.addDepositWithId(token, depositId, request)
    suspend fun redeemPromoCode(token: String?, request: RedeemPromoCodeRequest) =
        service.redeemPromoCode(token, request)
    suspend fun postMicroBlinkUsage(token: String?) = service.reportMicroblinkUsage(token)
}
