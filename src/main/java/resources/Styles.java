/*
 * Holds one style resource id; the private constructor keeps it from being instantiated.
 */
package resources;

import com.zenraren.veoride.R;

/** The card scan screen's style resources, under the names that the scan SDK's classes use. */
public final class Styles {

    private Styles() {
    }

    public static final int defaultScanTheme = R.style.MB_DefaultScanTheme;
}
