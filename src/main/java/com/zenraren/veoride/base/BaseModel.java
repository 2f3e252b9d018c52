/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package com.zenraren.veoride.base;

public abstract class BaseModel  {
}
