/*
 * Sink with no state; its constructor ignores the SinkFactory argument.
 */
package sinks;

final class NullSink implements Sink {
    NullSink(SinkFactory sinkFactory) {
    }
}
