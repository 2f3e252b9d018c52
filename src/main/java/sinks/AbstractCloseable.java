/*
 * Public abstract subclass that lets code outside this package extend the package-private
 * BaseCloseable.
 */
package sinks;

public abstract class AbstractCloseable extends BaseCloseable {
}
