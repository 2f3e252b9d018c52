/*
 * Two int constants; javac inlines these literals into code that reads them.
 */
package res.ids;

public abstract class AttrIds {

	public static final int attr7f040150 = 2130968912;

	public static final int attr7f040171 = 2130968945;
}
