/*
 * Always throws; a null value makes getClass throw NullPointerException instead.
 */
package runtime;

// Cast failures raised by hand.
public final class TypeChecks {

  public static void throwCastError(Object value, String type) {
    throw new ClassCastException(value.getClass().getName() + " cannot be cast to " + type);
  }
}
