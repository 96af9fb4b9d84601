/*
 * Pairs a messenger, fixed at construction, with one codec that every instance shares through a
 * static LazyValue.
 */
package webview;

import app.types.LazyValue;

import functions.Initializer;

import messaging.JsonCodec;
import messaging.Messenger;

// The instance manager's channel to the Dart side, with the codec that all its messages use.
public final class InstanceManagerApi {

  /**
   * Built on the first getValue and then reused by every instance.
   */
  public static final LazyValue codec = new LazyValue(new Initializer() {
    @Override
    public Object invoke() {
      return new JsonCodec();
    }
  });

  public final Messenger messenger;

  public InstanceManagerApi(Messenger messenger) {
    this.messenger = messenger;
  }
}
