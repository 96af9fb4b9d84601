/*
 * Shared sentinel that LazyValue compares by identity for unset.
 */
package app.types;

public final class Uninitialized {

  public static final Uninitialized INSTANCE = new Uninitialized();
}
