/*
 * Assigns the controller to the promo screen's package-private field, which that fragment's
 * onCreateView needs.
 */
package com.zenraren.veoride.login.registration;

public abstract class PromoCodeFragmentInjector {
    public static void injectController(
            PromoCodeFragment fragment, VerificationController verificationController) {
        fragment.verificationController = verificationController;
    }
}
