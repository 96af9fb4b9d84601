/*
 * Records the latest lifecycle event and fans it out to the registered LifecycleHook objects in
 * the order they were added.
 */
package androidx.lifecycle;

import compat.LifecycleHook;

import java.util.ArrayList;
import java.util.List;

// A lifecycle registry: keeps the last event and passes each new one to its observers.
public final class LifecycleRegistry {

  public Lifecycle.Event event;
  private final List<LifecycleHook> observers = new ArrayList<>();

  public void addObserver(LifecycleHook observer) {
    observers.add(observer);
  }

  public void handleLifecycleEvent(Lifecycle.Event event) {
    this.event = event;
    // Iterating over a copy lets an observer add observers during dispatch without a
    // ConcurrentModificationException; the new ones hear only later events.
    for (LifecycleHook observer : new ArrayList<>(observers)) {
      observer.onStateChanged(event);
    }
  }
}
