/*
 * One class with two uses chosen by constructor: a loaded emoji typeface with its metadata, or a
 * channel that encodes messages, sends them through a Messenger and decodes answers. Each
 * constructor leaves the other use's fields null, so send on a font instance throws
 * NullPointerException.
 */
package support;

import android.graphics.Typeface;

import flatbuffers.MetadataTable;

import java.nio.ByteBuffer;

import messaging.Codec;
import messaging.Messenger;

// Either a loaded emoji font with its metadata, or a named channel to the Dart side.
public final class MessageChannel {

  public final Typeface typeface;
  public final MetadataTable metadata;
  private final Messenger messenger;
  private final String name;
  private final Codec codec;
  private final Object taskQueue;

  public MessageChannel(Typeface typeface, MetadataTable metadata) {
    this.typeface = typeface;
    this.metadata = metadata;
    this.messenger = null;
    this.name = null;
    this.codec = null;
    this.taskQueue = null;
  }

  public MessageChannel(Messenger messenger, String name, Codec codec, Object taskQueue) {
    this.typeface = null;
    this.metadata = null;
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
    this.taskQueue = taskQueue;
  }

  // Encodes the message, sends it on this channel and hands the decoded answer to reply.
  public void send(Object message, final Reply reply) {
    // The answer comes back asynchronously; decoding happens in the messenger's reply callback, on
    // whatever thread the messenger uses.
    messenger.send(name, codec.encodeMessage(message), new Messenger.Reply() {
      @Override
      public void reply(ByteBuffer answer) {
        reply.reply(codec.decodeMessage(answer));
      }
    });
  }

  public interface Reply {
    void reply(Object reply);
  }
}
