/*
 * Closeable that does nothing. get ignores both arguments and always returns one shared instance.
 * close has no effect, so closing it repeatedly is harmless.
 */
package sinks;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
    private static final NoOpCloseable EMPTY = new NoOpCloseable(false, null);

    private NoOpCloseable(boolean enabled, AbstractCloseable parent) {
    }

    public static NoOpCloseable get(boolean enabled, SinkOptions sinkOptions) {
        return EMPTY;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }
}
