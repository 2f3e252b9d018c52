/*
 * Callback contract for Stripe card inputs. Each method receives the StripeEditText that fired, so
 * one listener can serve several fields.
 */
package com.zenraren.veoride.wallet

import com.stripe.android.view.StripeEditText

/** What one card field reports through setOnInputListener: its error, its text and its focus. */
interface CardFieldListener {
    fun onErrorMessage(view: StripeEditText, errorMessage: String?)
    fun onTextChanged(view: StripeEditText, text: String)
    fun onFocusChanged(view: StripeEditText, hasFocus: Boolean)
}
