package registration;

import dagger.android.AndroidInjector;

/**
 * Injector for TestVerificationFragment2, built per fragment instance inside TestVerificationActivity's injector.
 */
public interface TestVerificationFragment2Subcomponent extends AndroidInjector {

    /**
     * Factory registered in TestVerificationActivity's fragment map under TestVerificationFragment2.class.
     */
    interface TestVerificationFragment2SubcomponentBuilder extends AndroidInjector.Factory {
    }
}
