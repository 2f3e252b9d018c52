/*
 * Abstract Closeable base with no members; subclasses must implement close().
 */
package task;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {

}
