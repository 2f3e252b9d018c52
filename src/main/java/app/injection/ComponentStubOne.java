/*
 * Declares an empty abstract class; it has no members at all.
 */
package app.injection;

public abstract class ComponentStubOne {
}
