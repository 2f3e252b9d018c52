/*
 * Holds two flag values and two fixed arrays of attribute resource identifiers.
 */
package resourceids;

public abstract class AttrIds {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final int[] styleableAttrs = {2130968874, 2130969256, 2130969257};
    public static final int[] themeAttrs = {2130968733, 2130968953, 2130969823};
}
