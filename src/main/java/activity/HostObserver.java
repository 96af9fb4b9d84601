/*
 * Callback contract that receives each lifecycle event together with the HostActivity it came
 * from.
 */
package activity;

import androidx.lifecycle.Lifecycle;

// Observes the lifecycle events of a host activity.
public interface HostObserver {

  void onStateChanged(HostActivity source, Lifecycle.Event event);
}
