/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for the verification
 * activity.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface TestVerificationSubcomponent extends AndroidInjector {

    public interface TestVerificationSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
