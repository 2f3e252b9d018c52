/*
 * Sets a fragment's controller from outside, because the field is package-private and the fragment
 * has no setter.
 */
package com.zenraren.veoride.login.registration;

public abstract class TestVerificationFragmentInjector {
    /**
     * Field injection for the controller. It must be called before the fragment's view is created.
     */
    public static void injectPresenter(TestVerificationFragment fragment, VerificationController verificationController) {
        fragment.verificationController = verificationController;
    }
}
