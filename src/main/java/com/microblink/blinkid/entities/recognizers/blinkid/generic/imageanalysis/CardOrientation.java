/*
 * Two-value orientation of a card, either horizontal or vertical.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic.imageanalysis;

public enum CardOrientation {
    /**
     * Horizontal card.
     */
    Horizontal,
    /**
     * Vertical card.
     */
    Vertical
}
