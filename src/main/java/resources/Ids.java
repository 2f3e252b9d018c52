/*
 * A single view id constant; the private constructor prevents instances of this holder.
 */
package resources;

import com.zenraren.veoride.R;

/** The card scan screen's id resources, under the names that the scan SDK's classes use. */
public final class Ids {

    private Ids() {
    }

    public static final int recognizerFragmentContainer = R.id.mb_recognizer_fragment_container;
}
