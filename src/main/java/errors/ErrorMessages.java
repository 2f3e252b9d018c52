/*
 * Maps a server error code to fixed English text in one switch, with no state.
 */
package errors;

/**
 * The text shown for an error code that the server answers with.
 */
public abstract class ErrorMessages {

    public static String getMessage(int code) {
        switch (code) {
            case 4009:
                return "This promo code has expired.";
            case 4010:
                return "This promo code is not valid.";
            case 4011:
                return "This promo code has already been redeemed.";
            case 6001:
                return "You already have a membership.";
            case 700003:
                return "The ZIP code of your card could not be verified.";
            // Both codes fall through to the same message.
            case 800001:
            case 800002:
                return "Insufficient funds.";
            case 800003:
                return "Your card was declined.";
            case 800004:
                return "Your card is blocked.";
            // Any unlisted code, including 0 or a negative one, gets a generic text carrying the
            // number: 42 gives "Something went wrong (42). Please try again."
            default:
                return "Something went wrong (" + code + "). Please try again.";
        }
    }
}
