/*
 * A single getValue method returning Object, so callers cast the result to the type they expect.
 */
package app.types;

// A value that may be computed when first read.
public interface LazyRef {

  Object getValue();
}
