/*
 * Keeps the registrar, which tests build from a messenger and the instance manager.
 */
package webview;

import registrar.ApiRegistrar;

// The api through which JavaScript channels reach the Dart side.
public final class JsChannelApi {

  public final ApiRegistrar registrar;

  public JsChannelApi(ApiRegistrar registrar) {
    this.registrar = registrar;
  }
}
