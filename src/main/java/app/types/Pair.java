/*
 * Immutable two-value holder whose equality, hash and "(first, second)" text all tolerate nulls.
 */
package app.types;

import runtime.Checks;

import java.io.Serializable;

public final class Pair implements Serializable {

  public final Object second;
  public final Object first;

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Pair)) return false;
    Pair pair = (Pair) other;
    if (!Checks.areEqual(first, pair.first)) return false;
    if (!Checks.areEqual(second, pair.second)) return false;

    return true;
  }
  @Override
  public int hashCode() {
    // Nulls count as 0; for example first hashing to 2 and second to 5 gives 2 * 31 + 5 = 67.
    int hash = (first == null) ? 0 : first.hashCode();
    hash *= 31;
    hash += (second == null) ? 0 : second.hashCode();
    return hash;
  }
  @Override
  public String toString() {
    return "(" + first + ", " + second + ")";
  }
}
