/*
 * Retrofit declarations for the payment-method list and the customer profile. Each takes the
 * Authorization header value as given and returns a Call for the caller to execute or enqueue.
 */
package com.zenraren.veoride.wallet.api

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.wallet.bean.PaymentMethod
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface PaymentMethodApi {

    /**
     * Declares the same endpoint and response type as WalletApi.getPaymentMethods.
     */
    @GET("/api/customers/payments")
    fun getPaymentMethods(@Header("Authorization") token: String?): Call<GenericResponse<List<PaymentMethod>>>

    /** The deposit that pays for a membership is read from the profile. */
    @GET("/api/customers")
    fun getUserProfile(@Header("Authorization") token: String?): Call<GenericResponse<UserProfileData>>
}
