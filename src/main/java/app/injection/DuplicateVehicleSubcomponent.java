/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for duplicate-vehicle.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface DuplicateVehicleSubcomponent extends AndroidInjector {

    interface DuplicateVehicleSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
