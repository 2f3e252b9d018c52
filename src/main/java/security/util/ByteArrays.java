/*
 * Compares byte arrays; equal lengths are scanned fully, OR-ing each byte pair's XOR, then tested
 * against zero.
 */
package security.util;

public abstract class ByteArrays {

  public static boolean constantTimeEquals(byte[] left, byte[] right) {
    if (left.length != right.length) {
      return false;
    }
    int result = 0;
    for (int i = 0; i < left.length; i++) {
      result |= left[i] ^ right[i];
    }
    return result == 0;
  }
}
