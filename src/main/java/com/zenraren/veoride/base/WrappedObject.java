/*
 * Abstract holder for one value of type T, fixed at construction by a subclass.
 */
package com.zenraren.veoride.base;

public abstract class WrappedObject<T> {
    protected final T value;

    protected WrappedObject(T value) {
        this.value = value;
    }
}
