/*
 * Marker interface with no members; implementers take on no methods.
 */
package sinks;

public interface Sink {
}
