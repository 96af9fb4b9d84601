/*
 * Wraps either a plain value or a Failure, and a Failure as the value marks the failed case for
 * equality, hash and text.
 */
package app.types;

import runtime.Checks;

import java.io.Serializable;

public final class Result implements Serializable {

  public final Object value;

  public Result(Object value) {
    this.value = value;
  }

  /**
   * Expects the unwrapped value, not a Result: a Failure yields its exception, and anything else,
   * null included, yields null.
   */
  public static Throwable exceptionOrNull(Object result) {
    if (result instanceof Failure) {
      return ((Failure) result).exception;
    } else {
      return null;
    }
  }
  @Override
  public boolean equals(Object other) {
    if (!(other instanceof Result)) return false;
    Object otherValue = ((Result) other).value;
    if (Checks.areEqual(value, otherValue)) return true;
    return false;
  }
  @Override
  public int hashCode() {
    return (value == null) ? 0 : value.hashCode();
  }
  @Override
  public String toString() {
    return (value instanceof Failure)
      ? ((Failure) value).toString()
      : "Success(" + value + ")";
  }
}
