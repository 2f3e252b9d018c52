/*
 * Retrofit declaration that lists the customer's stored payment methods, wrapped in
 * GenericResponse, with the token sent as the Authorization header.
 */
package com.zenraren.veoride.wallet.api

import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.wallet.bean.PaymentMethod
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface WalletApi {

    @GET("/api/customers/payments")
    fun getPaymentMethods(@Header("Authorization") token: String?): Call<GenericResponse<List<PaymentMethod>>>
}
