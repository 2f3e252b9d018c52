/*
 * Creates a plain instance with no arguments, leaving its controller field for
 * TestVerificationFragmentInjector to set.
 */
package com.zenraren.veoride.login.registration;

/**
 * Makes the phone-number fragment that TestVerificationActivity is injected with.
 */
public final class TestVerificationFragmentFactory {
    public static TestVerificationFragment createFragment() {
        return new TestVerificationFragment();
    }
}
