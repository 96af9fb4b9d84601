/*
 * Keeps native instances indexed both ways: identifiers maps a TrackedReference to its id and
 * referenceMap maps the id back. The constructor schedules releaseTask on the main thread after
 * releaseDelay milliseconds. The maps are plain HashMaps with no locking.
 */
package webview;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CallbackRunnable;

import finalization.ReferenceListener;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

// Tracks native instances by identifier and releases the collected ones on a timer.
public final class InstanceManager {

  public final ReferenceListener listener;
  public final Map identifiers = new HashMap();
  public final Map instanceMap = new HashMap();
  public final Map referenceMap = new HashMap();
  /**
   * Every TrackedReference is created with this queue.
   */
  public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final CallbackRunnable releaseTask = new CallbackRunnable(10, this);
  public final long releaseDelay = 3000;
  public volatile boolean stopped;

  public InstanceManager(ReferenceListener listener) {
    this.listener = listener;
    handler.postDelayed(releaseTask, releaseDelay);
  }

  public void addInstance(Object instance, long identifier) {
    // Adding the same identifier twice replaces the referenceMap entry but leaves the old
    // reference in identifiers.
    TrackedReference reference = new TrackedReference(instance, referenceQueue);
    identifiers.put(reference, identifier);
    referenceMap.put(identifier, reference);
  }

  public boolean containsInstance(Object instance) {
    for (Object reference : referenceMap.values()) {
      // Compares by identity, not equals, and scans every entry, so the cost grows with the number
      // of tracked instances.
      if (((TrackedReference) reference).get() == instance) return true;
    }
    return false;
  }
}
