/*
 * One int constant in an abstract class that cannot be instantiated.
 */
package res.ids;

public abstract class ColorIds {

	public static final int colorResId = 2131034119;
}
