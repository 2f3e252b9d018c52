/*
 * Holds three fixed color resource identifiers as int constants.
 */
package resourceids;

public abstract class ColorIds {
    public static final int colorOne = 2131099758;
    public static final int colorTwo = 2131099763;
    public static final int colorThree = 2131099768;
}
