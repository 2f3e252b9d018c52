// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package dates;

public final class DateCodes {

    private DateCodes() {
    }

    /** The date as one comparable number, yyyymmdd. */
    public static int toDateCode(Date date) {
        return date.getYear() * 10000 + date.getMonth() * 100 + date.getDay();
    }
}
