/*
 * Holds a volatile Sink reference that starts as a NullSink; getInstance returns it.
 */
package sinks;

public abstract class SinkHolder {
    private static final Sink nullInstance = new NullSink(null);
    private static volatile Sink instance = nullInstance;

    public static Sink getInstance() {
        return instance;
    }
}
