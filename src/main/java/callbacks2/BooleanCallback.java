/*
 * Callback interface that receives a single boolean result value.
 */
package callbacks2;

public interface BooleanCallback {

	void onResult(boolean result);
}
