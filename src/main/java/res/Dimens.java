/*
 * Constants only: the private constructor blocks instances, and each field equals the R value it
 * names, so either can be used.
 */
package res;

import com.zenraren.veoride.R;

/** The scan overlay's dimension resources, under the names that the scan SDK's classes use. */
public final class Dimens {

    private Dimens() {
    }

    public static final int arcRadius = R.dimen.mb_reticle_arc_radius;
    public static final int dotRadius = R.dimen.mb_page_dot_radius;
    public static final int dotSpacing = R.dimen.mb_page_dot_spacing;
}
