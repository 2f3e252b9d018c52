package app.injection;

import dagger.android.AndroidInjector;

/**
 * Injector for NewCaptureActivity, the vehicle scanner, built per activity instance.
 */
public interface NewCaptureSubcomponent extends AndroidInjector {

    /**
     * Factory registered in the activity map under NewCaptureActivity.class.
     */
    interface NewCaptureSubcomponentBuilder extends AndroidInjector.Factory {
    }
}
