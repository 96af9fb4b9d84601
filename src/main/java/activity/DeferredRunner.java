/*
 * Holds one pending Runnable in a public field; nothing here runs or clears it.
 */
package activity;

// Holds a runnable until it is run.
public final class DeferredRunner {

  public Runnable pending;
}
