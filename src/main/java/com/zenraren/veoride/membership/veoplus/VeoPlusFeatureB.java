/*
 * Declares an empty abstract class with no fields or methods; it can only be subclassed.
 */
package com.zenraren.veoride.membership.veoplus;

public abstract class VeoPlusFeatureB {
}
