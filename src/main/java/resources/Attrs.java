/*
 * Holds one theme attribute constant; the class cannot be instantiated.
 */
package resources;

import com.zenraren.veoride.R;

/** The card scan screen's attr resources, under the names that the scan SDK's classes use. */
public final class Attrs {

    private Attrs() {
    }

    public static final int scanTheme = R.attr.mb_scan_theme;
}
