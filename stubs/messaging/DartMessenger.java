// Stand-in for the Dart side of the Flutter engine: each channel's handler answers its messages.
package messaging;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartMessenger implements Messenger {

  private final Map<String, Handler> handlers = new HashMap<>();

  public void setMessageHandler(String channel, Handler handler) {
    handlers.put(channel, handler);
  }

  @Override
  public void send(String channel, ByteBuffer message, Reply reply) {
    // The handler runs on the caller's thread before send returns, while the engine answers
    // asynchronously.
    Handler handler = handlers.get(channel);
    if (handler == null) {
      // As the engine does, a channel with no handler is answered with null.
      reply.reply(null);
    } else {
      handler.onMessage(message, reply);
    }
  }

  public interface Handler {
    void onMessage(ByteBuffer message, Reply reply);
  }
}
