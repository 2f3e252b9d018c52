/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for membership
 * management.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface ManageMembershipSubcomponent extends AndroidInjector {

    interface ManageMembershipSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
