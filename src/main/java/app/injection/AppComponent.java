/*
 * Root injector type plus a builder that must receive the Application before build().
 */
package app.injection;

import android.app.Application;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector {

    interface AppComponentBuilder {

        AppComponentBuilder application(Application application);
        AppComponent build();
    }
}
