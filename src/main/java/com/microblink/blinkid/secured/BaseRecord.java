/*
 * Empty abstract base type that has no state or behavior of its own.
 */
package com.microblink.blinkid.secured;

public abstract class BaseRecord {
}
