/*
 * Empty interface: it declares no methods or constants.
 */
package sinks;

public interface SinkFactory {
}
