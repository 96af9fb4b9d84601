/*
 * Registering with the manager's queue lets a release pass find it; tests call enqueue to imitate
 * collection.
 */
package webview;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// A weak reference to a tracked instance, queued once the instance is collected.
public final class TrackedReference extends WeakReference<Object> {

  public TrackedReference(Object referent, ReferenceQueue<Object> queue) {
    super(referent, queue);
  }
}
