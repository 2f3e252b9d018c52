/*
 * Static setters fill three package-private fields of TestVerificationActivity: a string, the
 * phone fragment and the verification controller. Each setter overwrites any earlier value.
 */
package com.zenraren.veoride.login.registration;

public abstract class TestVerificationActivityInjector {
    public static void injectString(TestVerificationActivity activity, String str) {
        activity.injectedString = str;
    }

    public static void injectPhoneFragment(TestVerificationActivity activity, TestVerificationFragment phoneFragment) {
        activity.phoneFragment = phoneFragment;
    }

    public static void injectVerificationController(TestVerificationActivity activity, VerificationController verificationController) {
        activity.verificationController = verificationController;
    }
}
