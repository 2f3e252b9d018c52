/*
 * Callback through which a dialog hands back one string value.
 */
package com.zenraren.veoride.utils;

public interface DialogResultListener {
    public abstract void onValueReceived(String value);
}
