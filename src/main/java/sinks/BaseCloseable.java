/*
 * Package-private abstract base that marks subclasses as java.io.Closeable.
 */
package sinks;

import java.io.Closeable;

abstract class BaseCloseable implements Closeable {
}
