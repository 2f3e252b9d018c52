/*
 * Empty abstract class with no members, serving only as a shared supertype.
 */
package com.zenraren.veoride.base;

public abstract class BaseRepository {
}
