/*
 * Only wraps the JsChannelApi that the channel posts through, fixed at construction.
 */
package webview;

// A JavaScript channel of a WebView.
public final class JsChannel {

  public final JsChannelApi api;

  public JsChannel(JsChannelApi api) {
    this.api = api;
  }
}
