/*
 * Sending is asynchronous: the answer arrives through the Reply passed with the message, not as a
 * return value.
 */
package messaging;

import java.nio.ByteBuffer;

// Sends encoded messages on named channels and takes their answers.
public interface Messenger {

  void send(String channel, ByteBuffer message, Reply reply);

  interface Reply {
    void reply(ByteBuffer reply);
  }
}
