package registration;

import dagger.android.AndroidInjector;

/**
 * Injector for TestVerificationFragment, built per fragment instance inside TestVerificationActivity's injector.
 */
public interface TestVerificationFragmentSubcomponent extends AndroidInjector {

    /**
     * Factory registered in TestVerificationActivity's fragment map under TestVerificationFragment.class.
     */
    interface TestVerificationFragmentSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
