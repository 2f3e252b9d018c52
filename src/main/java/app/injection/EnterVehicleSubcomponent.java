/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for enter-vehicle.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface EnterVehicleSubcomponent extends AndroidInjector {

    interface EnterVehicleSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
