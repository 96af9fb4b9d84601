/*
 * Single-method supplier; invoke returns Object, so callers cast.
 */
package functions;

// Computes a value on demand.
public interface Initializer {

  Object invoke();
}
