/*
 * Builds a fixed string whose suffix depends only on whether the Application is null; null yields
 * "Test stringApplication is null".
 */
package app.injection;

import android.app.Application;

public abstract class ApplicationStrings {
    static String describeApplication(final Application application){
        final StringBuilder stringBuilder = new StringBuilder()
                .append("Test string");
        if (application == null) {
            stringBuilder.append("Application is null");
        } else {
            stringBuilder.append("Application is not null");
        }
        return stringBuilder.toString();
    }
}
