/*
 * Messages are queued under the relay's lock. drain copies and clears the queue while locked, then
 * delivers outside the lock, so target may send new messages, which wait for the next drain. With
 * messages queued, target must be a Consumer or drain throws ClassCastException.
 */
package relay;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Queues messages from any thread and hands them, oldest first, to its target on drain.
public final class Relay implements Consumer {

  public final Object target;
  private final List queue = new ArrayList();

  public Relay(Object target) {
    this.target = target;
  }

  public synchronized void send(Object message) {
    queue.add(message);
  }

  @Override
  public void accept(Object message) {
    send(message);
  }

  public void drain() {
    List messages;
    synchronized (this) {
      messages = new ArrayList(queue);
      queue.clear();
    }
    for (Object message : messages) {
      ((Consumer) target).accept(message);
    }
  }
}
