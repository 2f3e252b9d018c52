package com.zenraren.veoride.utils

import android.app.Activity
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.stripe.android.GooglePayConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import java.math.BigDecimal

object PaymentUtils {
    private val HUNDRED = BigDecimal(100)

    /**
     * Google Pay API version 2.0, the header both request builders start from.
     */
    private val baseRequest = JSONObject().apply {
        put("apiVersion", 2)
        put("apiVersionMinor", 0)
    }
    private val allowedCardNetworks = JSONArray(
        listOf(
            "AMEX",
            "DISCOVER",
            "MASTERCARD",
            "VISA",
            "JCB"
        )
    )
    /**
     * PAN_ONLY covers cards stored on the account, and CRYPTOGRAM_3DS covers device tokens.
     */
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))

    /**
     * Describe the expected returned payment data for the [cardPaymentMethod]
     */
    private fun baseCardPaymentMethod() = JSONObject().apply {

        val parameters = JSONObject().apply {

            put("allowedAuthMethods", allowedAuthMethods)
            put("allowedCardNetworks", allowedCardNetworks)
        }

        put("type", "CARD")
        put("parameters", parameters)
    }

    /**
     * Describe your app's support for the CARD payment method, including the Stripe
     * tokenization specification.
     *
     * @return a CARD PaymentMethod object describing accepted cards
     */
    @Suppress("MagicNumber")
    private fun cardPaymentMethod(activity: Activity): JSONObject {
        // Only the full payment request carries tokenization. The readiness check uses the base
        // method alone.
        val cardPaymentMethod = baseCardPaymentMethod()

        // Stripe's GooglePayConfig supplies the gateway tokenization parameters used to produce
        // the card token.
        val stripeConfig = GooglePayConfig(activity)
        val tokenizationSpecification = stripeConfig.tokenizationSpecification
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification)
        return cardPaymentMethod
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return transaction info, suitable for use as transactionInfo property of
     * PaymentDataRequest
     */
    private fun transactionInfo(totalPrice: String): JSONObject {
        // totalPrice must be a decimal string such as "12.50". FINAL marks the amount as settled,
        // and the currency is fixed to US dollars.
        return JSONObject().apply {

            put("totalPrice", totalPrice)
            put("totalPriceStatus", "FINAL")
            put("currencyCode", "USD")
        }
    }

    /**
     * Information about the merchant requesting payment information
     *
     * @return Information about the merchant, suitable for use as merchantInfo property of
     * PaymentDataRequest
     */
    private val merchantInfo = JSONObject()
        .put("merchantName", "Example Merchant Co.")

    /**
     * Creates an instance of [PaymentsClient] for use in an [Activity] with the given
     * Google Pay environment.
     *
     * @param activity is the caller's activity.
     */
    fun createPaymentsClient(activity: Activity, googlePayEnvironment: Int): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(googlePayEnvironment)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested payment, or null if it could not be built.
     */
    @Suppress("MagicNumber")
    fun buildPaymentDataJson(activity: Activity, price: String): JSONObject? {
        // Any failing JSON put makes this return null instead of throwing.
        val b = try {
            baseRequest.apply {
                put(
                    "allowedPaymentMethods",
                    JSONArray()
                        .put(cardPaymentMethod(activity))
                )
                put("transactionInfo", transactionInfo(price))
                put("merchantInfo", merchantInfo)
                // Asks Google Pay to return the payer's email along with the payment data.
                put("emailRequired", true)
            }
        } catch (e: JSONException) {
            null
        }
        return b
    }

    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
     * readiness to pay
     *
     * @return payment methods accepted by your app
     */
    private fun buildIsReadyToPayJson() =
        try {
            baseRequest.put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))
        } catch (e: JSONException) {
            null
        }

    fun createIsReadyToPayRequest(): IsReadyToPayRequest {
        // Describes the card networks and auth methods the device must support before the pay
        // button is offered.
        return IsReadyToPayRequest.fromJson(buildIsReadyToPayJson().toString())
    }

    fun createPaymentDataRequest(activity: Activity, priceCharge: String): PaymentDataRequest {
        return PaymentDataRequest.fromJson(
            buildPaymentDataJson(
                activity,
                priceCharge
            ).toString()
        )
    }

}
