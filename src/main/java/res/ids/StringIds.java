/*
 * Two consecutive int constants; as compile-time literals, callers embed their values.
 */
package res.ids;

public abstract class StringIds {

	public static final int string7f0f0004 = 2131689476;

	public static final int string7f0f0005 = 2131689477;
}
