/*
 * A pair of ints compared by value; no setter changes them after construction, and equals and
 * hashCode agree, so pairs work as hash keys.
 */
package com.microblink.blinkid.secured;

public final class IntPair {
  private int first;
  private int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public final int getFirst() {
    return this.first;
  }

  public final int getSecond() {
    return this.second;
  }

  public final boolean matches(int first, int second) {
    return this.first == first && this.second == second;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof IntPair)) {
      return false;
    } else {
      IntPair pair = (IntPair) other;
      return this.first == pair.first && this.second == pair.second;
    }
  }

  @Override
  public final int hashCode() {
    // For the pair (1, 2) the hash is 1 * 32713 + 2 = 32715; large values wrap around under int
    // overflow.
    return this.first * 32713 + this.second;
  }
}
