// Stand-in for the one Stripe call that would go to Stripe's servers: turning a typed card into a
// card token (com.stripe.android.Stripe.createCardToken, which can't reach Stripe from here). It
// checks the card as Stripe's own fields do (the number's brand, length and Luhn digit, an expiry
// that has not passed, a CVC of the brand's length) with Stripe's real CardBrand and CardUtils, and
// hands back a token whose id names the brand and the last four digits. No card is charged.
package stubs.stripe

import android.content.Context
import com.stripe.android.ApiResultCallback
import com.stripe.android.CardUtils
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import java.util.Calendar
import java.util.Date

class Stripe(context: Context, private val publishableKey: String) {

    /**
     * Checks the card locally and calls the callback before returning, unlike Stripe, which sends
     * the card to its servers in the background and delivers the server's token or error later.
     */
    fun createCardToken(card: CardParams, callback: ApiResultCallback<Token>) {
        val params = card.typeDataParams
        val number = params["number"]?.toString().orEmpty()
        val month = (params["exp_month"] as? Number)?.toInt() ?: 0
        val year = (params["exp_year"] as? Number)?.toInt() ?: 0
        val cvc = params["cvc"]?.toString().orEmpty()
        val brand = CardUtils.getPossibleCardBrand(number)
        val now = Calendar.getInstance()
        val fullYear = if (year < 100) 2000 + year else year
        val error = when {
            brand == CardBrand.Unknown || !brand.isValidCardNumberLength(number) || !CardUtils.isValidLuhnNumber(number) ->
                "Your card's number is invalid."
            month !in 1..12 || fullYear < now.get(Calendar.YEAR) ||
                (fullYear == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1) ->
                "Your card's expiration date is invalid."
            cvc.length !in brand.cvcLength || !cvc.all { it.isDigit() } -> "Your card's security code is invalid."
            else -> null
        }
        if (error != null) {
            callback.onError(IllegalArgumentException(error))
            return
        }
        val last4 = number.takeLast(4)
        callback.onSuccess(
            Token(
                "tok_${brand.code}_$last4", Token.Type.Card, Date(), publishableKey.startsWith("pk_live"), false,
                null, Card(expMonth = month, expYear = fullYear, last4 = last4, brand = brand, id = "card_${brand.code}_$last4")
            )
        )
    }
}
