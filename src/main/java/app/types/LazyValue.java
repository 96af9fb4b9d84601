/*
 * Holds a value computed on the first getValue call, using double-checked locking: the volatile
 * field starts as the Uninitialized sentinel and is checked once without the lock and again under
 * it.
 */
package app.types;

import functions.Initializer;

import runtime.Checks;

import java.io.Serializable;

public final class LazyValue implements LazyRef, Serializable {

  public final Object lock;
  public Initializer initializer;
  public volatile Object value;

  public LazyValue(Initializer initializer) {
    this.initializer = initializer;
    this.value = Uninitialized.INSTANCE;
    this.lock = this;
  }

  // Computes the value once under the lock, then drops the initializer.
  public final Object getValue() {
    Object value = this.value;
    Uninitialized uninitializedValue = Uninitialized.INSTANCE;
    if (value != uninitializedValue) {
      return value;
    } else {
      synchronized (this.lock) {
        value = this.value;
        if (value == uninitializedValue) {
          Initializer initializer = this.initializer;
          Checks.checkNotNull(initializer);
          // If invoke throws, value stays unset and the initializer is kept, so the next call
          // retries.
          value = initializer.invoke();
          this.value = value;
          this.initializer = null;
        }
      }
      return value;
    }
  }

  @Override
  public String toString() {
    // Avoids triggering the computation when the value is still unset.
    return this.value != Uninitialized.INSTANCE
      ? String.valueOf(this.getValue())
      : "Lazy value not initialized yet.";
  }
}
