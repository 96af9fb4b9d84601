/*
 * Adapter kept in a LifecycleRegistry: it binds a HostObserver to one HostActivity and forwards
 * every event together with that activity.
 */
package compat;

import activity.HostActivity;
import activity.HostObserver;

import androidx.lifecycle.Lifecycle;

// Passes each lifecycle event on to an observer, with the activity it came from.
public final class LifecycleHook {

  private final int kind;
  private final HostObserver observer;
  private final HostActivity source;

  public LifecycleHook(int kind, HostObserver observer, HostActivity source) {
    this.kind = kind;
    this.observer = observer;
    this.source = source;
  }

  public void onStateChanged(Lifecycle.Event event) {
    observer.onStateChanged(source, event);
  }
}
