/*
 * Supplies the application description via ApplicationStrings, throwing NullPointerException with
 * a fixed message if that helper returns null.
 */
package app.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ApplicationStringModule implements Factory {
    public static String provideApplicationString(final Application application){
        return Preconditions.checkNotNull(ApplicationStrings.describeApplication(application),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
