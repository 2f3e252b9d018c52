package com.zenraren.veoride.base;

public abstract class WrappedObject {
    /**
     * The wrapped value is set once in the constructor and never replaced.
     */
    protected final Object value;

    protected WrappedObject(Object value) {
        this.value = value;
    }
}
