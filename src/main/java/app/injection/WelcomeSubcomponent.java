/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for welcome.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface WelcomeSubcomponent extends AndroidInjector {

    interface WelcomeSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
