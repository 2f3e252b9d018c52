/*
 * Declares nothing; it serves only as a type.
 */
package sinks;

public interface SinkOptions {
}
