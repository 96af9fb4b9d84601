/*
 * Plain state holder of public counters, flags and a registry, read and written from outside with
 * no synchronization.
 */
package androidx.lifecycle;

// The process lifecycle owner: counts started and resumed activities, and whether pause and stop
// were sent.
public final class ProcessLifecycleOwner {

  public int startedCounter;
  public int resumedCounter;
  public boolean pauseSent;
  public boolean stopSent;
  public final LifecycleRegistry registry = new LifecycleRegistry();
}
