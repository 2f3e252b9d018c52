package com.microblink.blinkcard.entities.recognizers.blinkcard;

/**
 * Class that supplies various utilities for dealing with credit and debit card-related data, such as
 * for detecting issuer from card number and validating card numbers and IBANs.
 */
public abstract class BlinkCardUtils {
    /**
     * Retrieves the {@link Issuer} based on the prefix of the card number.
     *
     * @param cardNumber whose issuer should be retrieved. The card number does not need to be complete.
     * @return {@link Issuer} enum for the particular card
     */
    public static Issuer getIssuerFromCardNumber(String cardNumber) {
        // The native call returns an ordinal into Issuer.values(), so reordering or inserting
        // Issuer constants changes which issuer is returned; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return Issuer.values()[determineIssuerFromCardNumberPrefixNative(cardNumber)];
    }

    /**
     * Checks whether the given card number is valid.
     *
     * @param cardNumber card number to be verified
     * @return true if {@code cardNumber} is valid, false otherwise
     */
    public static boolean isValidCardNumber(String cardNumber) {
        // Validation is done entirely in native code; this wrapper adds no null or empty-string
        // handling of its own.
        return isValidCardNumberNative(cardNumber);
    }

    /**
     * Validates the IBAN (International Bank Account Number).
     * @param iban IBAN to be verified.
     * @return true if {@code iban} is valid, false otherwise.
     */
    public static boolean isValidIban(String iban) {
        // Like the card check, this delegates straight to native code and adds no input checks
        // before the call.
        return isValidIbanNative(iban);
    }

    private static native int determineIssuerFromCardNumberPrefixNative(String cardNumber);
    private static native boolean isValidCardNumberNative(String cardNumber);
    private static native boolean isValidIbanNative(String iban);
}
