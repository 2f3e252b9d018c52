/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for membership.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface MembershipSubcomponent extends AndroidInjector {

    public interface MembershipSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
