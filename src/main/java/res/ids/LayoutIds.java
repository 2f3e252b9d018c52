/*
 * Three consecutive int constants, 2131427423 through 2131427425, in ascending order.
 */
package res.ids;

public abstract class LayoutIds {

	public static final int layout7f0b005f = 2131427423;

	public static final int layout7f0b0060 = 2131427424;

	public static final int layout7f0b0061 = 2131427425;
}
