/*
 * Holds one layout resource id; the private constructor keeps the class uninstantiable.
 */
package resources;

import com.zenraren.veoride.R;

/** The card scan screen's layout resources, under the names that the scan SDK's classes use. */
public final class Layouts {

    private Layouts() {
    }

    public static final int scanActivity = R.layout.mb_scan_activity;
}
