package util.checks;

import functions.Callback2;

public abstract class Preconditions {
  /**
   * Shared no-op instance, used where a Callback2 is needed but nothing should be done.
   */
  static final Callback2 DEFAULT = new NoOpCallback();


  static final class NoOpCallback implements Callback2 {
  }

  /**
   * Compares two {@code int} values numerically. The value returned is identical to what would be
   * returned by: <pre>
   *   Integer.valueOf(x).compareTo(Integer.valueOf(y))
   * </pre>
   *
   * @param x the first {@code int} to compare
   * @param y the second {@code int} to compare
   * @return the value {@code 0} if {@code x == y}; a value less than {@code 0} if {@code x < y};
   * and a value greater than {@code 0} if {@code x > y}
   */
  public static int compareInts(int x, int y) {
    // Returns exactly -1, 0 or 1 and compares directly instead of subtracting, so int overflow
    // cannot flip the sign.
    return (x < y) ? -1 : ((x > y) ? 1 : 0);
  }

  /**
   * Compares two {@code long} values numerically. The value returned is identical to what would be
   * returned by: <pre>
   *   Long.valueOf(x).compareTo(Long.valueOf(y))
   * </pre>
   *
   * @param x the first {@code long} to compare
   * @param y the second {@code long} to compare
   * @return the value {@code 0} if {@code x == y}; a value less than {@code 0} if {@code x < y};
   * and a value greater than {@code 0} if {@code x > y}
   */
  public static int compareLongs(long x, long y) {
    return (x < y) ? -1 : ((x > y) ? 1 : 0);
  }

  /**
   * A utility method for checking a value for nonnull.
   *
   * @param t       The value to check.
   * @param message Message of the {@link NullPointerException} thrown when {@code t} is null
   * @return {@code t}.
   */
  public static Object requireNonNull(Object t, String message) {
    // Returns Object, so callers must cast back to the type they passed in.
    if (t == null) {
      throw new NullPointerException(message);
    }
    return t;
  }

  public static int requirePositive(int value, String message) {
    // Zero is rejected as well as negatives; the message reads like "count > 0 required but it was
    // 0".
    if(value <= 0) {
      throw new IllegalArgumentException(message + " > 0 required but it was " + value);
    }
    return value;
  }

}
