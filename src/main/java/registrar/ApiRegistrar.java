/*
 * Bundles the messenger and instance manager passed in; codec fetches the shared codec through a
 * getValue call and casts it, throwing ClassCastException if the value is not a Codec.
 */
package registrar;

import messaging.Codec;
import messaging.Messenger;

import webview.InstanceManager;
import webview.InstanceManagerApi;

// Holds what the WebView apis share: the messenger and the instance manager.
public final class ApiRegistrar {

  public final Messenger messenger;
  public final InstanceManager instanceManager;

  public ApiRegistrar(Messenger messenger, InstanceManager instanceManager) {
    this.messenger = messenger;
    this.instanceManager = instanceManager;
  }

  public Codec codec() {
    return (Codec) InstanceManagerApi.codec.getValue();
  }
}
