/*
 * Wallet input helpers. One checks whether the BlinkId recognizer can run on this device. The
 * other is an extension that routes a Stripe edit text's error, text and focus callbacks to one
 * CardFieldListener, passing the field along so one listener can serve several fields.
 */
package com.zenraren.veoride.wallet

import android.view.View
import com.microblink.blinkid.util.RecognizerCompatibilityStatus
import com.zenraren.veoride.base.VeorideApplication
import com.stripe.android.view.StripeEditText
import blinkidcompat.RecognizerCompatibilityChecker

fun isBlinkIdSupported():Boolean {
    val compatibilityStatus : RecognizerCompatibilityStatus
    // Any Throwable thrown by the check is printed and reported as unsupported, so callers get
    // true only for RECOGNIZER_SUPPORTED.
    return try {
        compatibilityStatus = RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(VeorideApplication.getAppContext())
        compatibilityStatus === RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED
    } catch (t:Throwable) {
        t.printStackTrace()
        false
    }
}

fun StripeEditText.setOnInputListener(
    onInputListener: CardFieldListener
) {
    setErrorMessageListener { errorMessage ->
        notifyErrorMessage(onInputListener, this, errorMessage)
    }

    setAfterTextChangedListener { afterText ->
        notifyTextChanged(onInputListener, this, afterText)
    }

    // Assigning here replaces any focus listener already set on this field.
    onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        notifyFocusChanged(onInputListener, this, v, hasFocus)
    }
}

private fun notifyErrorMessage(onInputListener: CardFieldListener, editText: StripeEditText, errorMessage: String?) {
    onInputListener.onErrorMessage(editText, errorMessage)
}

private fun notifyTextChanged(onInputListener: CardFieldListener, editText: StripeEditText, text: String) {
    onInputListener.onTextChanged(editText, text)
}

private fun notifyFocusChanged(onInputListener: CardFieldListener, editText: StripeEditText, v: View?, hasFocus: Boolean) {
    // The view passed in by the system is dropped; the listener receives the edit text instead.
    onInputListener.onFocusChanged(editText, hasFocus)
}
