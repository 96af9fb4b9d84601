/*
 * Wraps a non-null Throwable as a failed outcome, with equality and hash taken from that
 * exception; Result.exceptionOrNull unwraps it.
 */
package app.types;

import runtime.Checks;

import java.io.Serializable;

public final class Failure implements Serializable {

  public final Throwable exception;

  public Failure(Throwable exception) {
    // Rejecting null here lets hashCode and toString use the exception directly.
    Checks.checkParameterNotNull(exception, "exception");
    this.exception = exception;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof Failure)) return false;
    Object otherException = ((Failure) other).exception;
    if (Checks.areEqual(exception, otherException)) return true;
    return false;
  }
  @Override
  public int hashCode() {
    return exception.hashCode();
  }
  @Override
  public String toString() {
    return "Failure(" + exception + ")";
  }
}
