/*
 * Decodes the shape of a channel answer: a non-list means no handler answered, a three-element
 * list is an error code, message and details, and any other list carries the value first.
 */
package replies;

import app.types.Failure;

import java.util.List;
import java.util.function.Consumer;

import support.Errors;
import support.MessageChannel;

// Turns a channel's answer into a value or a Failure and hands it to the callback.
public final class ResultHandler implements MessageChannel.Reply {

  private final int kind;
  private final Object callback;

  public ResultHandler(int kind, Object callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void reply(Object reply) {
    // callback must be a Consumer; it is cast on every reply.
    Consumer consumer = (Consumer) callback;
    if (!(reply instanceof List)) {
      // Nobody answered on the channel.
      consumer.accept(new Failure(Errors.create("channel-error", "Unable to establish connection on channel.", "")));
      return;
    }
    List list = (List) reply;
    if (list.size() == 3) {
      consumer.accept(new Failure(Errors.create((String) list.get(0), (String) list.get(1), list.get(2))));
    } else {
      // An empty list is a reply without a value and is passed on as null; a list holding only 42
      // passes 42.
      consumer.accept(list.isEmpty() ? null : list.get(0));
    }
  }
}
