/*
 * Two int constants, inlined at compile time into any reading class.
 */
package res.ids;

public abstract class StyleIds {

	public static final int style7f1404f6 = 2132018422;

	public static final int style7f140524 = 2132018468;
}
