package registration;

import dagger.android.AndroidInjector;

/**
 * Injector for PromoCodeFragment, built per fragment instance inside TestVerificationActivity's injector.
 */
public interface PromoCodeFragmentSubcomponent extends AndroidInjector {

    /**
     * Factory registered in TestVerificationActivity's fragment map under PromoCodeFragment.class.
     */
    interface PromoCodeFragmentSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
