/*
 * Holds the InstanceManagerApi given at construction and does no work of its own.
 */
package finalization;

import webview.InstanceManagerApi;

// Tells the Dart side about released instances through its api.
public final class ReferenceListener {

  public final InstanceManagerApi api;

  public ReferenceListener(InstanceManagerApi api) {
    this.api = api;
  }
}
