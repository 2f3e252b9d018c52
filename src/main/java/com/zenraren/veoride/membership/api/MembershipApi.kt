/*
 * Declares the Retrofit endpoints for buying, reading, renewing and canceling memberships and for
 * redeeming promo codes, each wrapping its payload in GenericResponse. Every method except
 * redeemPromoCode returns a Call that sends nothing until the caller executes or enqueues it.
 * redeemPromoCode returns an RxJava Observable instead, so its request is made on subscription.
 */
package com.zenraren.veoride.membership.api

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.AvailableMembershipData
import com.zenraren.veoride.membership.models.BuyMembership
import com.zenraren.veoride.membership.models.BuyMembershipRequest
import com.zenraren.veoride.membership.models.CurrentMembershipData
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST

interface MembershipApi {

    @GET("/api/customers/memberships")
    fun getAvailableMemberships(
        @Header("Authorization") token: String?
    ): Call<GenericResponse<ArrayList<AvailableMembershipData>>>

    @POST("/api/customers/memberships/buy")
    fun buyMembership(
        @Header("Authorization") token: String?,
        @Body request: BuyMembershipRequest
    ): Call<GenericResponse<Boolean>>

    @GET("/api/customers/memberships/current")
    fun getCurrentMembership(
        @Header("Authorization") token: String?
    ): Call<GenericResponse<CurrentMembershipData>>

    /**
     * Uses the same path as getCurrentMembership, and only the PATCH verb separates this update
     * from the read; the body is a BuyMembership.
     */
    @PATCH("/api/customers/memberships/current")
    fun updateAutoRenew(
        @Header("Authorization") token: String?,
        @Body request: BuyMembership
    ): Call<GenericResponse<Boolean>>

    /**
     * Canceling is a POST to a sub-path of current rather than a DELETE on it, and it answers with
     * a Boolean payload.
     */
    @POST("/api/customers/memberships/current/cancel")
    fun cancelCurrentMembership(
        @Header("Authorization") token: String?
    ): Call<GenericResponse<Boolean>>

    @POST("/api/customers/promos/redemption")
    fun redeemPromoCode(
        @Header("Authorization") token: String?,
        @Body request: RedeemPromoCodeRequest
    ): Observable<GenericResponse<Boolean>>
}
