/*
 * Assigns the controller to the code-entry fragment's package-private field, which its
 * onCreateView needs.
 */
package com.zenraren.veoride.login.registration;

public abstract class TestVerificationFragmentInjector2 {
    public static void injectController(TestVerificationFragment2 Fragment, VerificationController verificationController) {
        Fragment.verificationController = verificationController;
    }
}
