package security.util;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * Utility class to check Elliptic curve points.
 */
public abstract class EcPoints {

  /**
   * Will check if the point represented by {@code x} and {@code y} is on the curve represented by
   * {@code parameters}.
   *
   * @param parameters The parameters of the curve.
   * @return True if the point is on the curve. False otherwise
   */
  public static boolean isOnCurve(BigInteger x, BigInteger y, ECParameterSpec parameters) {
    EllipticCurve curve = parameters.getCurve();
    BigInteger a = curve.getA();
    BigInteger b = curve.getB();
    // The cast assumes a prime field; a curve over a binary field throws ClassCastException here.
    BigInteger p = ((ECFieldFp) curve.getField()).getP();

    // Checks y^2 = x^3 + ax + b mod p. For p = 7, a = 0, b = 3 and the point (1, 2): left is 4,
    // right is 1 + 3 = 4, so it is on the curve.
    BigInteger leftSide = y.pow(2).mod(p);
    BigInteger rightSide = (x.pow(3).add(a.multiply(x)).add(b)).mod(p);
    return leftSide.equals(rightSide);
  }

  /**
   * Only the curve equation is checked; the key's own parameters are ignored in favour of the ones
   * passed in.
   */
  public static boolean isValid(ECPublicKey publicKey, ECParameterSpec parameters) {
    ECPoint ecPoint = publicKey.getW();
    return isOnCurve(ecPoint.getAffineX(), ecPoint.getAffineY(), parameters);
  }
}
