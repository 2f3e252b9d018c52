/*
 * Injector interface whose nested builder extends AndroidInjector.Factory, for capture.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface CaptureActivitySubcomponent extends AndroidInjector {

    interface CaptureActivitySubcomponentBuilder extends AndroidInjector.Factory {
    }
}
